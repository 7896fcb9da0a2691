// Starts an activity without letting a missing or refused target crash the caller (the settings entries use it).
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter {

    /** True when the intent was started; false when no activity takes it or starting it is refused. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warn("ActivityStarter", "cannot start " + intent, e);
            return false;
        }
    }
}

// Opens the app at its start screen (its launcher entry), from the given activity or, without one, as a new task.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppLauncher {

    public static void launch(Activity from) {
        Context context = from != null ? from : AppContextHolder.getInstance().getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

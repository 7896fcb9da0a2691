/*
 * Holds one process-wide activity lifecycle callback, set at class load to an
 * ActivityStatsAdapter. Callers fetch it through getCallback to report resume and pause.
 */
package unnamed;

import android.content.Context;

public class ActivityStatsHolder {

    public interface ActivityStatsCallback {
        public void onResume(Context activity);

        public void onPause(Context activity);
    }

    private static ActivityStatsCallback callback = new ActivityStatsAdapter();

    public static ActivityStatsCallback getCallback() {
        return callback;
    }
}

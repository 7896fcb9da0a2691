// Closes the scan screen after five minutes without a decode while it is in front.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ScanInactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private boolean running;

    public ScanInactivityTimer(Activity activity) {
        this.activity = activity;
        this.finisher = activity::finish;
    }

    /** A decode happened: the five minutes start again. */
    public void onActivity() {
        handler.removeCallbacks(finisher);
        if (running) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void onResume() {
        running = true;
        onActivity();
    }

    public void onPause() {
        running = false;
        handler.removeCallbacks(finisher);
    }

    public void shutdown() {
        onPause();
    }
}

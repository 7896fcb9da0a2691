// The scan screen's beep and vibration when a code is decoded.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class InactivityTimerHelper {
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public InactivityTimerHelper(Activity activity) {
        this.activity = activity;
    }

    /** Beeps and vibrates once; a device without either stays silent. */
    public void notifyDecoded() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        } catch (RuntimeException e) {
            Logger.warn("InactivityTimerHelper", "no beep", e);
        }
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        } catch (RuntimeException e) {
            Logger.warn("InactivityTimerHelper", "no vibration", e);
        }
    }

    public void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}

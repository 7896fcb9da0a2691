/*
 * Counts down the lock time read from LockPrefs at construction, ticking once a second and passing
 * each tick and the finish to a ScreenOffListener. The running flag lives in LockPrefs, not in
 * this object: start sets it, cancel2 and finishing clear it, and isRunning reads it.
 */
package unnamed;

import android.os.CountDownTimer;

public class ScreenOffTimer {

    private ScreenOffListener listener;
    private CountDownTimer timer;

    public boolean isRunning() {
        return LockPrefs.isTicked();
    }

    public void start() {
        LockPrefs.setTicked(true);
        timer.start();
    }

    public void cancel2() {
        LockPrefs.setTicked(false);
        timer.cancel();
    }

    public ScreenOffTimer(ScreenOffListener listener) {
        this.listener = listener;
        long duration = LockPrefs.getLockTime();
        // The duration is read only once, so a lock time changed later needs a new ScreenOffTimer.
        timer = new ScreenOffCountDown(duration, 1000);
    }

    public interface ScreenOffListener {
        /**
         * 倒计时的间隔的回调方法
         */
        void onTick2(long millisUntilFinished);

        /**
         * 倒计时结束的方法
         */
        void onFinish2();
    }

    class ScreenOffCountDown extends CountDownTimer {

        @Override
        public void onTick(long millisUntilFinished) {
            listener.onTick2(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            listener.onFinish2();
            LockPrefs.setTicked(false);
            cancel();
        }

        public ScreenOffCountDown(long duration, long interval) {
            super(duration, interval);
        }
    }
}

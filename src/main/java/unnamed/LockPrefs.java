// The screen lock's stored state: password, locked flag, guardian phone, tries left and the lockout countdown.
package unnamed;

public class LockPrefs {
    /** Tries allowed before a lockout. */
    public static final int MAX_TIMES = 5;
    /** Length of a lockout when none is running. */
    public static final long DEFAULT_LOCK_TIME = 60 * 1000L;

    private static DataStore store() {
        return DataStore.get("screen_lock");
    }

    public static int getLockTimes() {
        return store().getInt("lock_times", MAX_TIMES);
    }

    public static void setLockTimes(int times) {
        store().putInt("lock_times", times);
    }

    /** Remaining lockout time while one runs, else the full length. */
    public static long getLockTime() {
        return store().getLong("lock_time", DEFAULT_LOCK_TIME);
    }

    public static void setLockTime(long millis) {
        store().putLong("lock_time", millis);
    }

    public static boolean isTicked() {
        return store().getBoolean("ticked", false);
    }

    /** Stopping the countdown drops the remaining time, so the next lockout runs in full. */
    public static void setTicked(boolean ticked) {
        store().putBoolean("ticked", ticked);
        if (!ticked) {
            store().remove("lock_time");
        }
    }

    public static String getPassword() {
        return store().getString("password", "");
    }

    public static void setPassword(String password) {
        store().putString("password", password);
    }

    public static boolean isLocked() {
        return store().getBoolean("locked", false);
    }

    public static void setLocked(boolean locked) {
        store().putBoolean("locked", locked);
    }

    public static String getWarmPhone() {
        return store().getString("warm_phone", "");
    }

    public static void setWarmPhone(String phone) {
        store().putString("warm_phone", phone);
    }

    public static String getRemark() {
        return store().getString("remark", "");
    }

    public static void setRemark(String remark) {
        store().putString("remark", remark);
    }
}

/*
 * Records screen on and off states in a preference store and derives how long the screen has been
 * off. Saving "off" also stores the current time, and getScreenOffDuration subtracts that stamp
 * from now.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 屏幕状态和时间的管理类
 */
public class ScreenStateInfoProvider {
    private static final StorageProxy prefs = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "ScreenStateInfoProvider", 3);

    /**
     * 保存当前屏幕状态，屏幕关闭时同时保存关闭的时间
     */
    public static void saveScreenState(String state) {
        prefs.put("screen_state ", state);
        if ("off".equals(state)) {
            prefs.put("screen_off_time", System.currentTimeMillis());
        }
    }

    public static String getScreenState() {
        return prefs.get("screen_state ", "");
    }

    /**
     * 获取屏幕关闭时长
     */
    public static long getScreenOffDuration() {
        // Returns 0 when no state is stored, when the state is "on", or when no off time was
        // stored. For example, off saved at 1000 ms and now at 61000 ms gives 60000. Any other
        // state text is treated as off.
        long curTime = System.currentTimeMillis();
        String lastState = prefs.get("screen_state ", "");
        if (TextUtils.isEmpty(lastState)) {
            //之前没有搜集到屏幕状态；
            return 0;
        }
        if ("on".equals(lastState)) {
            return 0;
        } else {
            long time = prefs.get("screen_off_time", -1L);
            if (time == -1) {
                return 0;
            } else {
                return curTime - time;
            }
        }
    }
}

// The guard's shared flag (whether the system settings screen is intercepted) and the heartbeat that reports the guard's state to the server.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import io.reactivex.schedulers.Schedulers;

public final class GuardFlagService {

    private static final GuardFlagService instance = new GuardFlagService();

    private volatile boolean settingHooking = true;

    private GuardFlagService() {
    }

    public static GuardFlagService get() {
        return instance;
    }

    public boolean isSettingHooking() {
        return settingHooking;
    }

    public void setSettingHooking(boolean settingHooking) {
        this.settingHooking = settingHooking;
    }

    /**
     * Sends one heartbeat now: battery level, the given report cycle (0 = this one report) and
     * the guard's state ("1" while settings are intercepted).
     */
    public void heartbeat(int reportCycle) {
        ServiceFactory.createService(ParentApi.class)
                .heartbeat(String.valueOf(batteryLevel()), 0, reportCycle, settingHooking ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Logger.info("heartbeat", response.getMessage()),
                        throwable -> Logger.error("heartbeat", throwable.getMessage()));
    }

    private static int batteryLevel() {
        Context context = AppContextHolder.getInstance().getAppContext();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}

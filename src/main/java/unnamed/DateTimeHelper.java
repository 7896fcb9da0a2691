// What the lock screen shows: the time, the date, the week day and the battery figures.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    private static DateTimeHelper instance;
    private final BatteryInfo batteryInfo = new BatteryInfo();

    public static synchronized DateTimeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DateTimeHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DateTimeHelper(Context context) {
        // The sticky battery broadcast gives the figures before the first change arrives.
        Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            batteryInfo.status = sticky.getIntExtra(BatteryManager.EXTRA_STATUS, batteryInfo.status);
            batteryInfo.level = sticky.getIntExtra(BatteryManager.EXTRA_LEVEL, batteryInfo.level);
            batteryInfo.scale = sticky.getIntExtra(BatteryManager.EXTRA_SCALE, batteryInfo.scale);
        }
    }

    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    /** Level over scale as a whole percent, e.g. "80%". */
    public String getBatteryPercent() {
        int scale = batteryInfo.scale > 0 ? batteryInfo.scale : 100;
        return (batteryInfo.level * 100 / scale) + "%";
    }

    public String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public String getDate() {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date());
    }

    /** The week day offset by days from today, e.g. "星期一". */
    public String getWeekDay(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offsetDays);
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return names[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static class BatteryInfo {
        public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        public int level = 0;
        public int scale = 100;
    }
}

// Listens for battery changes: keeps the latest figures in DateTimeHelper and posts "battery_change".
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryReceiver2 extends BroadcastReceiver {

    public IntentFilter getIntentFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        DateTimeHelper.BatteryInfo info = DateTimeHelper.getInstance(context).getBatteryInfo();
        info.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, info.level);
        info.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, info.scale);
        EventBus.getInstance().post(new Event("battery_change"));
    }
}

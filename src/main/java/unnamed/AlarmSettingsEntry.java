// The settings entry for Meizu phones: the alarm clock (type 6) is Meizu's own clock app; other types, or that clock missing, as the base entry.
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class AlarmSettingsEntry extends BaseSettingsEntry {

    @Override
    public boolean launch(Activity activity, int settingType) {
        if (settingType != 6) {
            return super.launch(activity, settingType);
        }
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.android.alarmclock/.AlarmClock"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityStarter.startActivitySafely(activity, intent) || super.launch(activity, settingType);
    }
}

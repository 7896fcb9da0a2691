// The settings entry for any manufacturer: opens the system settings page of each setting type; vendor entries override types.
package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.telecom.TelecomManager;

/**
 * Setting types as the setting pages pass them: 1 mobile network, 2 Wi-Fi, 4 sound, 5 ringtone
 * (picked for result with request code 1, which AppSettingPersonalActivity reads), 6 alarm clock,
 * 7 display, 8 language and keyboard, 9 screen lock, 10 call settings, 11 Bluetooth.
 */
public class BaseSettingsEntry implements ActivityLauncherHolder.ActivityLauncher {

    @Override
    public boolean launch(Activity activity, int settingType) {
        switch (settingType) {
            case 1:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
            case 2:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_WIFI_SETTINGS));
            case 4:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_SOUND_SETTINGS));
            case 5:
                Intent ringtone = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                ringtone.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                try {
                    activity.startActivityForResult(ringtone, 1);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            case 6:
                return ActivityStarter.startActivitySafely(activity, new Intent(AlarmClock.ACTION_SET_ALARM));
            case 7:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            case 8:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            case 9:
                return ActivityStarter.startActivitySafely(activity, new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
            case 10:
                return ActivityStarter.startActivitySafely(activity, new Intent(TelecomManager.ACTION_SHOW_CALL_SETTINGS));
            case 11:
                return ActivityStarter.startActivitySafely(activity, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            default:
                return false;
        }
    }
}

// Stand-in for the home-screen framework (not in the first commit): the app's own entries that the desktop always shows.
package unnamed;

import android.content.ComponentName;

import com.soldabex.safe.module.setting.presenter.SettingMainActivity;
import com.soldabex.safe.shortcuts.AppointActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class LauncherComponents {
    public static Set<ComponentName> getComponentSet() {
        android.content.Context context = AppContextHolder.getInstance().getAppContext();
        return new LinkedHashSet<>(Arrays.asList(new ComponentName(context, AppointActivity.class),
                new ComponentName(context, SettingMainActivity.class)));
    }
}

// Stand-in for the home-screen framework (not in the first commit): finds and binds widget providers through the system's AppWidgetManager.
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

public class AppWidgetManagerCompat {
    private final AppWidgetManager manager;

    private AppWidgetManagerCompat(Context context) {
        manager = AppWidgetManager.getInstance(context);
    }

    public static AppWidgetManagerCompat getInstance(Context context) {
        return new AppWidgetManagerCompat(context);
    }

    /** The installed provider of the component for the user, or null. */
    public WidgetProviderInfo findWidgetProvider(ComponentName provider, UserHandle user) {
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForProfile(user)) {
            if (info.provider.equals(provider)) {
                return new WidgetProviderInfo(info);
            }
        }
        return null;
    }

    public boolean bindAppWidgetIdIfAllowed(int appWidgetId, ComponentName provider, Bundle options) {
        return manager.bindAppWidgetIdIfAllowed(appWidgetId, provider, options);
    }
}

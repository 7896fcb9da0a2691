// Stand-in for the home-screen framework (not in the first commit): an installed widget provider.
package unnamed;

import android.appwidget.AppWidgetProviderInfo;

public class WidgetProviderInfo {
    public final AppWidgetProviderInfo info;

    public WidgetProviderInfo(AppWidgetProviderInfo info) {
        this.info = info;
    }
}

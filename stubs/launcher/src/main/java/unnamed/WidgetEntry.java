// Stand-in for the home-screen framework (not in the first commit): one widget of the widget list; key is its user.
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.os.UserHandle;

public class WidgetEntry {
    public final AppWidgetProviderInfo info;
    public final UserHandle key;

    public WidgetEntry(AppWidgetProviderInfo info) {
        this.info = info;
        this.key = info.getProfile();
    }
}

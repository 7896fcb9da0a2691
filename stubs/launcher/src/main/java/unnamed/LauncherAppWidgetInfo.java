// Stand-in for the home-screen framework (not in the first commit): a widget placed on the desktop.
package unnamed;

import android.content.ComponentName;

public class LauncherAppWidgetInfo {
    public final int appWidgetId;
    public final ComponentName component;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName component) {
        this.appWidgetId = appWidgetId;
        this.component = component;
    }
}

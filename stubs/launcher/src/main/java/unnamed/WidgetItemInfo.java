// Stand-in for the home-screen framework (not in the first commit): a widget about to be placed on the desktop, with the flow that asks the user to allow binding it.
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.soldabex.safe.launcher.Launcher;

public class WidgetItemInfo {
    public final WidgetProviderInfo providerInfo;
    public final ComponentName provider;
    public long container;
    public long screen;
    public int cellX;
    public int cellY;
    public int spanX = 1;

    public WidgetItemInfo(WidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
        this.provider = providerInfo.info.provider;
    }

    public Adder getAdder() {
        return new Adder();
    }

    public static class Adder {
        /** Asks the system to let the desktop bind the widget; the desktop adds it once allowed. */
        public void addTo(Launcher launcher, int appWidgetId, WidgetItemInfo info, int requestCode) {
            launcher.setPendingWidget(appWidgetId, info);
            launcher.startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), requestCode);
        }
    }
}

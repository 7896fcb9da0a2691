// Asks the registered app restrictions service, if any, to recompute the restrictions after the time rules changed.
package unnamed;

import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsApi;

public class AppRestrictionsUpdater {
    private static final AppRestrictionsUpdater INSTANCE = new AppRestrictionsUpdater();

    public static AppRestrictionsUpdater get() {
        return INSTANCE;
    }

    public void updateAppRestrictions() {
        AppRestrictionsApi api = AppRestrictions.get();
        if (api != null) {
            api.updateAppRestrictions();
        }
    }
}

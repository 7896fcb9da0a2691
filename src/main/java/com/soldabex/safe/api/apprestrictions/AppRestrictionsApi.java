// The app restrictions service ("app_restrictions_api"): takes the control rules the sync fetched, recomputes the restrictions
// and stops the launch of a restricted app (the desktop asks it before opening one).
package com.soldabex.safe.api.apprestrictions;

import java.util.List;

import unnamed.Service2;

public interface AppRestrictionsApi extends Service2 {
    void syncStrategy(boolean fromServer, List<AppRestrictionsModel> models);

    void updateAppRestrictions();

    /** True when the app may not open now; the child is then told why. */
    boolean isBlock(String packageName);
}

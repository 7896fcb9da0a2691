// The app restrictions service ("app_restrictions_api"): takes the control rules the sync fetched and recomputes the restrictions.
package com.soldabex.safe.api.apprestrictions;

import java.util.List;

import unnamed.Service2;

public interface AppRestrictionsApi extends Service2 {
    void syncStrategy(boolean fromServer, List<AppRestrictionsModel> models);

    void updateAppRestrictions();
}

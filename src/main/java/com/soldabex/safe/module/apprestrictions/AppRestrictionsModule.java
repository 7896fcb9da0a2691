// The app restrictions module ("app_restrictions_module"): registers the restrictions service under AppRestrictions.API_NAME.
package com.soldabex.safe.module.apprestrictions;

import unnamed.ModuleInitializer;
import unnamed.ServiceRegistry2;

public class AppRestrictionsModule implements ModuleInitializer {
    @Override
    public void init() {
        ServiceRegistry2.add(new AppRestrictionsService());
    }

    @Override
    public void exit() {
    }
}

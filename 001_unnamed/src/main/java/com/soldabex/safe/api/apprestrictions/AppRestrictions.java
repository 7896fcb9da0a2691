/*
 * Static entry point to the app restrictions API: get() delegates to one class-wide ApiProvider
 * looked up by API_NAME, created when the class initializes.
 */
package com.soldabex.safe.api.apprestrictions;

import com.soldabex.safe.api.ApiProvider;

public class AppRestrictions {

    public static final String MODULE_NAME = "app_restrictions_module";

    public static final String API_NAME = "app_restrictions_api";

    private static final ApiProvider<AppRestrictionsApi> PROVIDER = ApiProvider.of(API_NAME);

    public static AppRestrictionsApi get() {
        return PROVIDER.get();
    }

}

/*
 * Static accessor that gets the AppManagerApi implementation through an ApiProvider keyed by
 * AppManagerConstants.API_NAME.
 */
package com.soldabex.safe.api.appmanager;

import com.soldabex.safe.api.ApiProvider;

public class AppManager {
    private static final ApiProvider<AppManagerApi> PROVIDER = ApiProvider.of(AppManagerConstants.API_NAME);

    public static AppManagerApi get() {
        return PROVIDER.get();
    }

}

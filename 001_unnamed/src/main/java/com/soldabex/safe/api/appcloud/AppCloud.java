/*
 * Hands out the AppCloudApi implementation that a static ApiProvider resolves by the API_NAME key;
 * get delegates to it.
 */
package com.soldabex.safe.api.appcloud;

import com.soldabex.safe.api.ApiProvider;

public class AppCloud {

    public static final String API_NAME = "app_cloud_api";
    public static final String MODULE_NAME = "app_cloud_module";

    private static final ApiProvider<AppCloudApi> PROVIDER = ApiProvider.of(API_NAME);

    public static AppCloudApi get() {
        return PROVIDER.get();
    }

}

/*
 * Static entry point to the app plugin API: get() returns whatever the class-wide ApiProvider
 * registered under API_NAME yields.
 */
package com.soldabex.safe.api.appplugin;

import com.soldabex.safe.api.ApiProvider;

public class AppPlugin {

    public static final String MODULE_NAME = "app_plugin_module";

    public static final String API_NAME = "app_plugin_api";

    private static final ApiProvider<AppPluginApi> PROVIDER = ApiProvider.of(API_NAME);

    public static AppPluginApi get() {
        return PROVIDER.get();
    }

}

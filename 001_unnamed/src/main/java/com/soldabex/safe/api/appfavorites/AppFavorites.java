/*
 * Static accessor for the AppFavoritesApi implementation; sProvider is built once from API_NAME
 * when the class initializes, and get delegates to it.
 */
package com.soldabex.safe.api.appfavorites;

import com.soldabex.safe.api.ApiProvider;

public class AppFavorites {
    public static final String API_NAME = "app_favorites_api";
    public static final String MODULE_NAME = "app_favorites_module";

    private static final ApiProvider<AppFavoritesApi> sProvider = ApiProvider.of(API_NAME);

    public static AppFavoritesApi get() {
        return sProvider.get();
    }
}

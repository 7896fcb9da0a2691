/*
 * Static accessor that resolves the UsableTimeApi implementation keyed by API_NAME through a
 * class-level ApiProvider.
 */
package com.soldabex.safe.api.appcloud;

import com.soldabex.safe.api.ApiProvider;

public class UsableTime {

    public static final String API_NAME = "usable_time_api";
    private static final ApiProvider<UsableTimeApi> PROVIDER = ApiProvider.of(API_NAME);

    public static UsableTimeApi get() {
        return PROVIDER.get();
    }

}

/*
 * Names the guide module and API and defines the string keys of the service features. isEnable
 * passes one of these keys to the guard module and returns its answer on whether that feature is
 * switched on.
 */
package com.soldabex.safe.api.guide;

import android.support.annotation.StringDef;

import com.soldabex.safe.api.ApiProvider;
import com.soldabex.safe.api.guard.Guard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Guide {

    public static final String MODULE_NAME = "guide_module";

    public static final String API_NAME = "guide_api";

    public static final String APP_USAGE_COLLECT = "APP_USAGE_COLLECT";
    public static final String APP_CONTROL = "APP_CONTROL";
    public static final String APP_INSTALL_COLLECT = "APP_INSTALL_COLLECT";
    public static final String FOREGROUND_NOTIFICATION_SERVICE = "FOREGROUND_NOTIFICATION_SERVICE";
    /**
     * The field name and its value differ: the key actually passed on is SCREEN_CAPTURE, so
     * anything matching on the string must use this value, not the field name.
     */
    public static final String SCREEN_SHOT = "SCREEN_CAPTURE";
    public static final String LOCATION_COLLECT = "LOCATION_COLLECT";
    public static final String GUARD = "function_guard";

    /**
     * Lint-only restriction: with SOURCE retention nothing checks the key at run time, so any
     * string given to isEnable still reaches Guard.
     */
    @StringDef({
            APP_USAGE_COLLECT,
            APP_CONTROL,
            APP_INSTALL_COLLECT,
            FOREGROUND_NOTIFICATION_SERVICE,
            SCREEN_SHOT,
            LOCATION_COLLECT,
            GUARD,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feature {
    }

    private static final ApiProvider<GuideApi> PROVIDER = ApiProvider.of(API_NAME);

    public static GuideApi get() {
        return PROVIDER.get();
    }

    public static boolean isEnable(@Feature String feature) {
        return Guard.get().isModuleEnable(feature);
    }
}

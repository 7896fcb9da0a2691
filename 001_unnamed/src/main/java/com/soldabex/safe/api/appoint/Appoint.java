/*
 * Static accessor for AppointApi plus shared string keys: module and API names, two fixed text
 * strings, two extra keys for appoint item data, and the children and parent keys.
 */
package com.soldabex.safe.api.appoint;

import com.soldabex.safe.api.ApiProvider;

public class Appoint {

    public static final String API_NAME = "appoint_api";
    public static final String MODULE_NAME = "appoint_module";

    /**
     * 锁屏开始于
     */
    public static final String LOCKSTART = "锁屏开始于";
    /**
     * 结束于
     */
    public static final String LOCKEND = "结束于";

    /**
     * appoint info: picUrls
     */
    public static final String EXTRA_APPOINTITEM_PICINFOLIST = "extra_appointitem_picinfolist";
    /**
     * appoint info: other like the details
     */
    public static final String EXTRA_APPOINTITEM_BASEINFO = "extra_appointitem_baseinfo";


    public static final String CHILDREN = "children";
    public static final String PARENT = "parent";

    /**
     * Created once when the class initializes, from API_NAME; get delegates to it on each call.
     */
    private static final ApiProvider<AppointApi> PROVIDER = ApiProvider.of(API_NAME);

    public static AppointApi get() {
        return PROVIDER.get();
    }
}

// Stands in for MobSDK / ShareSDK (com.mob, cn.sharesdk.wechat.utils): keeps the app key and secret it is started with.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {
    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static void init(Context ctx, String key, String secret) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
        Log.i("MobSDK", "init appKey " + key);
    }
}

/*
 * Passes the context, key and secret unchanged to MobSDK.init to start that SDK.
 */
package unnamed;

import android.content.Context;

import com.mob.MobSDK;

/**
 * desc 初始化mobtech
 */

public class MobInitializer {
    public static void init(Context context, String key, String secret) {
        MobSDK.init(context, key, secret);
    }
}

// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): the global settings the app hands the SDK, kept and logged.
package com.tencent.stat;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatConfig {
    static final String TAG = "MtaStat";
    static volatile boolean debug;
    static volatile boolean autoExceptionCaught;
    static volatile StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;
    static volatile String installChannel;
    static final Map<String, String> crashKeyValues = new LinkedHashMap<>();

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy sendStrategy) {
        strategy = sendStrategy;
        if (debug) {
            Log.d(TAG, "send strategy " + sendStrategy);
        }
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setCrashKeyValue(String key, String value) {
        synchronized (crashKeyValues) {
            crashKeyValues.put(key, value);
        }
    }
}

// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): a breadcrumb log attached to crash reports; here it goes to logcat.
package com.tencent.stat;

import android.util.Log;

public class StatTrackLog {
    public static void log(Object message) {
        Log.i(StatConfig.TAG, "track: " + message);
    }
}

// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): told of each crash the reporter catches.
package com.tencent.stat;

public interface StatCrashCallback {
    void onJniNativeCrash(String tombInfo);

    void onJavaCrash(Thread thread, Throwable throwable);
}

// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): catches uncaught Java exceptions (when enabled), logs them and tells the callbacks, then
// hands the crash on to the handler that was installed before.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatCrashReporter {
    private static StatCrashReporter instance;
    private final List<StatCrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean instantReporting;
    private boolean javaHandlerInstalled;
    private boolean jniNativeCrashStatus;

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setEnableInstantReporting(boolean enable) {
        instantReporting = enable;
    }

    public synchronized void setJavaCrashHandlerStatus(boolean enable) {
        if (!enable || javaHandlerInstalled) {
            return;
        }
        javaHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(StatConfig.TAG, "java crash on " + thread.getName()
                    + (instantReporting ? " (sent now)" : ""), throwable);
            for (StatCrashCallback callback : callbacks) {
                callback.onJavaCrash(thread, throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public void setJniNativeCrashStatus(boolean enable) {
        jniNativeCrashStatus = enable;
    }

    public void addCrashCallback(StatCrashCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }
}

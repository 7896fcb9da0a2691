// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): starts with an app key, then logs each custom event and each page's resume/pause
// (with the time the page was shown) under the tag MtaStat.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static volatile String appKey;
    private static Context appContext;
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static boolean startStatService(Context context, String key, String sdkVersion) throws MtaSDkException {
        if (context == null || key == null || key.isEmpty()) {
            throw new MtaSDkException("appkey or context is empty");
        }
        appKey = key;
        appContext = context.getApplicationContext();
        Log.i(StatConfig.TAG, "started, sdk " + sdkVersion + ", channel " + StatConfig.installChannel);
        return true;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        if (appKey == null) {
            Log.w(StatConfig.TAG, "event " + eventId + " dropped: service not started");
            return;
        }
        Log.i(StatConfig.TAG, "event " + eventId + " " + Arrays.toString(args)
                + " strategy " + StatConfig.strategy);
    }

    public static void onResume(Context context) {
        String page = context.getClass().getName();
        synchronized (resumedAt) {
            resumedAt.put(page, SystemClock.elapsedRealtime());
        }
        Log.i(StatConfig.TAG, "page resume " + page);
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(page);
        }
        long shown = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.i(StatConfig.TAG, "page pause " + page + " shown " + shown + " ms");
    }
}

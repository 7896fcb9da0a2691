/*
 * Keeps the notification listener service bound by checking, when this service is created, whether
 * that listener is running in this same process. If it is not found, the listener component is
 * disabled and then re-enabled, a state change the system sees and can answer by binding it again.
 * The check runs only from onCreate, and START_STICKY lets the system recreate a killed service,
 * which runs onCreate and so the check again.
 */
package com.soldabex.safe.module.guard.notification;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.soldabex.safe.launcher.notification.NotificationListener;

import java.util.List;

/**
 * 监听通知栏服务，用来触发开启通知栏监听组件
 */
public class NLMonitorService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ensureListenerRunning();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky restart brings onCreate back after the process is killed, and that is the only
        // place the listener check runs.
        return START_STICKY;
    }

    /**
     * 检查通知监听服务是否在本进程中运行，未运行时切换组件状态以触发重新绑定
     */
    private void ensureListenerRunning() {
        ComponentName cn = new ComponentName(this, NotificationListener.class);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null ActivityManager or a null list ends the check with no toggle, so the listener is
        // only toggled when the running list could actually be read.
        List<ActivityManager.RunningServiceInfo> running = am != null ? am.getRunningServices(Integer.MAX_VALUE) : null;
        if (running == null) {
            return;
        }
        boolean running_ = false;
        for (ActivityManager.RunningServiceInfo service : running) {
            // A match needs both the listener's component and this process's pid, so a listener
            // entry under another pid still counts as not running.
            if (service.service.equals(cn) && service.pid == android.os.Process.myPid()) {
                running_ = true;
            }
        }
        if (running_) {
            return;
        }
        toggleListenerComponent();
    }

    /**
     * 触发开启的方法
     */
    private void toggleListenerComponent() {
        ComponentName cn = new ComponentName(this, NotificationListener.class);
        PackageManager pm = getPackageManager();
        // Disable comes first and enable second, leaving the component enabled; DONT_KILL_APP
        // keeps this process alive through both changes.
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so no binder is returned.
        return null;
    }
}

package com.soldabex.safe.shortcuts;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.soldabex.safe.module.home.presenter.MainActivity;

import unnamed.ApkFileUtil;
import unnamed.ReflectUtils;
import unnamed.AppContextHolder;
import unnamed.ActivityLifecycleListener2;
import unnamed.GuardFlagService;
import com.soldabex.safe.base.BaseActivity;
import unnamed.LoginManager;
import unnamed.DatabaseWrapper;

public class AppointActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Only a logged-in user goes on to the appointment app; otherwise the main screen is
        // rebuilt from scratch.
        if (LoginManager.getInstance().isLogin()) {
            PackageInfo appointmentPackageInfo = ReflectUtils.getPackageInfo(this,
                    "com.soldabex.appoint", 0);
            //挂号应用版本号不低于31时直接打开其启动页面
            if (appointmentPackageInfo != null
                    && appointmentPackageInfo.versionCode >= 31) {
                // If the external activity cannot be started, fall back to the same
                // copy-and-install path used when the package is missing or too old.
                try {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.soldabex.appoint",
                            "com.soldabex.safe.module.home.presenter.WelcomeActivity");
                    intent.setComponent(componentName);
                    // NEW_TASK starts the other app's screen in its own task, since this activity
                    // finishes right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    initInBackground();
                }
            } else {
                initInBackground();
            }
        } else {
            // Close existing MainActivity instances first so the one started below is the only
            // one.
            ActivityLifecycleListener2.getInstance().finishActivitiesOfClass(MainActivity.class);
            Intent in = new Intent(this, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
            finish();
        }
    }

    private void initInBackground() {
        // Copy and install run on the executor, and this activity finishes without waiting for
        // them.
        DatabaseWrapper.getManager("immediate").execute(() -> {
                    initSettings();
        });
        finish();
    }

    private static void initSettings() {
        // The APK must be copied out of assets before installApk reads it through getApkFile().
        ApkFileUtil.copyApkFromAssets();
        GuardFlagService.get().setSettingHooking(false);
        ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(), ApkFileUtil.getApkFile());
        GuardFlagService.get().setSettingHooking(false);
    }
}

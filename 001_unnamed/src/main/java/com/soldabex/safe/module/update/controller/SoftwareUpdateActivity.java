/*
 * Shows the details of an available update and lets the user install it, download it or close the
 * dialog. handleIntent reads the UpdateAppInfo extra and decides whether the update is forced. It
 * marks the info with that flag and binds it to the UpdateInfoDialog view; onBackPressed later
 * reads the same flag to block the back key. The install button picks one of four paths: install
 * an APK already on disk, download on Wi-Fi, ask first on other networks, or warn when offline.
 */
package com.soldabex.safe.module.update.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.io.File;

import unnamed.ReflectUtils;
import unnamed.AppContextHolder;
import unnamed.GuardFlagService;
import unnamed.BaseViewModel;
import unnamed.PerceptionHelper;
import unnamed.BaseActivity3;
import unnamed.ScreenUtils;
import unnamed.Toaster;
import unnamed.UpdateChecker2;
import unnamed.UpdateDialogHelper;
import unnamed.UpdateInfoDialog;
import unnamed.ViewHolder;

/**
 * 更新信息页面,显示升级时应展示的信息
 */
public class SoftwareUpdateActivity extends BaseActivity3<UpdateInfoDialog, BaseViewModel>{

    //数据
    private UpdateAppInfo appInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A missing intent or UpdateAppInfo extra leaves nothing to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        this.appInfo = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (appInfo == null) {
            finish();
            return;
        }
        //做强制更新限制
        boolean isForceUpdate = PerceptionHelper.get().getSoftwareUpdateModel().isForceUpdate()
                && (Network.isWifi(this) || UpdateChecker2.isApkDownloaded(appInfo));
        // Forced only when the model requires it and either Wi-Fi is on or the APK is already on
        // disk. Example: forced model on mobile data with no APK gives true && (false || false) =
        // false, so back still works there. The flag is set before binding so the view sees the
        // final value.
        appInfo.setForceUpdate(isForceUpdate);

        //绑定数据
        viewDelegate.bindUpdateInfo(appInfo);
        ((ViewHolder) viewDelegate).setClickListeners(this::onButtonClick, new int[]{R.id.btn_p, R.id.btn_n});
    }

    /**
     * 确认安装,或者更新
     */
    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_p) {
            if (UpdateChecker2.isApkDownloaded(appInfo)) {
                // The flag on GuardFlagService is switched off before the downloaded APK at
                // UpdateChecker2.apkPath is handed to the installer.
                GuardFlagService.get().setSettingHooking(false);
                ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(),
                        new File(UpdateChecker2.apkPath));
            } else {
                if (Network.isNetworkAvailable(AppContextHolder.getInstance().getAppContext())) {
                    if (Network.isWifi(AppContextHolder.getInstance().getAppContext())) {
                        // On Wi-Fi the download starts without asking; on any other connection
                        // showTrafficDialog is shown first.
                        UpdateChecker2.startDownload(this, appInfo);
                    } else {
                        UpdateDialogHelper.showTrafficDialog(this, appInfo);
                    }
                } else {
                    // With no network at all the user only gets a toast, and the dialog stays
                    // open.
                    Toaster.showResourceWithMode(R.string.common_no_net_remind, 0);
                }
            }
        } else if (id == R.id.btn_n) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // appInfo can be null if handleIntent finished early; back then works as usual.
        if (appInfo != null && appInfo.isForceUpdate()) {
            // 强制升级的时候不允许返回
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getWindowWidth() {
        // Nine tenths of the screen width, e.g. 720 px gives 720 * 9 / 10 = 648 px.
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    @Override
    public Class<UpdateInfoDialog> getViewClass() {
        return UpdateInfoDialog.class;
    }

    @Override
    public int getWindowHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }
}

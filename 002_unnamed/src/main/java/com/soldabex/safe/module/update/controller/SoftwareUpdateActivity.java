/*
 * Shows the update prompt dialog for the UpdateAppInfo passed as "extra_update_info". handleIntent
 * decides whether the update is forced, binds the info to the view and wires the confirm and
 * cancel buttons. Confirm either installs an already downloaded APK or starts a download,
 * depending on connectivity. A forced update makes the back key do nothing.
 */
package com.soldabex.safe.module.update.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.utils.Network;

import java.io.File;

import unnamed.AppContextHolder;
import unnamed.ScreenUtils;
import unnamed.BaseViewModel;
import unnamed.FixedSizeActivity;
import unnamed.ReflectUtils;
import unnamed.SoftUpdateServices;
import unnamed.Toaster;
import unnamed.TrafficWarningDialog;
import unnamed.UpdateInfoView;
import unnamed.UpdateInstaller;

/**
 * 软件升级提示对话框
 */
public class SoftwareUpdateActivity extends FixedSizeActivity<UpdateInfoView, BaseViewModel> {
    /**
     * Holds the force flag computed in handleIntent, which onBackPressed reads.
     */
    private UpdateAppInfo info;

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
        if (intent == null) {
            finish();
            return;
        }
        info = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (info == null) {
            finish();
            return;
        }
        // 重新把管控反解到appInfo中
        boolean isForceUpdate = SoftUpdateServices.get().getSoftwareUpdateModel().isForceUpdate()
                && (Network.isWifiConnected(SoftwareUpdateActivity.this) || UpdateInstaller.isLocalApkReady(info));
        // The update is forced only if the model says so and it can finish without mobile data:
        // with the model flag true, Wi-Fi off and no local APK, the result is false and the user
        // may still dismiss the dialog.
        info.setForceUpdate(isForceUpdate);
        viewDelegate.bindUpdateInfo(info);
        viewDelegate.setClickListeners(this::onButtonClick, new int[]{R.id.btn_p, R.id.btn_n});
    }

    private void onButtonClick(View view) {
        int id = view.getId();
        // Confirm path: a ready local APK is installed at once. Otherwise Wi-Fi downloads
        // directly, any other network goes through TrafficWarningDialog first, and no network
        // shows a toast.
        if (id == R.id.btn_p) {
            if (UpdateInstaller.isLocalApkReady(info)) {
                ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(),
                        new File(UpdateInstaller.APK_PATH));
            } else {
                if (Network.isNetworkConnected(AppContextHolder.getInstance().getAppContext())) {
                    if (Network.isWifiConnected(AppContextHolder.getInstance().getAppContext())) {
                        UpdateInstaller.installOrDownload(this, info);
                    } else {
                        TrafficWarningDialog.show(this, info);
                    }
                } else {
                    Toaster.showResourceWithMode(R.string.common_no_net_remind, Toast.LENGTH_SHORT);
                }
            }
        }else if(id == R.id.btn_n){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the dialog when the update is optional; for a forced update the press
        // is ignored.
        if (info == null || !info.isForceUpdate()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getDialogWidth() {
        // Same 90 percent width as the download dialog, with the height wrapping the content.
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    @Override
    public Class<UpdateInfoView> getViewClass() {
        return UpdateInfoView.class;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}

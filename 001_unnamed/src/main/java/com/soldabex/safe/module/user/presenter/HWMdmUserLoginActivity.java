/*
 * Runs a login screen that offers number entry or QR scanning, with each login action gated by a
 * device administrator check. ensureAdmin starts activation when the admin component is inactive.
 * Otherwise it asks the view whether login is allowed, and when it is not, it starts a login check
 * that switches the view to scan mode. onCreate initialises the view, queues a one-time idle admin
 * check and binds the click handlers. The view model handles login, scanning, activity results and
 * release, and scanning first requests camera permission when it is missing.
 */
package com.soldabex.safe.module.user.presenter;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.api.browser.Browser;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.module.guard.deviceadmin.DeviceAdmin;

import unnamed.AppConfig;
import unnamed.DeviceAdminActivator;
import unnamed.HWMdmLoginPresenter;
import unnamed.HWMdmLoginView;
import unnamed.LoginChecker;
import unnamed.PermissionRequest;
import unnamed.UpdateInstaller;

/**
 * 描述:用户登陆流程Activity
 */
public class HWMdmUserLoginActivity extends BaseActivity<HWMdmLoginView, HWMdmLoginPresenter> {
    /**
     * The same array is used for the permission check and for the runtime request that comes
     * before scanning.
     */
    public final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    /**
     * Admin receiver identity with a fixed package name; ensureAdmin tests and activates this
     * component.
     */
    public final ComponentName adminComponent = new ComponentName("com.soldabex.safe.childrennetguard", DeviceAdmin.class.getName());

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_number_login_text) {
            // Mode buttons switch the view only when ensureAdmin returns true; false means
            // activation or a login check was started instead.
            if (ensureAdmin()) getView().switchLoginMode(false);
        } else if (id == R.id.ll_scan_login_text) {
            if (ensureAdmin()) getView().switchLoginMode(true);
        } else if (id == R.id.tv_login) {
            // ensureAdmin is evaluated first, so its activation or login check still starts when
            // the input later proves invalid.
            if (ensureAdmin() && getView().isInputValid()) {
                getViewModel().login(getView().getInputText());
            }
        } else if (id == R.id.iv_scan_login) {
            if (!ensureAdmin()) return;
            if (!hasPermissions(cameraPermissions)) {
                // When camera permission is missing, scanning starts from the grant callback
                // rather than from this click.
                requestPermissions("请允许开启所需要的权限申请，以保证程序的正常运行！", cameraPermissions, new PermissionRequest(this, cameraPermissions) {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        HWMdmUserLoginActivity.this.getViewModel().startScan(HWMdmUserLoginActivity.this);
                    }
                });
            } else {
                getViewModel().startScan(this);
            }
        } else if (id == R.id.user_agreement_login) {
            Browser.get().start("阳光守护声明及服务协议", AppConfig.getMdmAgreementUrl());
        } else if (id == R.id.user_privacy_agreement) {
            Browser.get().start("阳光守护隐私协议", AppConfig.getMdmPrivacyPolicyUrl());
        }
    }

    private void showScanMode() {
        getView().setScanMode(true);
    }


    /**
     * Returning false removes the idle handler after its first run, so the admin check happens
     * once, when the main queue first goes idle after creation.
     */
    private boolean checkAdminOnIdle() {
        ensureAdmin();
        return false;
    }

    public void bindListeners() {
        getView().setClickListeners((v) -> handleClick(v), R.id.tv_login, R.id.ll_number_login_text,
                R.id.ll_scan_login_text, R.id.tv_login,
                R.id.user_agreement_login, R.id.iv_scan_login, R.id.user_privacy_agreement);
    }

    /**
     * Returns true only when the admin is active, or the policy service is unavailable, and the
     * view also allows login.
     */
    public final boolean ensureAdmin() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policyManager != null && !policyManager.isAdminActive(adminComponent)) {
            new DeviceAdminActivator(this, policyManager, adminComponent).activate();
            return false;
        } else {
            boolean allow = getView().isLoginAllowed();
            if (!allow) {
                LoginChecker.checkLogin(this, () -> showScanMode());
            }
            return allow;
        }
    }


    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whatever path closed the screen.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getView().initView();
        Looper.myQueue().addIdleHandler(this::checkAdminOnIdle);
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // The view model is released before the base class tears down the activity.
        getViewModel().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so a pending update download is picked up whenever the screen
        // returns to the foreground.
        UpdateInstaller.resumeDownload();
    }
}

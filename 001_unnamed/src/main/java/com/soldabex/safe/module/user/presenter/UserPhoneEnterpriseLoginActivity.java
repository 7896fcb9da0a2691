/*
 * Handles phone-number login with an SMS verification code. Login is gated by SMS and call-log
 * permissions, agreement acceptance, a valid number and the device administrator check. Clicking
 * login requests each missing permission in turn and returns, so the user must tap again once it
 * is granted. The code button asks the presenter for a code and disables itself; a countdown
 * subscriber on the event bus then sets the shared countingDown flag and updates or resets the
 * button. onCreate tints the status bar on API 23 and later, requests SMS permission early,
 * initialises the view, queues a one-time idle admin check and binds listeners, and onDestroy
 * unregisters the subscriber.
 */
package com.soldabex.safe.module.user.presenter;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.api.browser.Browser;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.module.guard.deviceadmin.DeviceAdmin;

import unnamed.AppConfig;
import unnamed.AppContextHolder;
import unnamed.DeviceAdminActivator;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.LoginChecker;
import unnamed.PermissionRequest;
import unnamed.PhoneLoginPresenter;
import unnamed.PhoneLoginView;
import unnamed.PhoneValidator;
import unnamed.Toaster;
import unnamed.UpdateInstaller;

/**
 * 描述:手机登录
 */
public class UserPhoneEnterpriseLoginActivity extends BaseActivity<PhoneLoginView, PhoneLoginPresenter> {
    /**
     * Checked both at startup and on each login click.
     */
    public final String[] smsPermissions = {
            Manifest.permission.READ_SMS
    };
    public final String[] readCallLogPermissions = {
            Manifest.permission.READ_CALL_LOG
    };

    /**
     * Admin receiver identity with a fixed package name, tested and activated by ensureAdmin.
     */
    public final ComponentName adminComponent = new ComponentName("com.soldabex.safe.childrennetguard", DeviceAdmin.class.getName());

    /**
     * True while countdown events keep arriving; it blocks a second code request until the reset
     * value comes in.
     */
    public boolean countingDown = false;

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.login_phonelogin_btn) {
            // Permissions are checked in a fixed order, SMS first and call log second, and each
            // missing one triggers a request and ends this click.
            if (!hasPermissions(smsPermissions)) {
                requestPermissions(smsPermissions);
                return;
            }
            if (!hasPermissions(readCallLogPermissions)) {
                requestPermissions(readCallLogPermissions);
                return;
            }
            // ensureAdmin is evaluated first, so activation or a login check can start even when
            // the agreement is unchecked or the number is invalid.
            if (ensureAdmin() && getView().isAgreementChecked() && PhoneValidator.isValid(getView().getPhone())) {
                getViewModel().login(getView().getPhone(), getView().getCode());
            }
        } else if (id == R.id.login_obtainverifycode_tv) {
            if (PhoneValidator.isValid(getView().getPhone())) {
                if (!countingDown) {
                    // The button is made unclickable before the request is sent; this handler
                    // never re-enables it.
                    view.setClickable(false);
                    getViewModel().requestVerifyCode(getView());
                }
            } else {
                // An invalid number only shows a toast and sends no request.
                Toaster.showResource(R.string.login_please_input_legal_number);
            }
        } else if (id == R.id.user_agreement_login) {
            Browser.get().start("阳光守护声明及服务协议", AppConfig.getAgreementUrl());
        } else if (id == R.id.user_privacy_agreement) {
            Browser.get().start("阳光守护隐私协议", AppConfig.getPrivacyPolicyUrl());
        }
    }

    private void enableSendButton() {
        getView().setSendEnabled(true);
    }

    /**
     * Returning false removes the idle handler after one run, so the admin check happens once,
     * when the main queue first goes idle.
     */
    private boolean checkAdminOnIdle() {
        ensureAdmin();
        return false;
    }

    public EventSubscriber countdownListener = new EventSubscriber() {
        @Override
        public String getKey() {
            return "countdown_sender_handler";
        }

        @Override
        public void onEvent(Event h) {
            if (UserPhoneEnterpriseLoginActivity.this.getView() == null) return;
            if (h == null) return;

            // The first argument must be a Long. A value of -20000 ends the countdown and resets
            // the button, and any other value is shown as the remaining time.
            long time = (Long) h.getArgs()[0];
            if (time == -20000) {
                countingDown = false;
                UserPhoneEnterpriseLoginActivity.this.getView().resetSendButton();
            } else {
                countingDown = true;
                UserPhoneEnterpriseLoginActivity.this.getView().updateCountdown(time);
            }
        }
    };

    public void bindListeners() {
        // Registered here and unregistered in onDestroy, so countdown events reach only a live
        // screen.
        EventBus.getInstance().register(countdownListener);
        getView().setClickListeners((v) -> handleClick(v), R.id.login_phonelogin_btn, R.id.login_obtainverifycode_tv,
                R.id.user_agreement_login, R.id.user_privacy_agreement);
    }

    public final boolean ensureAdmin() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policyManager != null && !policyManager.isAdminActive(adminComponent)) {
            new DeviceAdminActivator(this, policyManager, adminComponent).activate();
            return false;
        } else {
            // When the view reports verification as not passed, a login check starts and
            // re-enables the send button when it completes.
            boolean allow = getView().isAdminVerified();
            if (!allow) {
                LoginChecker.checkLogin(this, () -> enableSendButton());
            }
            return allow;
        }
    }


    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public final void requestPermissions(String[] permissions) {
        // onGranted only calls the base method, so a grant does not resume the interrupted action;
        // the user taps again.
        requestPermissions(AppContextHolder.getInstance().getAppContext().getResources().getString(R.string.home_permission_tip), permissions, new PermissionRequest(this, permissions) {
            @Override
            public void onGranted() {
                super.onGranted();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag and white bar colour need API 23; older versions keep the
        // window defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option = getWindow().getDecorView().getSystemUiVisibility();
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        }

        // SMS permission is also requested at startup, before the view is initialised.
        if (!hasPermissions(smsPermissions)) {
            requestPermissions(smsPermissions);
        }

        getView().initView();

        Looper.myQueue().addIdleHandler(this::checkAdminOnIdle);
        bindListeners();

    }

    @Override
    public void onDestroy() {
        // The view model is released and the countdown subscriber removed before the base class
        // teardown.
        getViewModel().release();
        EventBus.getInstance().unregister(countdownListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        UpdateInstaller.resumeDownload();
    }
}

package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldabex.safe.module.guard.deviceadmin.DeviceAdmin;
import com.soldabex.safe.module.user.presenter.HWMdmUserLoginActivity;
import com.soldabex.safe.module.user.presenter.UserLoginActivity;
import com.soldabex.safe.module.user.presenter.UserPhoneEnterpriseLoginActivity;
import com.soldabex.safe.module.user.presenter.UserScanQRCodeActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ConfigProvider;
import unnamed.LoginManager;

/**
 * The three twins of the login screen against the stand-in server. The phone twin runs first: the
 * activity stack is bound to the first Application of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTwinsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void loggedOutWithAdmin() {
        if (LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().logout();
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CAMERA);
    }

    @Test
    public void a_phoneTwinRefusesWrongNumberCountsDownAndLogsInWithCode() throws Exception {
        UserPhoneEnterpriseLoginActivity screen = Robolectric.buildActivity(UserPhoneEnterpriseLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView send = screen.findViewById(R.id.login_obtainverifycode_tv);
        EditText mobile = screen.findViewById(R.id.et_mobile);
        assertTrue(send.isEnabled());

        mobile.setText("12345");
        click(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_please_input_legal_number), ShadowToast.getTextOfLatestToast());

        mobile.setText("13812345678");
        click(send);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isClickable());

        // A code the server did not issue is refused, and the countdown runs on to free the button;
        // the code it issued logs in.
        EditText code = screen.findViewById(R.id.et_verify_code);
        code.setText("4321");
        click(screen.findViewById(R.id.login_phonelogin_btn));
        waitForLogin(1000);
        assertFalse(LoginManager.getInstance().isLogin());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(screen.getString(R.string.send_verify_code), send.getText().toString());
        assertTrue(send.isClickable());
        code.setText(StubServer.store().issueCode());
        click(screen.findViewById(R.id.login_phonelogin_btn));
        assertLoggedIn();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void b_userLoginTwinWaitsForTheAgreementThenLogsInWithCode() throws Exception {
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) screen.findViewById(R.id.et_login_password)).setText(StubServer.store().issueCode());

        // Not agreed: the tap opens the prompt instead of logging in; agreeing ticks the box.
        click(screen.findViewById(R.id.tv_login));
        waitForLogin(500);
        assertFalse(LoginManager.getInstance().isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();

        click(screen.findViewById(R.id.tv_login));
        assertLoggedIn();
    }

    @Test
    public void c_mdmTwinLogsInWithTheScannedParentCode() throws Exception {
        HWMdmUserLoginActivity screen = Robolectric.buildActivity(HWMdmUserLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View scan = screen.findViewById(R.id.iv_scan_login);
        assertEquals(View.VISIBLE, scan.getVisibility());
        click(scan);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserScanQRCodeActivity.class.getName(), started.getComponent().getClassName());

        Bundle bundle = new Bundle();
        bundle.putString("result", "{\"parentId\":7003,\"childrenId\":8003,\"token\":\"qr-token\"}");
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
        assertLoggedIn();
        assertEquals(7003L, LoginManager.getInstance().getChildModel().getParent().getId());
    }

    /** Clicks pass a shared throttle of 500 ms on the wall clock: wait before each. */
    private static void click(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    private static void assertLoggedIn() throws InterruptedException {
        waitForLogin(5000);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(LoginManager.getInstance().getToken2(), ConfigProvider.get().getHeaders().get("token"));
    }

    private static void waitForLogin(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !LoginManager.getInstance().isLogin()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

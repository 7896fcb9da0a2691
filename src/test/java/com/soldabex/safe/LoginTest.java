package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.ipc.UserModel;
import com.soldabex.safe.module.user.presenter.LoginActivity;
import com.soldabex.safe.module.user.presenter.ScanLoginActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import unnamed.ConfigProvider;
import unnamed.DataStore;
import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginPresenter;
import unnamed.PhoneValidator;

/**
 * The login screen: the phone rule, the code button's countdown, a refused code, and a QR image
 * (parentId, childrenId, token) picked from the gallery that binds against the stand-in server; on a vivo phone, the
 * dialog that leads to the app's settings.
 * The screen test runs first: the activity stack is bound to the first Application of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void a_loginScreenChecksPhoneCountsDownAndLogsInByQrImage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.et_mobile);
        EditText code = login.findViewById(R.id.et_verify_code);
        TextView codeButton = login.findViewById(R.id.view_count_down);
        TextInputLayout mobileLayout = login.findViewById(R.id.layout_input_mobile);

        // A wrong number shows its message and starts no countdown.
        mobile.setText("12345");
        click(codeButton);
        assertEquals(login.getString(R.string.login_please_input_legal_number), String.valueOf(mobileLayout.getError()));
        assertTrue(codeButton.isEnabled());

        // A right number starts the 60 s countdown; at zero the code can be asked for again.
        mobile.setText("13812345678");
        click(codeButton);
        assertFalse(codeButton.isEnabled());
        assertEquals("60秒", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());
        assertEquals(login.getString(R.string.send_verify_code), codeButton.getText().toString());

        // An empty or malformed code is refused without a request.
        code.setText("");
        click(login.findViewById(R.id.tv_login));
        code.setText("12ab");
        click(login.findViewById(R.id.tv_login));
        waitForLogin(1000);
        assertFalse(LoginManager.getInstance().isLogin());

        // A code that is not Base64 is refused with a message and the scan screen stays; a result that is
        // not JSON is refused too.
        ScanLoginActivity scan = Robolectric.buildActivity(ScanLoginActivity.class).setup().get();
        LocalMedia media = new LocalMedia();
        media.setPath(qrImage("abcde", new File(login.getCacheDir(), "other.png")).getAbsolutePath());
        scan.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码解析异常", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        Bundle notJson = new Bundle();
        notJson.putString("result", "abcde");
        login.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("bundle", notJson));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法识别的二维码，请重新扫描！", ShadowToast.getTextOfLatestToast());

        // The parent's QR code: Base64 of the JSON, picked as an image (request 188).
        String json = "{\"parentId\":7001,\"childrenId\":8002,\"token\":\"qr-token\"}";
        File image = qrImage(Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                new File(login.getCacheDir(), "qr.png"));
        media.setPath(image.getAbsolutePath());
        scan.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(json, result.getBundleExtra("bundle").getString("result"));

        login.onActivityResult(100, Activity.RESULT_OK, result);
        waitForLogin(5000);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(8002L, LoginManager.getInstance().getChildModel().getId());
        String token = LoginManager.getInstance().getToken2();
        assertNotNull(token);
        assertFalse(token.isEmpty());
        assertEquals(token, ConfigProvider.get().getHeaders().get("token"));
        assertEquals("8002", ConfigProvider.get().getHeaders().get("childrenId"));

        // A 1.0 user's data synced with no callbacks still sets the request headers.
        DataStore.get("UserAuthProvider").putString("user_info", GsonProvider.get().toJson(new UserModel("", token, "", 0L, 0L)));
        ConfigProvider.addHeader("childrenId", "0");
        LoginManager.getInstance().syncV1UserData(null, null);
        for (int i = 0; i < 250 && "0".equals(ConfigProvider.get().getHeaders().get("childrenId")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("8002", ConfigProvider.get().getHeaders().get("childrenId"));
    }

    @Test
    public void b_phoneRuleAndCodeRule() {
        assertTrue(PhoneValidator.isValid("13812345678"));
        assertTrue(PhoneValidator.isValid(" 19912345678 "));
        assertFalse(PhoneValidator.isValid("12812345678"));
        assertFalse(PhoneValidator.isValid("1381234567"));
        assertFalse(PhoneValidator.isValid("138123456789"));
        assertFalse(PhoneValidator.isValid(""));
        assertFalse(PhoneValidator.isValid(null));

        LoginPresenter presenter = new LoginPresenter();
        assertFalse(presenter.login("13812345678", ""));
        assertFalse(presenter.login("13812345678", "12ab"));
        assertFalse(presenter.login("1381234", "1234"));
        presenter.release();
    }

    @Test
    public void c_aVivoPhoneGetsTheDialogThatOpensTheAppSettings() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView open = dialog.findViewById(R.id.btn_p);
        assertEquals("\u7acb\u5373\u5f00\u542f", open.getText().toString());
        shadowOf(login.getApplication()).clearNextStartedActivities();
        open.performClick();
        Intent settings = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + login.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** Clicks pass a shared throttle of 500 ms on the wall clock: wait before each. */
    private static void click(android.view.View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    private static void waitForLogin(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !LoginManager.getInstance().isLogin()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File qrImage(String text, File file) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

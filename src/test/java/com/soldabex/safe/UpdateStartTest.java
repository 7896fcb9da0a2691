package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.module.home.presenter.MainActivity;
import com.soldabex.safe.module.update.controller.DownloadActivity;
import com.soldabex.safe.module.update.controller.SoftwareUpdateActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import unnamed.AppVersion;
import unnamed.SoftUpdateServices;

/**
 * Software update from the start: a newer version held by the server stand-in is found
 * by the manual check, the prompt shows it, the download runs in CommonService, the MD5 matches and
 * the APK goes to the installer. Alone in its class: the "soft_update" module is registered at start.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateStartTest {

    private static Intent next(Application app, Class<?> component) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (component == null ? Intent.ACTION_VIEW.equals(started.getAction())
                        : started.getComponent() != null && component.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not started: " + component);
    }

    @Test
    public void aNewerVersionIsPromptedDownloadedCheckedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StubServer.start();
        byte[] apk = "the next version".getBytes(StandardCharsets.UTF_8);
        JsonObject version = new JsonObject();
        version.addProperty("latestAppVersionCode", AppVersion.getVersionCode() + 1);
        version.addProperty("latestAppVersionName", "9.9");
        version.addProperty("updateMessage", "faster");
        version.addProperty("fileId", StubServer.store().addFile(apk));
        version.addProperty("appSize", apk.length);
        version.addProperty("appMd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        StubServer.store().put("eversunshine-desktop/apk/version/one?apkVersionType=EVERSUNSHINE_PROMISE", version);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SoftUpdateServices.get().checkSoftUpdateWithLoadingDialog(main);
        Intent prompt = next(app, SoftwareUpdateActivity.class);
        SoftwareUpdateActivity update = Robolectric.buildActivity(SoftwareUpdateActivity.class, prompt).setup().get();
        assertTrue(((TextView) update.findViewById(R.id.message)).getText().toString().contains("faster"));
        update.findViewById(R.id.btn_p).performClick();

        Robolectric.buildActivity(DownloadActivity.class, next(app, DownloadActivity.class)).setup();
        // The system hands each start of CommonService to the one running service, in order.
        ServiceController<CommonService> service = Robolectric.buildService(CommonService.class).create();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if ("soft_update_start".equals(started.getAction())) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        Intent install = next(app, null);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}

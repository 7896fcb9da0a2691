package com.soldabex.safe;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;

import com.soldabex.safe.module.update.controller.SoftwareUpdateActivity;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import unnamed.AppVersion;
import unnamed.DataStore;
import unnamed.DownloadProgressHandler;
import unnamed.ServiceRegistry2;
import unnamed.SoftUpdateApi;
import unnamed.SoftUpdateCommandReceiver;
import unnamed.SoftwareUpdateManager;
import unnamed.UpdatePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Software update: the version rule, the hourly limit of the automatic check, a forced
 * update holding back on the prompt, and a download whose MD5 does not match.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateTest {

    private Application app;
    private int checks;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        UpdatePrefs.setDownloading(false);
        UpdatePrefs.clearRequestTime();
        UpdatePrefs.saveCloudVersionCode(AppVersion.getVersionCode());
    }

    private SoftwareUpdateManager manager(final boolean force) {
        SoftwareUpdateManager manager = new SoftwareUpdateManager();
        manager.setModel(new SoftUpdateApi.SoftwareUpdateModel() {
            @Override
            public void checkNewVersion(UpdateCallback callback) {
                checks++;
                callback.onSameVersion();
            }

            @Override
            public boolean isForceUpdate() {
                return force;
            }
        });
        ServiceRegistry2.add(manager);
        return manager;
    }

    @Test
    public void onlyANewerCloudVersionCountsAsAnUpdate() {
        int installed = AppVersion.getVersionCode();
        UpdatePrefs.saveCloudVersionCode(installed + 1);
        assertTrue(UpdatePrefs.hasNewCloudVersion());
        UpdatePrefs.saveCloudVersionCode(installed);
        assertFalse(UpdatePrefs.hasNewCloudVersion());
        UpdatePrefs.saveCloudVersionCode(installed - 1);
        assertFalse(UpdatePrefs.hasNewCloudVersion());
    }

    @Test
    public void automaticCheckRunsAtMostHourly() {
        SoftwareUpdateManager manager = manager(false);
        manager.autoCheckSoftwareUpdate();
        assertEquals(1, checks);
        manager.autoCheckSoftwareUpdate();
        assertEquals("a second check within the hour is held back", 1, checks);
        DataStore.get("update_settings").putLong("update_latest_request",
                System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
        manager.autoCheckSoftwareUpdate();
        assertEquals(2, checks);
        manager.onPushNewVersion();
        assertEquals("a push-triggered check ignores the limit", 3, checks);
    }

    private SoftwareUpdateActivity prompt() {
        UpdateAppInfo info = new UpdateAppInfo();
        info.setLatestAppVersionCode(AppVersion.getVersionCode() + 1);
        info.setUpdateMessageTitle("New version");
        info.setUpdateMessage("Fixes");
        Intent intent = new Intent(app, SoftwareUpdateActivity.class).putExtra("extra_update_info", info);
        ActivityController<SoftwareUpdateActivity> controller =
                Robolectric.buildActivity(SoftwareUpdateActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void forcedUpdateBlocksBack() {
        manager(true);
        SoftwareUpdateActivity forced = prompt();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_n).getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());

        manager(false);
        SoftwareUpdateActivity optional = prompt();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.btn_n).getVisibility());
        optional.onBackPressed();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void wrongMd5EndsInFailureNotificationWithoutInstall() throws Exception {
        byte[] apk = "not the published package".getBytes("UTF-8");
        UpdateAppInfo info = new UpdateAppInfo();
        info.setFileId(StubServer.store().addFile(apk));
        info.setAppSize(apk.length);
        info.setAppMd5("00000000000000000000000000000000");
        info.setLatestAppVersionCode(AppVersion.getVersionCode() + 1);
        Intent start = new Intent("soft_update_start")
                .putExtra("extra_update_info", info)
                .putExtra("extra_messenger", new Messenger(DownloadProgressHandler.getInstance()));
        new SoftUpdateCommandReceiver().onIntent(start, 0, 1);
        assertTrue(UpdatePrefs.isDownloading());

        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        long end = System.currentTimeMillis() + 10000;
        while (UpdatePrefs.isDownloading() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the download ended", UpdatePrefs.isDownloading());
        assertNotNull("failure notification", shadowOf(notifications).getNotification("update_tag", 1561));
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse("no install intent", Intent.ACTION_VIEW.equals(started.getAction()));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

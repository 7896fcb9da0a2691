package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.igexin.sdk.message.GTTransmitMessage;
import com.soldabex.safe.api.offtime.OffTimeApi;
import com.soldabex.safe.common.phone.CallBroadcastReceiver;
import com.soldabex.safe.launcher.notification.NotificationListener;
import com.soldabex.safe.push.ge.GeIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BlockItem;
import unnamed.InstalledAppScanner;
import unnamed.OffTimeServices;
import unnamed.SceneConfig;

/**
 * Off-time from the start: a scene and a live record, made active by the sync push
 * (1004), block a user app's notification (dropped) and a ringing call, and log both on the
 * record. Alone in its class: it needs the modules the start registers.
 */
@RunWith(RobolectricTestRunner.class)
public class OffTimeStartTest {

    @Test
    public void aSyncedSceneBlocksANotificationAndARingingCallAndLogsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OffTimeApi off = OffTimeServices.get();
        ((OffTimeApi.ObservableModel) off.getScene()).modify(new SceneConfig("scene-start", "study", true, true, true, 0,
                new ArrayList<>(Arrays.asList("10086")), new ArrayList<>()));
        long now = System.currentTimeMillis();
        off.getActivityLog().getObservable().modify(new InstalledAppScanner("rec-start", "study",
                now - TimeUnit.HOURS.toMillis(1), now + TimeUnit.HOURS.toMillis(1)));
        new GeIntentService().onReceiveMessageData(app, new GTTransmitMessage("t", "m",
                "{\"uuid\":1004,\"pushID\":\"off-1\"}".getBytes()));
        for (int i = 0; i < 100 && !off.isOffTiming(); i++) {
            Thread.sleep(20);
        }
        assertTrue(off.isOffTiming());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.example.game";
        game.applicationInfo.sourceDir = "/data/app/com.example.game-1/base.apk";
        shadowOf(app.getPackageManager()).installPackage(game);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        Notification note = new Notification.Builder(app, "c").setContentTitle("Game").setContentText("play now").build();
        StatusBarNotification posted = new StatusBarNotification("com.example.game", "com.example.game", 1, null,
                Process.myUid(), 0, 0, note, Process.myUserHandle(), now);
        listener.onNotificationPosted(posted);

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000000");
        new CallBroadcastReceiver().onReceive(app, ringing);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        List<Integer> types = new ArrayList<>();
        for (BlockItem item : off.getActivityLog().getCurrent().getItemList()) {
            types.add(item.getType());
        }
        assertEquals(2, types.size());
        assertTrue(types.toString(), types.contains(3));
    }
}

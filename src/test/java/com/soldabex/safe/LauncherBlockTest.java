package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.offtime.OffTimeApi;
import com.soldabex.safe.launcher.Launcher;
import com.soldabex.safe.module.apprestrictions.ui.ToastActivity;
import com.soldabex.safe.push.ge.GeIntentService;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.BlockItem;
import unnamed.InstalledAppScanner;
import unnamed.LoginManager;
import unnamed.LoginPresenter;
import unnamed.OffTimeBlockActivity;
import unnamed.OffTimeServices;
import unnamed.SceneConfig;

/** Opening an app from the desktop: a synced control rule stops it with a tip, an off-time scene with the block screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherBlockTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aBlacklistedAppShowsTheTipAndAnyAppDuringOffTimeTheBlockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeHost.prepare();
        HomeHost.install("com.example.game", "Game", 0);
        HomeHost.install("com.example.maps", "Maps", 0);
        StubServer.store().put("eversunshine-desktop/application", JsonParser.parseString("{\"resultData\":[{\"packageName\":"
                + "\"com.example.game\",\"appName\":\"Game\",\"applicationStatus\":\"BLACK_LIST\"}],\"totalRecord\":1}"));
        new LoginPresenter().loginByScan(7L, 42L, "");
        ServerWait.until(() -> LoginManager.getInstance().isLogin() && AppRestrictions.get().isBlock("com.example.game"));
        View desktop = Robolectric.buildActivity(Launcher.class).setup().get().findViewById(android.R.id.content);

        shadowOf(app).clearNextStartedActivities();
        LauncherStartTest.find(desktop, "Game").performClick();
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(ToastActivity.class.getName(), tip.getComponent().getClassName());
        assertTrue(tip.getStringExtra("extra_tips").contains("Game"));

        OffTimeApi off = OffTimeServices.get();
        ((OffTimeApi.ObservableModel) off.getScene()).modify(new SceneConfig("scene-l", "study", true, true, true, 0,
                new ArrayList<>(), new ArrayList<>()));
        long now = System.currentTimeMillis();
        off.getActivityLog().getObservable().modify(new InstalledAppScanner("rec-l", "study",
                now - TimeUnit.HOURS.toMillis(1), now + TimeUnit.HOURS.toMillis(1)));
        new GeIntentService().onReceiveMessageData(app, new GTTransmitMessage("t", "m",
                "{\"uuid\":1004,\"pushID\":\"off-l\"}".getBytes()));
        ServerWait.until(off::isOffTiming);
        LauncherStartTest.find(desktop, "Maps").performClick();
        assertEquals(OffTimeBlockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(off.getActivityLog().getCurrent().getItemList().get(0) instanceof BlockItem.BlockApp);
    }
}

package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.soldabex.safe.ipc.UserService;
import com.soldabex.safe.module.home.presenter.MainActivity;
import com.soldabex.safe.module.home.presenter.WelcomeActivity;
import com.soldabex.safe.push.ge.GeIntentService;
import com.soldabex.safe.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;
import unnamed.SessionStore;
import unnamed.SunProtectFragment;

/**
 * Pushes in the running app: 1005 makes the shown protect tab reload today's usage, and
 * 26 logs out at the server, clears the session and goes back to the splash. Alone in its class: it
 * needs the start wiring (modules register the logout receiver, activity tracking).
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {

    private static final String TODAY = "eversunshine-desktop/application/use/stat/limit/children";

    private static void push(Application app, String json) {
        new GeIntentService().onReceiveMessageData(app, new GTTransmitMessage("task", "msg", json.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void usablePushReloadsTheProtectTabAndLogoutPushReturnsToTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, UserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserService.class),
                Robolectric.buildService(UserService.class, bind).create().get().onBind(bind));
        StubServer.start();
        StubServer.store().addToken("tk-push");
        StubServer.store().put(TODAY, JsonParser.parseString("{\"limitAppUseTimeMillis\":600000,\"totalTimeMillis\":7200000}"));
        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-push\","
                + "\"children\":{\"id\":42,\"token\":\"tk-push\",\"parent\":{\"id\":7}}}", LoginResult.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(SunProtectFragment.class.getName()).getView();
        TextView used = tab.findViewById(R.id.tv_today_use);
        ServerWait.until(() -> "今日已用10分钟".equals(used.getText().toString()));
        assertEquals("今日已用10分钟", used.getText().toString());

        StubServer.store().put(TODAY, JsonParser.parseString("{\"limitAppUseTimeMillis\":1200000,\"totalTimeMillis\":7200000}"));
        push(app, "{\"uuid\":1005,\"pushID\":\"p-1\"}");
        ServerWait.until(() -> "今日已用20分钟".equals(used.getText().toString()));
        assertEquals("今日已用20分钟", used.getText().toString());

        assertEquals("tk-push", SessionStore.getAccessToken());
        push(app, "{\"uuid\":26,\"pushID\":\"p-2\",\"message\":\"bye\"}");
        ServerWait.until(() -> !StubServer.store().hasToken("tk-push") && main.isFinishing());
        assertFalse(StubServer.store().hasToken("tk-push"));
        assertTrue(main.isFinishing());
        assertTrue(SessionStore.getAccessToken() == null || SessionStore.getAccessToken().isEmpty());
        assertFalse(LoginManager.getInstance().isLogin());
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}

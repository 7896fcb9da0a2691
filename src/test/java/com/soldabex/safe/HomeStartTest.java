package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soldabex.safe.ipc.UserService;
import com.soldabex.safe.module.home.presenter.MainActivity;
import com.soldabex.safe.module.home.presenter.WelcomeActivity;
import com.soldabex.safe.stub.StubServer;
import com.soldabex.safe.stub.StubStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.LoginManager;
import unnamed.LoginResult;
import unnamed.SunProtectFragment;

/**
 * The start: WelcomeActivity opens MainActivity after two seconds, and its protect tab
 * fills from the server. Alone in its class: it needs the app's start wiring (first test of the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    private static final String DESKTOP = "eversunshine-desktop/";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        StubStore store = StubServer.store();
        store.addToken("tk-home");
        store.put(DESKTOP + "children/one", JsonParser.parseString(
                "{\"id\":42,\"nickName\":\"Ann\",\"token\":\"tk-home\",\"parent\":{\"id\":7}}"));
        store.put(DESKTOP + "application/use/count/children", JsonParser.parseString("6"));
        store.put(DESKTOP + "application/use/stat/limit/children", JsonParser.parseString(
                "{\"limitAppUseTimeMillis\":1800000,\"totalTimeMillis\":7200000}"));
        store.put(DESKTOP + "application/use/stat/screen/children", JsonParser.parseString("{\"apps\":["
                + "{\"app_name\":\"Maps\",\"useTimeMillis\":600000},{\"app_name\":\"Books\",\"useTimeMillis\":300000},"
                + "{\"app_name\":\"Music\",\"useTimeMillis\":120000},{\"app_name\":\"Clock\",\"useTimeMillis\":60000},"
                + "{\"app_name\":\"Notes\",\"useTimeMillis\":60000}]}"));
        store.add(DESKTOP + "day/rule", JsonParser.parseString("{\"type\":1,\"usableTime\":90}"));
        for (String content : new String[]{"Read a book", "Tidy the room", "Walk the dog"}) {
            store.add("eversunshine-promise/appoint/base", JsonParser.parseString(
                    "{\"content\":\"" + content + "\",\"type\":\"TIME_LENGTH_APPOINT\",\"rewardLongness\":10}"));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean filled(View tab) {
        return "3".equals(text(tab, R.id.appoint_tv)) && "90".equals(text(tab, R.id.usable_time_tv))
                && "今日已用30分钟".equals(text(tab, R.id.tv_today_use))
                && "可用应用6个".equals(text(tab, R.id.tv_available_app_count))
                && ((ViewPager) tab.findViewById(R.id.vp_usage_app)).getAdapter().getCount() > 0;
    }

    @Test
    public void welcomeOpensMainWithTheProtectTabFilledFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, UserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserService.class),
                Robolectric.buildService(UserService.class, bind).create().get().onBind(bind));
        LoginManager.getInstance().saveLoginModel(GsonProvider.get().fromJson("{\"token\":\"tk-home\","
                + "\"children\":{\"id\":42,\"nickName\":\"Ann\",\"token\":\"tk-home\",\"parent\":{\"id\":7}}}",
                LoginResult.class));

        assertTrue(AppSettings.isFirstLogin());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first run asks the permissions, once.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertNotNull(ask);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertFalse(AppSettings.isFirstLogin());
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment protect = main.getSupportFragmentManager().findFragmentByTag(SunProtectFragment.class.getName());
        assertNotNull(protect);
        View tab = protect.getView();
        for (int i = 0; i < 200 && !filled(tab); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("今日已用30分钟", text(tab, R.id.tv_today_use));
        assertEquals("今日共可用120分钟", text(tab, R.id.tv_today_total_time));
        assertEquals(25, ((ProgressBar) tab.findViewById(R.id.pb_task_percentage)).getProgress());
        assertEquals("可用应用6个", text(tab, R.id.tv_available_app_count));
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.vp_usage_app)).getAdapter().getCount());
        assertEquals("90", text(tab, R.id.usable_time_tv));
        assertEquals("3", text(tab, R.id.appoint_tv));
        assertEquals("Ann", text(tab, R.id.tv_user_name));

        // A splash left before its two seconds opens no home screen.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        }
    }
}

package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldabex.safe.launcher.Launcher;
import com.soldabex.safe.launcher.provider.LauncherProvider;
import com.soldabex.safe.launcher.widget.WidgetCell;
import com.soldabex.safe.module.clockwidget.ClockWidgetService;
import com.soldabex.safe.module.clockwidget.view.ClockWidget;
import com.soldabex.safe.module.user.presenter.LoginActivity;
import com.soldabex.safe.module.setting.presenter.SettingMainActivity;
import com.soldabex.safe.shortcuts.AppointActivity;
import com.soldabex.safe.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import unnamed.LoginManager;
import unnamed.LoginPresenter;
import unnamed.WidgetSectionAdapter;

/**
 * The desktop: the login when unbound; once bound, the arranged desktop, its clock (each minute), the widget
 * list (a tap adds the widget) and app launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void anUnboundDesktopOpensTheLoginAndABoundOneArrangesAppsWithTheClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeHost.prepare();
        Launcher unbound = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unbound.isFinishing());

        HomeHost.install("com.example.camera", "Camera", ApplicationInfo.FLAG_SYSTEM, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        HomeHost.install("com.example.calc", "Calculator", ApplicationInfo.FLAG_SYSTEM);
        HomeHost.install("com.example.notes", "Notes", ApplicationInfo.FLAG_SYSTEM);
        ComponentName maps = HomeHost.install("com.example.maps", "Maps", 0);
        new LoginPresenter().loginByScan(7L, 42L, "");
        ServerWait.until(() -> LoginManager.getInstance().isLogin());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> places = new HashMap<>();
        try (Cursor c = new LauncherProvider(app).getReadableDatabase().rawQuery(
                "SELECT title, container, screen, cellX, cellY, itemType, spanX, intent FROM favorites", null)) {
            while (c.moveToNext()) {
                String place = c.getLong(1) + "/" + c.getLong(2) + "/" + c.getInt(3) + "," + c.getInt(4) + "/" + c.getInt(5);
                places.put(c.getInt(5) == 4 ? "widget " + c.getInt(6) : c.getInt(5) == 2 ? c.getString(0)
                        : Intent.parseUri(c.getString(7), 0).getComponent().getClassName(), place);
            }
        }
        assertEquals("-101/0/0,0/0", places.get("com.example.camera.Main"));
        assertEquals("-100/0/0,3/0", places.get(AppointActivity.class.getName()));
        assertEquals("-100/0/3,3/0", places.get(SettingMainActivity.class.getName()));
        assertEquals("-100/1/0,0/2", places.get("\u7cfb\u7edf\u5de5\u5177"));
        assertTrue(places.get(maps.getClassName()).matches("-100/1/\\d,0/0"));
        assertEquals("-100/0/0,0/4", places.get("widget 4"));

        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int clockId = widgets.getAppWidgetIds(new ComponentName(app, ClockWidget.class))[0];
        TextView time = shadowOf(widgets).getViewFor(clockId).findViewById(R.id.clock_widget_time);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        time.setText("");
        Robolectric.buildService(ClockWidgetService.class,
                new Intent("children_appwidget_clock_receive_refresh")).create().startCommand(0, 1);
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));

        ViewGroup desktop = (ViewGroup) ((ScrollView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        desktop.performLongClick();
        RecyclerView list = (RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof RecyclerView);
        assertEquals(app.getString(R.string.app_name), ((WidgetSectionAdapter) list.getAdapter()).getTitle(0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(launcher.getAppWidgetHost()).setAppWidgetIdToAllocate(clockId + 1);
        find(list, v -> v instanceof WidgetCell).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, widgets.getAppWidgetIds(new ComponentName(app, ClockWidget.class)).length);
        try (Cursor c = new LauncherProvider(app).getReadableDatabase().rawQuery(
                "SELECT screen, cellY FROM favorites WHERE appWidgetId=?", new String[]{String.valueOf(clockId + 1)})) {
            assertTrue(c.moveToFirst());
            assertEquals("0,1", c.getLong(0) + "," + c.getInt(1));
        }

        shadowOf(app).clearNextStartedActivities();
        find(desktop, "Maps").performClick();
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent());
    }

    static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

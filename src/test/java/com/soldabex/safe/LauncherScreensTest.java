package com.soldabex.safe;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.soldabex.safe.api.guard.Guard;
import com.soldabex.safe.api.guide.model.GuidePermission;
import com.soldabex.safe.api.screencontrol.ScreenControl;
import com.soldabex.safe.api.mdm.Mdm;
import com.soldabex.safe.module.guard.deviceadmin.DeviceAdmin;
import com.soldabex.safe.module.screencontrol.ui.ScreenControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.BatteryReceiver2;
import unnamed.DateTimeHelper;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.GuideService;
import unnamed.LockPrefs;
import unnamed.ScreenOffTimer;
import unnamed.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launcher side screens: lockout timer, battery figure, restriction toast, device admin. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreensTest {

    /** The lockout the screen lock starts after the fifth wrong password lasts the lock time, then gives input back. */
    @Test
    public void lockoutRunsForTheLockTimeThenEnds() {
        final List<String> calls = new ArrayList<>();
        ScreenOffTimer timer = new ScreenOffTimer(new ScreenOffTimer.ScreenOffListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                LockPrefs.setLockTime(millisUntilFinished);
            }

            @Override
            public void onFinish2() {
                calls.add("finish");
            }
        });
        timer.start();
        assertTrue(timer.isRunning());
        // A page recreated during the lockout sees it still running.
        assertTrue(new ScreenOffTimer(null).isRunning());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LockPrefs.DEFAULT_LOCK_TIME - 2000));
        assertTrue(calls.isEmpty());
        assertTrue(timer.isRunning());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, calls.size());
        assertFalse(timer.isRunning());
        // The next lockout runs in full again.
        assertEquals(LockPrefs.DEFAULT_LOCK_TIME, LockPrefs.getLockTime());
    }

    /** A battery broadcast gives level/scale as the percent and tells the lock screen to redraw. */
    @Test
    public void batteryFigureIsLevelOverScale() {
        final List<String> events = new ArrayList<>();
        EventBus.getInstance().register(new EventSubscriber() {
            @Override
            public void onEvent(Event event) {
                events.add("battery_change");
            }

            @Override
            public String getKey() {
                return "battery_change";
            }
        });
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        new BatteryReceiver2().onReceive(RuntimeEnvironment.getApplication(), battery);
        shadowOf(Looper.getMainLooper()).idle();

        DateTimeHelper helper = DateTimeHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("80%", helper.getBatteryPercent());
        assertEquals(0.8f, (float) helper.getBatteryInfo().level / helper.getBatteryInfo().scale, 0.001f);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, helper.getBatteryInfo().status);
        assertFalse(events.isEmpty());
    }

    /** Enabling device admin turns MDM on and the guard then holds its rights; disabling takes both away. */
    @Test
    public void deviceAdminSwitchesMdmAndGuardRights() {
        DeviceAdmin admin = new DeviceAdmin();
        Intent intent = new Intent("android.app.action.DEVICE_ADMIN_ENABLED")
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), DeviceAdmin.class));

        admin.onEnabled(RuntimeEnvironment.getApplication(), intent);
        assertTrue(Mdm.get().isEnable());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Guard.get().isRightsGranted());
        assertTrue(Guard.get().isModuleEnable("function_guard"));

        admin.onDisabled(RuntimeEnvironment.getApplication(), intent);
        assertFalse(Mdm.get().isEnable());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Guard.get().isRightsGranted());
        assertFalse(Guard.get().isModuleEnable("function_guard"));
    }

    /** Accepting a request shows the session controls; hanging up ends the session and closes the screen. */
    @Test
    public void screenControlAcceptThenHangUpEndsTheSession() throws InterruptedException {
        ThemeManager.init(RuntimeEnvironment.getApplication(), "com.soldabex.safe", "AppTheme");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ScreenControlActivity activity = Robolectric.buildActivity(ScreenControlActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_control_incoming_panel).getVisibility());

        activity.findViewById(R.id.remote_incoming_accept).performClick();
        assertTrue(ScreenControl.get().isInControl());
        assertEquals(View.GONE, activity.findViewById(R.id.screen_control_incoming_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_control_session_panel).getVisibility());

        // The buttons drop a click closer than half a second to the last one.
        Thread.sleep(600);
        activity.findViewById(R.id.hang_up_background_layout).performClick();
        assertFalse(ScreenControl.get().isInControl());
        assertTrue(activity.isFinishing());
    }

    /** A setting the phone cannot report stays open only once the child confirms it; another maker's setting never holds the guide up. */
    @Test
    public void guideCountsUnreportedSettingOpenOnlyAfterConfirmation() {
        GuideService guide = new GuideService();
        assertFalse(guide.isOpen(GuidePermission.AUTO_BOOT));
        guide.confirm(GuidePermission.AUTO_BOOT);
        assertTrue(guide.isOpen(GuidePermission.AUTO_BOOT));
        assertTrue(guide.isOpen(GuidePermission.OPPO_APP_FROZEN));
    }
}

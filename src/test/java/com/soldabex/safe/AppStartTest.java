package com.soldabex.safe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActivityLifecycleListener2;
import unnamed.AppContextHolder;
import unnamed.ServiceLocator;
import unnamed.LocationServiceImpl;
import unnamed.LoginManager;
import unnamed.OffTimeManager;
import unnamed.SoftwareUpdateManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsContextModulesAndActivityTracking() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GuardApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().getAppContext());
        assertSame(LoginManager.getInstance(), ServiceLocator.get("user"));
        assertSame(OffTimeManager.getInstance(), ServiceLocator.get("off_time"));
        assertTrue(ServiceLocator.get("location") instanceof LocationServiceImpl);
        assertTrue(ServiceLocator.get("soft_update") instanceof SoftwareUpdateManager);

        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, ActivityLifecycleListener2.getInstance().getTopActivity());
        ActivityLifecycleListener2.getInstance().finishOthers();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, ActivityLifecycleListener2.getInstance().getTopActivity());
    }
}

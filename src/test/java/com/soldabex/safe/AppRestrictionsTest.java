package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.soldabex.safe.api.apprestrictions.AppRestrictions;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsApi;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsModel;
import com.soldabex.safe.api.apprestrictions.AppRestrictionsModel.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.SyncRegistry;

/** The control rules the desktop's launches go through: which app stops, and when a limited one does. */
@RunWith(RobolectricTestRunner.class)
public class AppRestrictionsTest {

    @Test
    public void aLimitedAppStopsOnlyOnceTheSyncedTimeIsUsedUpAndAnAwaitedOneAlways() {
        AppRestrictionsApi rules = AppRestrictions.get();
        rules.syncStrategy(true, Arrays.asList(new AppRestrictionsModel("com.example.limited", "Lim", Type.LIMITED),
                new AppRestrictionsModel("com.example.free", "Free", Type.WHITELIST),
                new AppRestrictionsModel("com.example.new", "", Type.WAIT_AUDIT)));
        assertFalse(rules.isBlock("com.example.limited"));
        assertFalse(rules.isBlock("com.example.free"));
        assertTrue(rules.isBlock("com.example.new"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_restrictions_wait_audit, "com.example.new"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("extra_tips"));

        SyncRegistry.get().getTimeRule().putTimeResidue(60000);
        rules.updateAppRestrictions();
        assertFalse(rules.isBlock("com.example.limited"));
        SyncRegistry.get().getTimeRule().putTimeResidue(0);
        rules.updateAppRestrictions();
        assertTrue(rules.isBlock("com.example.limited"));
    }
}

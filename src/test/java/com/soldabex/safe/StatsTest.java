package com.soldabex.safe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.MtaStatsManager;
import unnamed.PerceptionModule;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void perceptionModuleReportsActivityResumeAndPauseToStats() {
        PerceptionModule module = new PerceptionModule();
        module.init();
        module.exit();
        assertNotNull(MtaStatsManager.getInstance());
        Robolectric.buildActivity(Activity.class).setup().pause();
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MtaStat")) {
            logs.append(item.msg).append('\n');
        }
        assertTrue(logs.toString(), logs.toString().contains("page resume android.app.Activity"));
        assertTrue(logs.toString(), logs.toString().contains("page pause android.app.Activity"));
    }
}

package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soldabex.safe.module.apprestrictions.ui.ToastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Alone in its class: the activity stack is bound to the first Application of the test JVM. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionToastTest {

    /** The restriction tip shows the text it was sent and closes itself 2.5 s after showing. */
    @Test
    public void restrictionToastClosesAfterTwoAndAHalfSeconds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToastActivity.class)
                .putExtra("extra_tips", "游戏时间已用完");
        ActivityController<ToastActivity> controller = Robolectric.buildActivity(ToastActivity.class, intent).setup();
        ToastActivity activity = controller.get();
        assertEquals("游戏时间已用完", activity.tipView.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}

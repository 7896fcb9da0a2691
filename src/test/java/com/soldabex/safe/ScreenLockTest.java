package com.soldabex.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soldabex.safe.module.screenlock.presenter.ScreenLockActivity;
import com.soldabex.safe.module.screenlock.ui.SecurityPasswordEditText;
import com.soldabex.safe.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.ConfigProvider;
import unnamed.LockPrefs;

/** Alone in its class: the lock screen needs the app's start wiring (app context, off-time service). */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

    /**
     * The page shows the guardian's remark and phone (asked with the session's token) and reports itself shown;
     * five wrong passwords lock input for the lockout time; then the right password unlocks.
     */
    @Test
    public void fiveWrongTriesLockInputForTheLockTimeThenRightPasswordUnlocks() throws Exception {
        StubServer.start();
        StubServer.store().addToken("tk-lock");
        ConfigProvider.addHeader("token", "tk-lock");
        StubServer.store().put("eversunshine-desktop/lock/one", JsonParser.parseString(
                "{\"lockRemark\":\"Homework first\",\"children\":{\"parent\":{\"phoneNo\":\"13800000000\"}}}"));
        LockPrefs.setPassword("1234");
        LockPrefs.setLocked(true);
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        SecurityPasswordEditText input = activity.findViewById(R.id.pwd_edittext);
        TextView hint = activity.findViewById(R.id.input_password_incorrect_hint_tv);
        TextView remark = activity.findViewById(R.id.parent_tv);
        ServerWait.until(() -> remark.getText().toString().equals("Homework first"));
        assertEquals("13800000000", LockPrefs.getWarmPhone());
        ServerWait.until(() -> StubServer.store().list("eversunshine-desktop/lock/back").size() == 1);
        assertEquals("LOCK_SCREEN_YES", StubServer.store().list("eversunshine-desktop/lock/back").get(0)
                .getAsJsonObject().get("lockScreenStatus").getAsString());

        String firstHint = hint.getText().toString();
        for (int i = 0; i < 4; i++) {
            input.editText.setText("0000");
        }
        assertEquals("密码错误,还可以输入1次", hint.getText().toString());
        assertTrue(input.editText.isEnabled());

        input.editText.setText("0000");
        assertFalse(input.editText.isEnabled());
        assertEquals(0, LockPrefs.getLockTimes());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LockPrefs.DEFAULT_LOCK_TIME - 2000));
        assertFalse(input.editText.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(input.editText.isEnabled());
        assertEquals(LockPrefs.MAX_TIMES, LockPrefs.getLockTimes());
        assertEquals(firstHint, hint.getText().toString());

        input.editText.setText("1234");
        assertTrue(activity.isFinishing());
        assertFalse(ScreenLockActivity.isLockScreenShown);
        assertFalse(LockPrefs.isLocked());
    }
}

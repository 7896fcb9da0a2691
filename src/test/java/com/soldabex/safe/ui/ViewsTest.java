package com.soldabex.safe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void countDownButtonCountsSecondsThenOffersTheCodeAgain() {
        Context context = themed();
        CountDownButton button = new CountDownButton(context);

        button.setEnabled(false);
        assertEquals("60秒", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("59秒", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("49秒", button.getText().toString());

        // Enabling mid-count stops the countdown and restores the send-code label.
        button.setEnabled(true);
        String sendCode = context.getString(R.string.send_verify_code);
        assertEquals(sendCode, button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(sendCode, button.getText().toString());

        // Left alone, the countdown runs out and re-enables the button by itself.
        button.setEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(70, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(sendCode, button.getText().toString());
    }

    @Test
    public void emptyViewShowsItsErrorStateAndRetries() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.second_text, "网络不给力")
                .build();
        EmptyView emptyView = new EmptyView(themed(), attrs);
        View content = new View(emptyView.getContext());
        emptyView.setCustomView(content);
        emptyView.setVisibility(View.GONE);
        final int[] retries = {0};
        emptyView.setOnErrorRetryListener(() -> retries[0]++);
        ColorDrawable errorImage = new ColorDrawable(Color.RED);
        emptyView.setImage(errorImage, 1);

        emptyView.show();

        TextView message = emptyView.findViewById(R.id.text_view);
        ImageView image = emptyView.findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("网络不给力", message.getText().toString());
        assertEquals(errorImage, image.getDrawable());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, emptyView.findViewById(R.id.mp_loading).getVisibility());

        emptyView.setMessage("稍后再试", 1);
        emptyView.show();
        assertEquals("稍后再试", message.getText().toString());

        emptyView.performClick();
        assertEquals(1, retries[0]);
    }
}

/*
 * Button that counts down from 60 seconds once it is disabled and restores itself at zero.
 * setEnabled(false) shows the first label and queues a delayed message, and each message handled
 * on the main looper calls tickCountdown again. setEnabled(true), whether the last tick calls it
 * or outside code does, cancels pending ticks and restores the count and the
 * send-verification-code text.
 */
package com.soldabex.safe.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.soldabex.safe.R;

import java.lang.ref.WeakReference;

public class CountDownButton extends AppCompatButton {

    private int secondsLeft = 60;
    private String originalText;
    private CountdownHandler handler = new CountdownHandler(this);

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        originalText = getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            tickCountdown();
        } else {
            resetCountdown();
        }
    }

    /**
     * Shows the current value and then decrements it. From 60 the labels run "60秒" down to "1秒"
     * one second apart; after "1秒" the count reaches 0 and the button is re-enabled.
     */
    private void tickCountdown() {
        this.setText(secondsLeft-- + "秒");
        if (secondsLeft <= 0) {
            setEnabled(true);
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void resetCountdown() {
        handler.removeMessages(1);
        secondsLeft = 60;
        setText(R.string.send_verify_code);
    }

    /**
     * Holds the button only weakly, so a queued delayed tick does not keep a detached button
     * alive; if the button has been collected, the tick is dropped.
     */
    static class CountdownHandler extends Handler {
        private WeakReference<CountDownButton> buttonRef;

        public CountdownHandler(CountDownButton button) {
            super(Looper.getMainLooper());
            this.buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                CountDownButton button = buttonRef.get();
                if (button != null) {
                    button.tickCountdown();
                }
            }
        }
    }
}

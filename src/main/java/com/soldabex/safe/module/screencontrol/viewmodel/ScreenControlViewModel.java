// The screen-control screen's model: answers the request, ends the session, switches mic and speaker, and keeps a float window while the session runs outside the screen.
package com.soldabex.safe.module.screencontrol.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.screencontrol.ScreenControl;

import unnamed.BaseViewModel;
import unnamed.ScreenControlView;

public class ScreenControlViewModel implements BaseViewModel<ScreenControlView, Object> {
    /** The float window outlives the screen, so it is kept here and not per model. */
    private static View floatView;

    private final Activity activity;

    public ScreenControlViewModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void init() {
        // A new request rings until it is answered.
        if (!ScreenControl.get().isInControl()) {
            ScreenControl.get().startPlayingAudio(activity);
        }
    }

    public void acceptControl(ScreenControlView view) {
        ScreenControl.get().accept();
        updateControl(view);
    }

    public void refuse2() {
        ScreenControl.get().end(activity);
        activity.finish();
    }

    public void hangup() {
        ScreenControl.get().end(activity);
        activity.finish();
    }

    public boolean isInControl2() {
        return ScreenControl.get().isInControl();
    }

    public void toggleAudio(ScreenControlView view) {
        ScreenControl.get().setMicOn(activity, !ScreenControl.get().isMicOn());
        updateControl(view);
    }

    public void toggleSpeaker(ScreenControlView view) {
        ScreenControl.get().setSpeakerOn(activity, !ScreenControl.get().isSpeakerOn());
        updateControl(view);
    }

    /** Shows the screen's state; back on the screen, the float window goes away. */
    public void updateControl(ScreenControlView view) {
        hideFloatWindow(activity);
        if (view != null) {
            ScreenControl control = ScreenControl.get();
            view.showState(control.isInControl(), control.isMicOn(), control.isSpeakerOn());
        }
    }

    /** A session left running outside the screen shows a float window that brings the screen back. */
    public void toggleFloatWindow() {
        if (!ScreenControl.get().isInControl()) {
            hideFloatWindow(activity);
            return;
        }
        Context app = activity.getApplicationContext();
        if (floatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app))) {
            return;
        }
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        TextView button = new TextView(app);
        button.setText(R.string.screen_control_float);
        button.setPadding(24, 24, 24, 24);
        final Class<? extends Activity> screen = activity.getClass();
        button.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(button, params);
        floatView = button;
    }

    public static boolean isFloatWindowShown() {
        return floatView != null;
    }

    private static void hideFloatWindow(Context context) {
        if (floatView != null) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
            floatView = null;
        }
    }
}

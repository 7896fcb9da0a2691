package com.soldabex.safe.module.screencontrol.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldabex.safe.R;
import com.soldabex.safe.api.screencontrol.ScreenControl;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.module.screencontrol.viewmodel.ScreenControlViewModel;

import unnamed.AppContextHolder;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.ScreenControlView;
import unnamed.Toaster;

public class ScreenControlActivity extends BaseActivity<ScreenControlView, ScreenControlViewModel> {
    /**
     * Registered in onResume and unregistered in onPause; the calls must stay paired, or
     * unregisterReceiver throws IllegalArgumentException.
     */
    public final VolumeReceiver volumeReceiver = new VolumeReceiver();

    public final EventSubscriber volumeListener = new EventSubscriber() {
        @Override
        public void onEvent(Event event) {
            // Events can arrive when no view is attached.
            if (getView() != null) {
                getView().setVolume((Integer) event.getArgs()[0]);
            }
        }

        @Override
        public String getKey() {
            return "mike_voice_volume_change";
        }
    };

    /**
     * Set on hang-up so onPause does not switch to the float window for a call that is ending.
     */
    public boolean hungUp;

    private HomeKeyReceiver homeKeyReceiver;

    public ScreenControlActivity() {
        homeKeyReceiver = new HomeKeyReceiver();
    }

    private void onControlClick(View v) {
        int id = v.getId();
        if (id == R.id.remote_incoming_refuse) {
                getViewModel().refuse2();
        } else if (id == R.id.remote_incoming_accept) {
                // Acceptance goes ahead without waiting for the permission result.
                requestAudioPermission();
                getViewModel().acceptControl(getView());

        } else if (id == R.id.remote_help_minimized_iv) {
                finish();
        } else if (id == R.id.hang_up_background_layout) {
                hungUp = true;
                getViewModel().hangup();
        } else if (id == R.id.mike_background_layout) {
                // With the microphone permission, audio is toggled; otherwise it is requested, and
                // a denial disables the button until it is granted.
                if (PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    v.setEnabled(true);
                    getViewModel().toggleAudio(getView());
                } else {
                    requestPermissions(getString(R.string.permission_needs_audio),
                            new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    v.setEnabled(true);
                                    getViewModel().toggleAudio(getView());
                                }

                                @Override
                                public void onDenied() {
                                    Toaster.showText(getString(R.string.permission_refuse_audio));
                                    v.setEnabled(false);
                                }
                            });
                }
        } else if (id == R.id.speaker_background_layout) {
                getViewModel().toggleSpeaker(getView());
        }
    }

    @Override
    public String getPermissionTips() {
        return getString(R.string.permission_deny_audio);
    }

    public final void requestAudioPermission() {
        if (!PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(getString(R.string.permission_needs_audio),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                            Toaster.showText(getString(R.string.permission_refuse_audio));
                        }
                    });
        }
    }

    public final void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setupWindow runs before super.onCreate so these window features are in place before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置页面全屏显示
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//透明效果
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored until control is active.
        if (getViewModel().isInControl2()) {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle bundle) {
        setupWindow();
        super.onCreate(bundle);
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Lets the screen show over the lock screen and wake the device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        if (getView() != null) {
            getView().init();
            getView().setClickListener(
                    this::onControlClick,
                    R.id.mike_background_layout,
                    R.id.speaker_background_layout,
                    R.id.hang_up_background_layout,
                    R.id.remote_help_minimized_iv,
                    R.id.hang_up_background_layout,
                    R.id.remote_incoming_refuse,
                    R.id.remote_incoming_accept);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(homeKeyReceiver);
        // Removes the task as well, so no entry is left in recents.
        finishAndRemoveTask();
        ScreenControl.get().stopPlayingAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(volumeListener);
        unregisterReceiver(volumeReceiver);

        // Leaving without hanging up moves the session to the float window.
        if (!hungUp) {
            getViewModel().toggleFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(volumeListener);
        // Any volume change stops the audio being played.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        getViewModel().updateControl(getView());
    }

    public static class VolumeReceiver extends BroadcastReceiver {
        public VolumeReceiver() { }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() != null) {
                if (TextUtils.equals("android.media.VOLUME_CHANGED_ACTION", intent.getAction())) {
                    ScreenControl.get().stopPlayingAudio();
                }
            }
        }
    }

    /**
     * While no control session is active, pressing home or opening recents refuses the request.
     * The pending refusal is removed before posting, so repeated broadcasts refuse only once,
     * after 10 ms.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        public Runnable dismissTask = this::dismiss;

        public HomeKeyReceiver() { }

        private void dismiss() {
            getViewModel().refuse2();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (!getViewModel().isInControl2()) {
                // Only the "homekey" and "recentapps" reasons act; an intent without a reason is
                // ignored.
                if (intent.getStringExtra("reason") != null) {
                    String reason = intent.getStringExtra("reason");
                    if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                        AppContextHolder.getInstance().getMainHandler().removeCallbacks(dismissTask);
                        AppContextHolder.getInstance().getMainHandler().postDelayed(dismissTask, 10);
                    }
                }
            }
        }
    }
}

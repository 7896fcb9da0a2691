package com.soldabex.safe.module.apprestrictions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.soldabex.safe.R;
import unnamed.LoginManager;
import com.soldabex.safe.ui.RoundImageView;

import unnamed.ActivityLifecycleListener2;
import unnamed.AppContextHolder;
import unnamed.BasePopupActivity;
import unnamed.ScreenUtils;
import unnamed.ImageLoader;
import unnamed.AppConfig;

public class ToastActivity extends BasePopupActivity {
    // Closes this toast screen; posted with a delay in onResume
    public static Runnable finishRunnable = () -> {
        try {
            ActivityLifecycleListener2.getInstance().finishActivitiesOfClass(ToastActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    public RoundImageView avatarView;
    public TextView tipView;

    @Override
    public int getPopupSize() {
        return ScreenUtils.dpToPx(240.0f);
    }

    @Override
    public int getMinSize() {
        return getPopupSize();
    }

    /**
     * An empty avatar id shows the default image directly; otherwise the default is shown while
     * loading and if loading fails.
     */
    public final void loadAvatar() {
        String avatarId = LoginManager.getInstance().getAvatarId();

        if (TextUtils.isEmpty(avatarId)) {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            ImageLoader.Builder faceImageLoader = ImageLoader.builder();
            String api = AppConfig.getFileBrowseUrl(avatarId);
            faceImageLoader.load(api);
            faceImageLoader.placeholder(R.mipmap.ic_default_avatar);
            faceImageLoader.error(R.mipmap.ic_default_avatar);
            faceImageLoader.centerCrop();
            faceImageLoader.thumbnail(0.3f);
            faceImageLoader.into(avatarView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_restriction_toast_layout);
        avatarView = findViewById(R.id.rv_user_avatar);
        tipView = findViewById(R.id.tv_show_tip);
        // A missing "extra_tips" extra leaves the tip empty.
        tipView.setText(getIntent().getStringExtra("extra_tips"));
        loadAvatar();
        setFinishOnTouchOutside(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            tipView.setText(intent.getStringExtra("extra_tips"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the timer and closes at once, so the toast never stays open after leaving the
        // foreground.
        AppContextHolder.getInstance().getMainHandler().removeCallbacks(finishRunnable);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps at most one pending close; each resume restarts the 2500
        // ms window.
        AppContextHolder.getInstance().getMainHandler().removeCallbacks(finishRunnable);
        AppContextHolder.getInstance().getMainHandler().postDelayed(finishRunnable, 2500);
    }
}

package com.soldabex.safe.module.guide.ui.auto;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import android.support.v4.app.Fragment;

import com.soldabex.safe.R;
import com.soldabex.safe.api.guard.Guard;
import com.soldabex.safe.api.guide.Guide;
import com.soldabex.safe.api.guide.model.GuidePermission;

import unnamed.AccessibilityGuideFragment;
import unnamed.AppContextHolder;
import unnamed.AutoGuideFinishFragment;
import unnamed.AutoGuideFragment;
import unnamed.AutoGuideStepFragment;
import android.support.v4.content.ContextCompat;
import unnamed.DelayedLauncher;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.GuideLauncher;
import unnamed.GuideStatus;
import unnamed.GuideTaskManager;
import unnamed.ScreenUtils;
import android.support.v7.app.AppCompatActivity;

public class AutoGuideHomeActivity extends AppCompatActivity {
    public boolean accessibilityOpened;

    /**
     * Picks the guide page from the accessibility state: on shows AutoGuideFragment, off shows
     * AccessibilityGuideFragment. When on, a step or finish page already showing is kept, so the
     * guide never jumps back to its start.
     */
    public final void switchGuideFragment(boolean isAccessibilityOpen) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment currentFragment = supportFragmentManager.findFragmentById(R.id.layout_container);
        Fragment toFragment = currentFragment;

        if (currentFragment == null) {
            if (isAccessibilityOpen) {
                toFragment = new AutoGuideFragment();
            } else {
                toFragment = new AccessibilityGuideFragment();
            }
        } else {
            if (isAccessibilityOpen && !(currentFragment instanceof AutoGuideFragment)) {
                if (currentFragment instanceof AutoGuideStepFragment) {
                    return;
                } else if (currentFragment instanceof AutoGuideFinishFragment) {
                    return;
                }
                toFragment = new AutoGuideFragment();
            } else if (!isAccessibilityOpen && !(currentFragment instanceof AccessibilityGuideFragment)) {
                toFragment = new AccessibilityGuideFragment();
            }
        }

        // A transaction is committed only on a real change, so a resume with an unchanged state
        // keeps the current page.
        if (currentFragment != toFragment) {
            FragmentTransaction mf = supportFragmentManager.beginTransaction();
            mf.replace(R.id.layout_container, toFragment);
            mf.commit();
        }
    }

    @Override
    public void finish() {
        // Also removes the task, so the guide does not remain in recents.
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate; the light status bar flag exists only from API 23.
        int mVisibility = getWindow().getDecorView().getSystemUiVisibility();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    mVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main_layout);
        ScreenUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        // The guard stays off while the guide runs.
        Guard.get().setEnable(false);
        AppContextHolder.getInstance().getMainHandler().post(GuideTaskManager.INSTANCE::start);
        // Captured once at creation; onResume uses it to launch the pending target a single time.
        accessibilityOpened = GuideLauncher.getInstance().isPending();
    }

    @Override
    public void onResume() {
        super.onResume();
        Guard.get().checkRights();
        boolean isAccessibilityOpen = Guide.get().isOpen(GuidePermission.ACCESSIBILITY_SERVICE);
        switchGuideFragment(isAccessibilityOpen);
        GuideStatus.INSTANCE.refresh();

        if (accessibilityOpened) {
            // Waits until accessibility is on and the guide tasks are idle; clearing the flag
            // first keeps later resumes from launching again.
            if (isAccessibilityOpen && !GuideTaskManager.INSTANCE.isRunning()) {
                accessibilityOpened = false;

                runOnUiThread(() -> DelayedLauncher.INSTANCE.launch(() -> {
                    GuideLauncher.getInstance().launch();
                }));
            }
        }
    }
}

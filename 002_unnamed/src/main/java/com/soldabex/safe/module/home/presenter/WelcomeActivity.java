/*
 * Splash screen that asks for a set of permissions on first login, shows WelcomePage, and opens
 * MainActivity after a 2000 ms delay on the main handler. The delayed runnable is kept in a field
 * so onDestroy can cancel it along with the presenter's request. This prevents a launch after the
 * screen is gone.
 */
package com.soldabex.safe.module.home.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppContextHolder;
import unnamed.AppSettings;
import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import unnamed.SubscriptionPresenter;
import unnamed.WelcomePage;

/**
 * Welcome / splash activity. Displays the welcome screen then navigates to {@link MainActivity}.
 */
public class WelcomeActivity extends BaseActivity3 {

    private Runnable launchRunnable;

    /**
     * Passed together to checkPermissions on first login only; later launches do not ask again.
     */
    @SuppressLint("InlinedApi")
    private String[] requiredPermissions = new String[]{
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    public SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenter();
    }

    @Override
    public Class<WelcomePage> getViewClass() {
        return WelcomePage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppSettings.isFirstLogin()) {
            checkPermissions(null, requiredPermissions, null);
            // The flag is set right after the request is made, whatever the user answers, so
            // declined permissions are not asked for again on the next start.
            AppSettings.markLoggedIn();
        }

        ((WelcomePage) viewDelegate).initView();

        launchRunnable = new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.launchMainActivity();
            }
        };
        // Posted rather than run directly so the welcome page stays visible for two seconds; the
        // field keeps the reference that onDestroy removes.
        AppContextHolder.getInstance().getMainHandler().postDelayed(launchRunnable, 2000);
    }

    private void launchMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here removes the splash from the back stack, so back from MainActivity does
        // not return to it.
        finish();
    }

    @Override
    public void onDestroy() {
        // Removing the runnable stops a pending launch of MainActivity if the splash is destroyed
        // within the two-second delay.
        AppContextHolder.getInstance().getMainHandler().removeCallbacks(launchRunnable);
        ((SubscriptionPresenter) presenter).cancelRequest();
        super.onDestroy();
    }

    /**
     * Left empty, so the base status-bar styling is not applied on this screen.
     */
    @Override
    public void applyStatusBar() {
    }
}

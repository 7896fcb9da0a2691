/*
 * Shows the system settings screen, where five rows share this activity as click listener and
 * onClick picks the action by view id. Two rows open screens directly by intent, and two pass
 * codes 10 and 11 to LauncherResolver.INSTANCE.launch. The last starts a software-update check
 * through SoftUpdateServices. The layout must be set before initToolbar and initViews look up
 * views.
 */
package com.soldabex.safe.module.setting.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.module.softmanager.presenter.SoftwareManagerActivity;

import com.soldabex.safe.base.BaseActivity;
import unnamed.LauncherResolver;
import unnamed.SoftUpdateServices;

public class AppSettingSystemActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout softContainer;
    private RelativeLayout tellContainer;
    private RelativeLayout bluetoothContainer;
    private RelativeLayout aboutPhoneContainer;
    private RelativeLayout updateSoftContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_system);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        // Back navigation only finishes this activity.
        toolbar.setNavigationOnClickListener(view -> AppSettingSystemActivity.this.onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        softContainer = (RelativeLayout) findViewById(R.id.setting_soft_container);
        tellContainer = (RelativeLayout) findViewById(R.id.setting_tell_container);
        bluetoothContainer = (RelativeLayout) findViewById(R.id.setting_bluetooth_container);
        updateSoftContainer = (RelativeLayout) findViewById(R.id.setting_update_soft_container);


        aboutPhoneContainer = (RelativeLayout) findViewById(R.id.setting_about_phone_container);
        // The about-phone row is looked up last but registered like the others, so all five rows
        // reach onClick.
        softContainer.setOnClickListener(this);
        tellContainer.setOnClickListener(this);
        bluetoothContainer.setOnClickListener(this);
        updateSoftContainer.setOnClickListener(this);
        aboutPhoneContainer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_soft_container) {
                // Opens SoftwareManagerActivity by explicit class instead of going through
                // LauncherResolver.
                startActivity(new Intent(this, SoftwareManagerActivity.class));
        } else if (id == R.id.setting_tell_container) {
                // The phone and bluetooth rows ignore the boolean returned by launch, so a failed
                // launch leaves this screen as it is.
                LauncherResolver.INSTANCE.launch(this,10);

        } else if (id == R.id.setting_bluetooth_container) {
                LauncherResolver.INSTANCE.launch(this,11);

        } else if (id == R.id.setting_update_soft_container) {
                // Hands the check to the SoftUpdateServices instance returned by get(), passing
                // this activity as the context.
                SoftUpdateServices.get().checkSoftUpdateWithLoadingDialog(this);
        } else if (id == R.id.setting_about_phone_container) {
                // Uses the platform's ACTION_DEVICE_INFO_SETTINGS action, so the system decides
                // which settings screen handles it.
                startActivity(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS));

        }
    }
}

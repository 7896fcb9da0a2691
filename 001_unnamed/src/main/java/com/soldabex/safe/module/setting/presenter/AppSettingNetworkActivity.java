/*
 * Shows the network settings screen: the toolbar's back arrow closes the activity, and three row
 * containers send their clicks to onClick, which picks an action by view id. onCreate must set the
 * layout before initToolbar and initViews, because both look views up in it.
 */
package com.soldabex.safe.module.setting.presenter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldabex.safe.R;

import com.soldabex.safe.base.BaseActivity;
import unnamed.LauncherResolver;

public class AppSettingNetworkActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout gprsContainer;
    private RelativeLayout wifiContainer;
    private RelativeLayout dataGetContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_network);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        // Back navigation goes through onBackClick, which only finishes this activity.
        toolbar.setNavigationOnClickListener(view -> AppSettingNetworkActivity.this.onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        gprsContainer = (RelativeLayout) findViewById(R.id.setting_network_gprs_container);
        wifiContainer = (RelativeLayout) findViewById(R.id.setting_network_wifi_container);
        dataGetContainer = (RelativeLayout) findViewById(R.id.setting_data_get_container);
        // All three rows share this activity as their listener, so onClick tells them apart by
        // view id.
        gprsContainer.setOnClickListener(this);
        wifiContainer.setOnClickListener(this);
        dataGetContainer.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two network rows pass codes 1 and 2 to LauncherResolver.INSTANCE.launch and ignore
        // its boolean result, unlike the screen-lock row in AppSettingPersonalActivity.
        if (id == R.id.setting_network_gprs_container) {
              LauncherResolver.INSTANCE.launch(this,1);
        } else if (id == R.id.setting_network_wifi_container) {
                LauncherResolver.INSTANCE.launch(this,2);
        } else if (id == R.id.setting_data_get_container) {
        }


    }
}

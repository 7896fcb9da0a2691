/*
 * Shows a two-tab screen with a ThirdPartyAppFragment page and an SdcardAppFragment page, plus a
 * toolbar whose back icon closes the activity. onCreate inflates the shared manager layout, then
 * builds the pager and tabs, then the toolbar.
 */
package com.soldabex.safe.module.softmanager.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdcardAppFragment;
import unnamed.ThirdPartyAppFragment;
import unnamed.TabPagerAdapter;
import com.soldabex.safe.base.BaseActivity;
import unnamed.AppContextHolder;

public class SoftwareManagerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the setup methods run, or their findViewById calls
        // return null.
        setContentView(R.layout.common_manager_layout);

        setupViewPager();
        setupToolbar();
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The order of this list sets the page order.
        fragmentList.add(new ThirdPartyAppFragment());
        fragmentList.add(new SdcardAppFragment());

        // The pager and tab views are found by name through the skin proxy instead of R.id
        // constants.
        SkinProxy skinProxy = AppContextHolder.getInstance().getSkin();
        ViewPager viewPager = (ViewPager) findViewById(skinProxy.getStyleId("common_pager"));
        viewPager.setAdapter(new TabPagerAdapter(this, fragmentList,
                skinProxy.getStringArray2("softmanager_titles")));
        TabLayout tabLayout = (TabLayout) findViewById(skinProxy.getStyleId("common_tab_layout"));
        // The adapter is set first because setupWithViewPager builds the tabs from it.
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers both pages, so neither fragment is destroyed when swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void onNavigationClick(View v) {
        finish();
    }
}

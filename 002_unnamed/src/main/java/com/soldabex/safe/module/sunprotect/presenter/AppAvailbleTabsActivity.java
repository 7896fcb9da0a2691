package com.soldabex.safe.module.sunprotect.presenter;

import android.os.Bundle;

import unnamed.AppAvailableActivity;
import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import unnamed.EmptyDataBinder;

/**
 * Dialog-free screen whose setup all happens in onCreate. The other overrides only call through to
 * the base class.
 */
public class AppAvailbleTabsActivity extends BaseActivity3 {
    @Override
    public BaseViewModel providePresenter() {
        // Delegates to createPresenter, so the view model is created as a new EmptyDataBinder.
        return createPresenter();
    }

    public EmptyDataBinder createPresenter() {
        return new EmptyDataBinder();
    }

    @Override
    public Class<AppAvailableActivity> getViewClass() {
        return AppAvailableActivity.class;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate so the base setup is done first. The cast assumes the view
        // model is the class getViewClass names.
        super.onCreate(savedInstanceState);
        ((AppAvailableActivity) viewDelegate).setupViews(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

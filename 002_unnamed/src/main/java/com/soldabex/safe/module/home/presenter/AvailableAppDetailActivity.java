/*
 * Hosts the AvailableAppDetailPage view with an EmptyDataBinder presenter; onCreate casts
 * viewDelegate to the type that getViewClass returns and hands it the activity.
 */
package com.soldabex.safe.module.home.presenter;

import android.os.Bundle;

import unnamed.AvailableAppDetailPage;
import unnamed.BaseActivity3;
import unnamed.EmptyDataBinder;
import unnamed.BaseViewModel;

/**
 * Activity for viewing available app detail page.
 */
public class AvailableAppDetailActivity extends BaseActivity3 {

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    public EmptyDataBinder createPresenter() {
        return new EmptyDataBinder();
    }

    @Override
    public Class<AvailableAppDetailPage> getViewClass() {
        return AvailableAppDetailPage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AvailableAppDetailPage) viewDelegate).setupView(this);
    }
}

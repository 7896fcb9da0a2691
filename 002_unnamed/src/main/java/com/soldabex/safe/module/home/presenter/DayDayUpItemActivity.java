/*
 * Shows the DayDayUpItemPage list, fed by a NewsPresenter. After super.onCreate it gives the page
 * two callbacks, one to reload and one to load more, then starts the first load. The presenter is
 * released in onDestroy before the base teardown.
 */
package com.soldabex.safe.module.home.presenter;

import android.os.Bundle;

import unnamed.BaseActivity3;
import unnamed.DayDayUpItemPage;
import unnamed.NewsPresenter;
import unnamed.BaseViewModel;

/**
 * Activity for viewing day-day-up items.
 */
public class DayDayUpItemActivity extends BaseActivity3 {

    private int currentIndex = 1;

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public Class<DayDayUpItemPage> getViewClass() {
        return DayDayUpItemPage.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DayDayUpItemPage) viewDelegate).initView(this,
                () -> DayDayUpItemActivity.this.reloadDayData(),
                () -> DayDayUpItemActivity.this.onDayChanged());

        ((NewsPresenter) presenter).loadItems((DayDayUpItemPage) viewDelegate);
    }

    /**
     * Given to the page as its first callback; it repeats the initial load from scratch.
     */
    private void reloadDayData() {
        ((NewsPresenter) presenter).loadItems((DayDayUpItemPage) viewDelegate);
    }

    /**
     * Given to the page as its second callback; unlike reloadDayData it asks the presenter for
     * further items.
     */
    private void onDayChanged() {
        ((NewsPresenter) presenter).loadMoreItems((DayDayUpItemPage) viewDelegate);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void onDestroy() {
        ((NewsPresenter) presenter).release();
        super.onDestroy();
    }
}

package com.soldabex.safe.module.timemanager.presenter;

import android.os.Bundle;

import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import unnamed.TimerDataLoader;
import unnamed.TimerManagerView;

public class TimerManagerActivity extends BaseActivity3 {
    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    public TimerDataLoader createPresenter() {
        return new TimerDataLoader();
    }

    @Override
    public Class<TimerManagerView> getViewClass() {
        return TimerManagerView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Toolbar and views are set up before loadTimerData, which receives the view model to
        // fill. The casts rely on the types getViewClass and createPresenter return.
        super.onCreate(savedInstanceState);
        ((TimerManagerView) viewDelegate).initToolbar(this);
        ((TimerManagerView) viewDelegate).initViews();
        ((TimerDataLoader) presenter).loadTimerData((TimerManagerView) viewDelegate);
    }
}

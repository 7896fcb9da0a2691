package com.soldabex.safe.module.timemanager.presenter;

import android.os.Bundle;

import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import unnamed.TimerDataLoader;
import unnamed.TimerManagerView;

public class TimerManagerActivity extends BaseActivity3 {
    @Override
    public BaseViewModel createViewModel() {
        return createPresenter();
    }

    public TimerDataLoader createPresenter() {
        return new TimerDataLoader();
    }

    @Override
    public Class<TimerManagerView> getViewModelClass() {
        return TimerManagerView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Toolbar and views are set up before loadTimerData, which receives the view model to
        // fill. The casts rely on the types getViewModelClass and createPresenter return.
        super.onCreate(savedInstanceState);
        ((TimerManagerView) viewModel).initToolbar(this);
        ((TimerManagerView) viewModel).initViews();
        ((TimerDataLoader) presenter).loadTimerData((TimerManagerView) viewModel);
    }
}

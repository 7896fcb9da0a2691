/*
 * Sets the fixed login_check_progress_layout as its content view after base setup; it holds no
 * other logic or handlers of its own.
 */
package com.soldabex.safe.module.user.presenter;

import android.os.Bundle;

import com.soldabex.safe.R;

import unnamed.BaseViewModel;
import unnamed.BaseActivity3;
import unnamed.SkinViewDelegate;

public class LoginCheckActivity extends BaseActivity3<SkinViewDelegate, BaseViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_check_progress_layout);
    }

}

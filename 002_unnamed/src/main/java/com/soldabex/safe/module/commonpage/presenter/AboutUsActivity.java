/*
 * Shows the about screen through the AboutUsPresenter page and opens the user agreement in
 * CommonLoadUrlActivity when its text is tapped. providePresenter supplies an EmptyDataBinder, and
 * getViewClass names the page type that onCreate and bindEvents cast viewDelegate to, so the two
 * must stay in step.
 */
package com.soldabex.safe.module.commonpage.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.module.commonpage.CommonLoadUrlActivity;

import unnamed.AboutUsPresenter;
import unnamed.AppConfig;
import unnamed.BaseActivity3;
import unnamed.EmptyDataBinder;
import unnamed.BaseViewModel;

/**
 * Activity for displaying the about page.
 */
public class AboutUsActivity extends BaseActivity3 {

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    public EmptyDataBinder createPresenter() {
        return new EmptyDataBinder();
    }

    @Override
    public Class<AboutUsPresenter> getViewClass() {
        return AboutUsPresenter.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AboutUsPresenter) viewDelegate).bindView(this);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();

        ((AboutUsPresenter) viewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                // Only user_agreement_tv is registered with the listener, so this is the one id
                // that ever reaches here.
                if (viewId == R.id.user_agreement_tv) {
                    Intent intent = new Intent(AboutUsActivity.this, CommonLoadUrlActivity.class);
                    // The "load_url" and "title" keys must match those read in
                    // CommonLoadUrlActivity.readIntentExtras, or the page opens blank and
                    // untitled.
                    intent.putExtra("load_url", AppConfig.getAgreementUrl());
                    intent.putExtra("title", "阳光守护声明及服务协议");
                    startActivity(intent);
                }
            }
        }, new int[]{R.id.user_agreement_tv});
    }
}

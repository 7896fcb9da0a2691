// The add-appoint screen (AddAppointActivity2 is its view): type, duration and expiry pickers, up to 3 pictures, and the submit button that posts the appoint through AddAppointPresenter.
package com.soldabex.safe.module.sunappoint.presenter;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.R;

import unnamed.AddAppointActivity2;
import unnamed.AddAppointPresenter;
import unnamed.BaseActivity3;

public class AddAppointActivity extends BaseActivity3<AddAppointActivity2, AddAppointPresenter> {

    /** The request code the page opens the picture selector with. */
    private static final int REQUEST_PICTURES = 188;

    @Override
    public Class<AddAppointActivity2> getViewClass() {
        return AddAppointActivity2.class;
    }

    /** The page asks for the presenter again to hand it the pictures: keep the one already made. */
    @Override
    public AddAppointPresenter providePresenter() {
        return presenter != null ? presenter : new AddAppointPresenter();
    }

    @Override
    public void initViews() {
        viewDelegate.bindViews(this);
    }

    @Override
    public void bindEvents() {
        viewDelegate.findView(R.id.layout_promise_type).setOnClickListener(v -> viewDelegate.showTypeDialog());
        viewDelegate.findView(R.id.layout_add_time).setOnClickListener(v -> viewDelegate.showDurationDialog());
        viewDelegate.findView(R.id.layout_out_of_date).setOnClickListener(v -> viewDelegate.showDatePicker());
        viewDelegate.findView(R.id.btn_submit_appoint).setOnClickListener(v -> {
            if (viewDelegate.checkContent()) {
                presenter.submit(viewDelegate, this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURES && resultCode == Activity.RESULT_OK && data != null) {
            viewDelegate.onActivityResult(data);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        if (viewDelegate != null) {
            viewDelegate.clearCachedFiles();
        }
        super.onDestroy();
    }
}

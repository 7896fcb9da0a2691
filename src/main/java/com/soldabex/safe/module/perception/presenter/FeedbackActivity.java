// The feedback screen the Mine tab opens: FeedbackActivity3 is its view, FeedbackPresenter sends it.
package com.soldabex.safe.module.perception.presenter;

import com.soldabex.safe.R;

import unnamed.BaseActivity3;
import unnamed.FeedbackActivity3;
import unnamed.FeedbackPresenter;

public class FeedbackActivity extends BaseActivity3<FeedbackActivity3, FeedbackPresenter> {

    @Override
    public FeedbackPresenter providePresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public Class<FeedbackActivity3> getViewClass() {
        return FeedbackActivity3.class;
    }

    @Override
    public void initViews() {
        super.initViews();
        viewDelegate.initViews(this);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        // Sends only when the question and the e-mail are both filled; the presenter shows the result.
        viewDelegate.setClickListeners(v -> {
            if (viewDelegate.validateInput() && presenter != null) {
                presenter.submitFeedback(viewDelegate.nextViewId(), viewDelegate.getEmail());
            }
        }, R.id.mine_feedback_submit);
    }
}

// The appoint detail screen: shows the appoint a list row hands over (AppointDetailActivity is its view), loads its comments, sends a new one and reloads them when "event_refresh_appointdetail_comment" is posted.
package com.soldabex.safe.module.sunappoint.presenter;

import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.AppointInfo;

import java.util.ArrayList;

import unnamed.AppointCommentBinder;
import unnamed.AppointDetailActivity;
import unnamed.BaseActivity3;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.Toaster;

public class AppointListItemDetailActivity extends BaseActivity3<AppointDetailActivity, AppointCommentBinder> {

    public static final String EVENT_REFRESH_COMMENT = "event_refresh_appointdetail_comment";

    private AppointInfo appointInfo;

    private final EventSubscriber refreshSubscriber = new EventSubscriber() {
        @Override
        public String getKey() {
            return EVENT_REFRESH_COMMENT;
        }

        @Override
        public void onEvent(Event em) {
            loadComments();
        }
    };

    @Override
    public Class<AppointDetailActivity> getViewClass() {
        return AppointDetailActivity.class;
    }

    @Override
    public AppointCommentBinder providePresenter() {
        return new AppointCommentBinder();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        appointInfo = (AppointInfo) getIntent().getSerializableExtra("extra_appointitem_baseinfo");
        ArrayList<LocalMedia> pictures = (ArrayList<LocalMedia>) getIntent().getSerializableExtra("extra_appointitem_picinfolist");
        viewDelegate.bindInfo(appointInfo, pictures);
        viewDelegate.setupTouchListeners();
        loadComments();
    }

    @Override
    public void bindEvents() {
        View commentButton = viewDelegate.findView(R.id.comment);
        commentButton.setOnClickListener(v -> viewDelegate.showCommentBox());
        View sendButton = viewDelegate.findView(R.id.comment_send_textview);
        sendButton.setOnClickListener(v -> sendComment());
        EventBus.getInstance().register(refreshSubscriber);
    }

    private void loadComments() {
        if (appointInfo != null && presenter != null) {
            presenter.loadComments(viewDelegate, appointInfo.getId());
        }
    }

    /** Sends the typed comment; a blank one is refused with a toast and not sent. */
    private void sendComment() {
        String content = viewDelegate.getCommentEdit().getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toaster.showText(getString(R.string.appoint_comment_empty));
            return;
        }
        if (appointInfo != null) {
            presenter.submitComment(viewDelegate, content, appointInfo.getId());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(refreshSubscriber);
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }
}

/*
 * Shows a fixed-width dialog that starts the app update download and mirrors its progress. The
 * update info arrives as the "extra_update_info" extra in onCreate or onNewIntent. onStart hands
 * that info, together with a Messenger wrapping the shared DownloadProgressHandler, to
 * CommonService and registers this activity as the handler's listener. onStop and the button click
 * detach the listener again, and the complete and failed callbacks close the dialog.
 */
package com.soldabex.safe.module.update.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.service.CommonService;

import unnamed.AppContextHolder;
import unnamed.BaseViewModel;
import unnamed.DownloadProgressHandler;
import unnamed.DownloadProgressView;
import unnamed.FixedSizeActivity;
import unnamed.ScreenUtils;
import unnamed.UpdateNotifier;

/**
 * 显示下载进度的对话框
 */
public class DownloadActivity extends FixedSizeActivity<DownloadProgressView, BaseViewModel> implements DownloadProgressHandler.DownloadListener {
    /**
     * Set by handleIntent and sent to the service in onStart; cleared in onDestroy.
     */
    private UpdateAppInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not dismiss it, so only the button or a download result
        // closes it.
        setFinishOnTouchOutside(false);
        handleIntent(getIntent());
    }

    @Override
    public int getDialogWidth() {
        // Multiplies before dividing so integer math keeps precision: a 1080-pixel screen gives
        // 1080 * 9 / 10 = 972.
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Without update info there is nothing to download, so the dialog closes before any view
     * setup.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        info = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (info == null) {
            finish();
            return;
        }
        viewDelegate.initViews();
        viewDelegate.setClickListeners(this::onButtonClick, new int[]{R.id.btn_p});
    }

    private void onButtonClick(View view) {
        // Detaching first keeps later progress callbacks from reaching a finishing activity;
        // nothing here stops the service itself.
        DownloadProgressHandler.getInstance().setListener(null);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        UpdateNotifier.cancelNotification();
        // Runs on every start, so each return to the foreground sends the start request again with
        // a fresh Messenger, and messages the service sends through it arrive at the shared
        // handler.
        Messenger messenger = new Messenger(DownloadProgressHandler.getInstance());
        Intent intent = new Intent(this, CommonService.class);
        intent.setAction("soft_update_start");
        intent.putExtra("extra_update_info", info);
        intent.putExtra("extra_messenger", messenger);
        AppContextHolder.getInstance().getAppContext().startService(intent);
        DownloadProgressHandler.getInstance().setListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart so the singleton handler keeps no reference to a
        // stopped activity.
        DownloadProgressHandler.getInstance().setListener(null);
    }

    @Override
    public void onProgress(int progress) {
        if (viewDelegate != null) {
            viewDelegate.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        info = null;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Class<DownloadProgressView> getViewClass() {
        return DownloadProgressView.class;
    }

    @Override
    public UpdateAppInfo getUpdateInfo() {
        return info;
    }

    @Override
    public void onDownloadComplete() {
        finish();
    }

    @Override
    public void onDownloadFailed() {
        if(null != viewDelegate){
            viewDelegate.showDownloadFailed();
        }
        finish();
    }
}

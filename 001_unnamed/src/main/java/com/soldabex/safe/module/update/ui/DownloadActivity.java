/*
 * Shows a fixed-size dialog that reports the progress of an app update download and closes itself
 * when the download succeeds or is cancelled. The update info arrives as a serializable intent
 * extra, both on create and on each new intent, and the screen finishes at once when it is
 * missing. Each onStart asks a shared service to run the update action, handing it the update info
 * and a Messenger that wraps the DownloadManager singleton. It then registers this activity as
 * that singleton's callback. onStop and the close button clear the callback again, so progress
 * events stop reaching a hidden or finished screen.
 */
package com.soldabex.safe.module.update.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.FrameLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import unnamed.AppContextHolder;
import unnamed.FixedSizeActivity;
import unnamed.DownloadManager;
import unnamed.DownloadPreparer;
import unnamed.DownloadView;
import unnamed.BaseViewModel;
import unnamed.ScreenUtils;

public class DownloadActivity extends FixedSizeActivity<DownloadView, BaseViewModel> implements DownloadManager.DownloadCallback {
    /**
     * Set by loadUpdateInfo, sent to the service on every onStart and cleared in onDestroy.
     */
    public UpdateAppInfo updateInfo;

    private void handleClick(View view) {
        // Clearing the callback before finishing keeps onProgress and onSuccess from reaching a
        // dialog the user has already closed.
        DownloadManager.getInstance().setCallback(null);
        finish();
    }

    @Override
    public UpdateAppInfo getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public int getDialogWidth() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogHeight() {
        // Integer arithmetic gives 85 percent of the screen height, truncated; a 2000 px screen
        // gives 1700.
        int h = ScreenUtils.getScreenHeight() * 85 / 100;
        return h;
    }

    public final void loadUpdateInfo(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        updateInfo = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (updateInfo == null) {
            finish();
            return;
        }

        // Reached only with valid info; the view enters its downloading state and the positive
        // button is bound to close the dialog.
        viewDelegate.showDownloading();

        viewDelegate.bindClicks((v) -> handleClick(v), R.id.btn_p);
    }

    @Override
    public void onCancel() {
        if (viewDelegate != null) {
            viewDelegate.reset();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        loadUpdateInfo(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateInfo = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUpdateInfo(intent);
    }

    @Override
    public void onProgress(int progress) {
        if (viewDelegate != null) {
            viewDelegate.updateProgress(progress);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Preparation runs before the service intent is built, on every return to the visible
        // state.
        DownloadPreparer.prepare();

        Messenger messenger = new Messenger(DownloadManager.getInstance());
        Intent intent = new Intent(this, CommonService.class);
        intent.setAction("com.soldabex.safe.childrennetguard.action.update");
        intent.putExtra("extra_update_info", updateInfo);
        intent.putExtra("extra_messenger", messenger);

        // The service is started from the application context, and the callback is registered only
        // after the start call.
        AppContextHolder.getInstance().getAppContext().startService(intent);

        DownloadManager.getInstance().setCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        DownloadManager.getInstance().setCallback(null);
    }

    @Override
    public void onSuccess() {
        finish();
    }
}

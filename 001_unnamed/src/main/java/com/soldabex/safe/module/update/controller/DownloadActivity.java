/*
 * Shows download progress for an app update in a dialog-sized window and starts the download
 * through CommonService. onCreate and onNewIntent read the UpdateAppInfo extra. onStart sends that
 * info to the service together with a Messenger wrapping the UpdateDownloadHandler singleton, then
 * registers this activity as the handler's callback. The handler reports back through onProgress,
 * onComplete or onDownloadFailed. The callback is cleared in onStop and on the button click, so
 * reports only reach an activity that is started.
 */
package com.soldabex.safe.module.update.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.view.View;
import android.widget.LinearLayout;

import com.soldabex.safe.R;
import com.soldabex.safe.common.service.CommonService;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import unnamed.AppContextHolder;
import unnamed.BaseViewModel;
import unnamed.DownloadViewDelegate;
import unnamed.BaseActivity3;
import unnamed.ScreenUtils;
import unnamed.UpdateDownloadHandler;
import unnamed.UpdateNotifier2;
import unnamed.ViewHolder;

/**
 * 下载Activity<br>
 * 设置自己成为UpdateDownloadHandler的监听,通过接口更新进度
 */
public class DownloadActivity extends BaseActivity3<DownloadViewDelegate, BaseViewModel> implements UpdateDownloadHandler.DownloadCallback {

    //data
    private UpdateAppInfo appInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it, so an outside tap cannot dismiss the
        // download view.
        setFinishOnTouchOutside(false);
        handleIntent(getIntent());

    }

    @Override
    public int getWindowWidth() {
        // Nine tenths of the screen width: 1080 px gives 1080 * 9 / 10 = 972 px. Multiplying
        // before dividing keeps integer division from dropping the fraction.
        return ScreenUtils.getScreenWidth() * 9 / 10;
    }

    @Override
    public Class<DownloadViewDelegate> getViewClass() {
        return DownloadViewDelegate.class;
    }

    @Override
    public int getWindowHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 处理intent
     */
    private void handleIntent(Intent intent) {
        // Without an intent or an UpdateAppInfo extra there is nothing to download, so the
        // activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        this.appInfo = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        if (appInfo == null) {
            finish();
            return;
        }
        viewDelegate.nextViewId();
        ((ViewHolder) viewDelegate).setClickListeners(this::onButtonClick, new int[]{R.id.btn_p});
    }

    /**
     * 处理按钮点击事件
     */
    private void onButtonClick(View v) {
        // 取消下载，也就是不给他回调
        UpdateDownloadHandler.getInstance().setCallback(null);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        //cancel notify
        UpdateNotifier2.cancelUpdateNotification();
        //message
        Messenger messenger = new Messenger(UpdateDownloadHandler.getInstance());
        //向CommonService发送升级请求
        Intent intent = new Intent(this, CommonService.class);
        // This runs on every onStart, so returning to the activity after onStop sends the start
        // request to the service again.
        intent.setAction("soft_update_start");
        intent.putExtra("extra_update_info", appInfo);
        intent.putExtra("extra_messenger", messenger);
        AppContextHolder.getInstance().getAppContext().startService(intent);
        //监听回调
        UpdateDownloadHandler.getInstance().setCallback(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters so the handler stops calling into a stopped activity; the next onStart
        // registers it again.
        UpdateDownloadHandler.getInstance().setCallback(null);
    }

    @Override
    public void onProgress(int progress) {
        if (viewDelegate != null) {
            // Progress is passed straight to the view delegate; the null check covers a report
            // that arrives when no delegate exists.
            viewDelegate.findViewCached(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appInfo = null;
    }

    @Override
    public UpdateAppInfo getUpdateInfo() {
        // Lets the handler read the update info; it is null after onDestroy has cleared it.
        return appInfo;
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void onDownloadFailed() {
        // The failure is shown on the view first, then the window closes.
        if (viewDelegate != null) {
            viewDelegate.showDownloadFailed();
        }
        finish();
    }
}

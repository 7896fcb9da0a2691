/*
 * A single shared handler that turns download messages into progress, completion and failure
 * updates. While a screen has set a callback, updates go to it. If the callback is removed
 * mid-download, the handler switches to a progress notification and keeps it current. On success
 * it clears its state, cancels the notification and starts installing the downloaded file. On
 * failure it cancels the notification, shows a failure notification if no callback is set, and
 * shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.io.File;

/**
 * 应用安装包更新下载处理器.
 */
public class UpdateDownloadHandler extends Handler {
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_SUCCESS = 2;
    private static final int MSG_FAILED = 3;
    /**
     * Last reported percentage, reset to 0 after success or failure. A repeated value is dropped
     * in handleMessage.
     */
    private int progress = 0;
    /**
     * True only while progress is shown through the notification because no callback is attached.
     */
    private boolean downloading;
    private UpdateAppInfo updateInfo;
    private DownloadCallback callback;
    private static UpdateDownloadHandler instance = new UpdateDownloadHandler();

    public void setCallback(DownloadCallback callback) {
        // A new callback supplies the update info and is given the current progress at once, so a
        // reopened screen shows where the download stands. Notification updates stop from then on.
        if (callback != null) {
            this.updateInfo = callback.getUpdateInfo();
            callback.onProgress(progress);
            downloading = false;
        } else if (this.callback != null && progress < 100 && progress > 0) {
            UpdateNotifier2.showDownloadProgressNotification(updateInfo, progress);
            downloading = true;
        }
        this.callback = callback;
    }

    private UpdateDownloadHandler() {
    }

    public static UpdateDownloadHandler getInstance() {
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                // The same value twice in a row is ignored; for example, 42 then 42 reaches the
                // callback once.
                if (progress == msg.arg1) {
                    return;
                }
                progress = msg.arg1;
                if (callback != null) {
                    callback.onProgress(progress);
                } else if (downloading) {
                    UpdateNotifier2.showDownloadProgressNotification(updateInfo, progress);
                }
                break;
            case MSG_SUCCESS:
                progress = 0;
                updateInfo = null;
                if (callback != null) {
                    callback.onComplete();
                }
                UpdateNotifier2.cancelUpdateNotification();
                // The downloaded file arrives in msg.obj. Without one, no install is started.
                File file = (File) msg.obj;
                if (file != null) {
                    GuardFlagService.get().setSettingHooking(false);
                    ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(), file);
                }
                downloading = false;
                break;
            case MSG_FAILED:
                UpdateNotifier2.cancelUpdateNotification();
                if (callback != null) {
                    callback.onDownloadFailed();
                } else {
                    UpdateNotifier2.showDownloadFailedNotification(updateInfo);
                }
                progress = 0;
                downloading = false;
                updateInfo = null;
                // The failure toast is shown whether or not a callback handled the failure.
                Toaster.showResourceWithMode(R.string.update_download_failure_toast, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 下载的回调
     */
    public interface DownloadCallback {
        void onProgress(int total);

        void onDownloadFailed();

        void onComplete();

        UpdateAppInfo getUpdateInfo();
    }
}

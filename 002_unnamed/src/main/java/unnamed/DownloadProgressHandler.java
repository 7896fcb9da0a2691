/*
 * Shared singleton Handler for download messages: what 1 carries a percent in arg1, 2 means
 * finished with the APK File in obj, and 3 means failed. Messages go to an attached screen
 * listener or, when no screen is attached during a download, to the progress notification. The
 * listener, progress and update info are shared by every screen, so a screen that leaves must call
 * setListener(null) for progress to move to the notification.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.io.File;

/**
 * 下载进度的共享Handler
 */
public class DownloadProgressHandler extends Handler {

    private int progress = 0;
    private UpdateAppInfo updateInfo;
    private DownloadListener listener;
    private boolean downloading;
    /**
     * Created when the class loads; the no-argument Handler constructor binds it to the Looper of
     * that thread.
     */
    private static DownloadProgressHandler instance = new DownloadProgressHandler();

    public interface DownloadListener{

        UpdateAppInfo getUpdateInfo();

        void onProgress(int progress);

        void onDownloadComplete();

        void onDownloadFailed();
    }

    private DownloadProgressHandler(){

    }

    public static DownloadProgressHandler getInstance(){
        return instance;
    }

    public void setListener(DownloadListener listener){
        if(listener != null){
            updateInfo = listener.getUpdateInfo();
            listener.onProgress(progress);
            downloading = false;
        }else if(this.listener != null && progress< 100 && progress> 0){
            UpdateNotifier.showDownloadProgressNotification(updateInfo, progress);
            downloading = true;
        }
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Equal repeated percentages are dropped, so the listener or notification only
                // redraws when the value changes.
                if(progress != msg.arg1){
                    progress = msg.arg1;
                    if(listener != null){
                        listener.onProgress(progress);
                    }else if(downloading){
                        UpdateNotifier.showDownloadProgressNotification(updateInfo, progress);
                    }
                }
                break;
            case 2:
                progress = 0;
                updateInfo = null;
                if(listener != null){
                    listener.onDownloadComplete();
                }
                UpdateNotifier.cancelNotification();
                File file = (File) msg.obj;
                if(file != null){
                    ReflectUtils.installApk(AppContextHolder.getInstance().getAppContext(), file);
                }
                downloading = false;
                break;
            case 3:
                UpdateNotifier.cancelNotification();
                if(listener != null){
                    listener.onDownloadFailed();
                }else{
                    // Runs before updateInfo is reset below, because the notification's tap intent
                    // carries that info.
                    UpdateNotifier.showDownloadFailedNotification(updateInfo);
                }
                progress = 0;
                downloading = false;
                updateInfo = null;
                Toaster.showResourceWithMode(R.string.update_download_failure_toast, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}

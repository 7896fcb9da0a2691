/*
 * Handles two service actions: one starts downloading the update APK, the other runs an update
 * check when online and no download is underway. The download reports to a Messenger taken from
 * the intent. Its what codes (1 progress, 2 success with the File, 3 failure) match those
 * DownloadProgressHandler reads. UpdatePrefs' downloading flag is set before a download starts and
 * cleared when it finishes, so only one download runs at a time.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;
import com.soldabex.safe.common.utils.Network;

import java.io.File;

/**
 * des:软件更新的命令分发
 */
public class SoftUpdateCommandReceiver extends ActionReceiver {

    private final String[] actions = {"soft_update_start", "soft_update_push_action"};
    /**
     * Kept across intents: a start intent without a Messenger reuses the last one received, and if
     * none was ever given, results are not reported.
     */
    private Messenger client;

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void onIntent(Intent intent, int flags, int startId) {
        // Any other action falls through both branches and is ignored.
        if (actions[0].equals(intent.getAction())) {
            startDownload(intent);
        } else if (actions[1].equals(intent.getAction())) {
            if (Network.isConnected(AppContextHolder.getInstance().getAppContext())) {
                if (UpdatePrefs.isDownloading()) {
                    Toaster.showResource(R.string.update_processing);
                } else {
                    SoftUpdateServices.get().autoCheckSoftwareUpdate();
                }
            } else {
                Toaster.showResourceWithMode(R.string.common_no_net_remind, Toast.LENGTH_SHORT);
            }
        }
    }

    private void startDownload(Intent intent) {
        final UpdateAppInfo info = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        final Messenger messenger = intent.getParcelableExtra("extra_messenger");
        if (messenger != null) {
            client = messenger;
        }
        // A missing update info or a running download makes the intent a no-op; setting the flag
        // first blocks a second start before this one ends.
        if (info != null && !UpdatePrefs.isDownloading()) {
            UpdatePrefs.setDownloading(true);
            // The file is saved in the download dir under the same fixed name that
            // UpdateInstaller.APK_PATH points to, so a finished file is found there later.
            DownloadUtil.downloadFile(AppConfig.getFileDownloadUrl(String.valueOf(info.getFileId())), info.getAppSize(),
                    AppConfig.getDownloadDir(), "sunshine_appoint.apk", new Md5Util2<String>() {
                        @Override
                        public void onProgress(int curr) {
                            if (client != null) {
                                try {
                                    Message message = new Message();
                                    message.what = 1;
                                    message.arg1 = curr;
                                    // A failed send is only logged; the download keeps going.
                                    client.send(message);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            File file = new File(AppConfig.getDownloadDir(), "sunshine_appoint.apk");
                            // A completed download is still reported as failed (what 3) unless its
                            // MD5 matches the expected one, ignoring letter case.
                            if (Md5Util.md5(file).equalsIgnoreCase(info.getAppMd5())) {
                                if (client != null) {
                                    try {
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = file;
                                        client.send(message);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                if (client != null) {
                                    try {
                                        Message message = new Message();
                                        message.what = 3;
                                        client.send(message);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Cleared whether verification passed or not, and also when no client
                            // received the result.
                            UpdatePrefs.setDownloading(false);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (client != null) {
                                try {
                                    Message message = new Message();
                                    message.what = 3;
                                    client.send(message);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Download failures clear the flag too, so a later start is not
                            // blocked.
                            UpdatePrefs.setDownloading(false);
                        }
                    });
        }
    }
}

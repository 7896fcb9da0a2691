/*
 * Handles two intent actions. "soft_update_start" downloads the APK described by the UpdateAppInfo
 * extra and reports to a Messenger. It sends what 1 with the progress in arg1, what 2 with the
 * file when the MD5 matches, and what 3 on a mismatch or error. "soft_update_push_action" checks
 * the network and whether an update is running, then starts an automatic update check. The
 * UpdatePrefs2 updating flag is set before a download and cleared on result or error. It blocks
 * both overlapping downloads and push-triggered checks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

import java.io.File;

/**
 * 升级模块对外暴露的服务
 */

public class UpdateService extends IntentHandler {

    private final String[] actions = {
            "soft_update_start",
            "soft_update_push_action"
    };

    /**
     * Kept across intents. A later intent without a messenger leaves it as is; one with a
     * messenger replaces it, even mid-download.
     */
    private Messenger replyMessenger;

    @Override
    public String[] getEventNames() {
        return actions;
    }

    @Override
    public void handleIntent(Intent intent, int flags, int startId) {
        final String action = intent.getAction();
        // equals is called on the constant, so a null action matches neither branch and is
        // ignored.
        if (actions[0].equals(action)) {
            handleUpdateIntent(intent);
        } else if (actions[1].equals(action)) {
            final Context context = AppContextHolder.getInstance().getAppContext();
            if (!Network.isAvailable(context)) {
                Toaster.showResourceWithMode(R.string.common_no_net_remind, Toast.LENGTH_SHORT);
                return;
            }

            if (UpdatePrefs2.isUpdating()) {
                Toaster.showResource(R.string.update_processing);
                return;
            }

            SoftUpdateServices.get().autoCheckSoftwareUpdate();
        }
    }

    private void handleUpdateIntent(Intent intent) {
        final UpdateAppInfo info = (UpdateAppInfo) intent.getSerializableExtra("extra_update_info");
        final Messenger messenger = intent.getParcelableExtra("extra_messenger");
        if (messenger != null) {
            replyMessenger = messenger;
        }
        // The messenger is swapped before this check. So a second start while downloading sends
        // the running download's reports to the new messenger without starting another.
        if (info != null && !UpdatePrefs2.isUpdating()) {
            UpdatePrefs2.setUpdating(true);
            // The URL is built from the file id, and every download writes the same file name in
            // the download directory.
            ApiClient.download(AppConfig.getFileDownloadUrl(String.valueOf(info.getFileId())), info.getAppSize(), AppConfig.getDownloadDir(), "sunshine_launcher.apk", new ProgressCallback<String>() {
                @Override
                public void onProgress(int progress) {
                    if (replyMessenger != null) {
                        try {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = progress;
                            replyMessenger.send(msg);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onResult(String s) {
                    File file = new File(AppConfig.getDownloadDir(), "sunshine_launcher.apk");
                    // Compared case-insensitively, so upper- and lower-case hex digests match.
                    if (!Md5Util.md5(file).equalsIgnoreCase(info.getAppMd5())) {
                        if (replyMessenger != null) {
                            try {
                                Message msg = new Message();
                                msg.what = 3;
                                replyMessenger.send(msg);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (replyMessenger != null) {
                            try {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = file;
                                replyMessenger.send(msg);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cleared after either outcome, so a later start or push check can proceed.
                    UpdatePrefs2.setUpdating(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (replyMessenger != null) {
                        try {
                            Message msg = new Message();
                            msg.what = 3;
                            replyMessenger.send(msg);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Cleared on error too, or the flag would block every later update.
                    UpdatePrefs2.setUpdating(false);
                }
            });
        }
    }
}

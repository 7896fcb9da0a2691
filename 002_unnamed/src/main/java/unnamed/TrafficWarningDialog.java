/*
 * Builds and shows a warning dialog with cancel and download buttons. Cancel only closes it.
 * Download closes it and calls UpdateInstaller.installOrDownload, which installs a verified local
 * APK or opens the download screen and finishes the given activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public class TrafficWarningDialog {

    public static void show(Activity activity, UpdateAppInfo updateInfo) {
        MaterialDialogBuilder dialog = new MaterialDialogBuilder(activity);
        dialog.setTitleRes(R.string.update_traffic_title);
        dialog.setMessageRes(R.string.update_traffic_content);
        dialog.setNegativeButton(R.string.common_button_cancel, (view) -> onCancelClick(dialog, view));
        dialog.setPositiveButton(R.string.update_traffic_download, (view) -> onDownloadClick(dialog, activity, updateInfo, view));
        dialog.showOrCreate();
    }

    private static void onCancelClick(MaterialDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    private static void onDownloadClick(MaterialDialogBuilder dialog, Activity activity, UpdateAppInfo updateInfo, View view) {
        dialog.dismiss();
        UpdateInstaller.installOrDownload(activity, updateInfo);
    }
}

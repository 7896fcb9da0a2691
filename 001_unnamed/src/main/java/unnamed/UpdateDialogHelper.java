/*
 * Shows a confirm dialog before downloading an update. Cancel only dismisses it. Download
 * dismisses it and passes the update info to UpdateInstaller.installOrDownload.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public class UpdateDialogHelper {

    public static void showTrafficDialog(final Activity activity, final UpdateAppInfo info) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.update_traffic_title);
        dialog.setMessage(R.string.update_traffic_content);
        dialog.setNegativeButton(R.string.common_button_cancel, view -> dismissDialog(dialog, view));
        dialog.setPositiveButton(R.string.update_traffic_download, view -> confirmDownload(dialog, activity, info, view));
        dialog.showDialog();
    }

    /**
     * The dialog closes before installation starts, so it is gone even if installOrDownload opens
     * other UI.
     */
    private static void confirmDownload(DialogBuilder dialog, Activity activity, UpdateAppInfo info, View view) {
        dialog.dismiss();
        UpdateInstaller.installOrDownload(activity, info);
    }

    private static void dismissDialog(DialogBuilder dialog, View view) {
        dialog.dismiss();
    }

}

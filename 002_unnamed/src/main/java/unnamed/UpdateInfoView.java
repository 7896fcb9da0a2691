/*
 * Fills the common dialog layout with an update's title and message and labels its buttons. A
 * forced update hides the negative (cancel) button, so the dialog offers only the download.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public class UpdateInfoView extends SkinViewDelegate {

    @Override
    protected int getLayoutId() {
        return R.layout.common_md_main_layout;
    }


    /**
     * Must be called after the layout is inflated, since it looks up views by id.
     */
    public void bindUpdateInfo(UpdateAppInfo appInfo) {
        TextView title = (TextView) findView(R.id.title);
        title.setText(appInfo.getUpdateMessageTitle());
        TextView message = (TextView) findView(R.id.message);
        message.setText(appInfo.getUpdateMessage());

        Button positiveButton = (Button) findView(R.id.btn_p);
        positiveButton.setText(R.string.update_download_click);

        Button negativeButton = (Button) findView(R.id.btn_n);
        if (appInfo.isForceUpdate()) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(R.string.update_download_cancel);
        }
    }
}

/*
 * Fills the shared common_md_main_layout with the update's title and message, and labels the
 * positive button for download. For a forced update the negative button is hidden; otherwise it
 * shows a cancel label. No click handlers are set here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.serviceapi.update.UpdateAppInfo;

public class UpdateInfoDialog extends SkinViewDelegate {

    @Override
    protected int getLayoutId() {
        return R.layout.common_md_main_layout;
    }

    public void bindUpdateInfo(UpdateAppInfo info) {
        TextView title = (TextView) findView(R.id.title);
        title.setText(info.getUpdateMessageTitle());
        TextView mMessage = (TextView) findView(R.id.message);
        mMessage.setText(info.getUpdateMessage());


        final Button button = (Button) findView(R.id.btn_p);
        button.setText(R.string.update_download_click);

        Button btnN = (Button) findView(R.id.btn_n);
        if (info.isForceUpdate()) {
            btnN.setVisibility(View.GONE);
        } else {
            btnN.setVisibility(View.VISIBLE);
            btnN.setText(R.string.update_download_cancel);
        }
    }
}

/*
 * Turns the shared dialog layout into a download progress dialog. nextViewId sets the title,
 * replaces the message area with the inflated update_progress_layout and keeps its bar and text,
 * then labels the positive button for background download. findViewCached shows a progress value;
 * showDownloadFailed fills the bar and shows the failure text. Both do nothing before nextViewId
 * has run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.R;

public class UpdateProgressDialog extends SkinViewDelegate {

    private ProgressBar progressBar;
    private TextView contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.common_md_main_layout;
    }

    public void nextViewId() {
        final TextView title = (TextView) findView(R.id.title);
        title.setText(R.string.update_title);
        final View contentView = View.inflate(getContext(), R.layout.update_progress_layout, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.update_progress_bar);
        // With a maximum of 100, a progress of 30 fills 30 hundredths of the bar.
        progressBar.setMax(100);
        contentText = (TextView) contentView.findViewById(R.id.update_content);

        LinearLayout messageContent = (LinearLayout) findView(R.id.message_content_view);
        // Clears the area first, so only the progress layout is shown.
        messageContent.removeAllViews();
        messageContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final Button button = (Button) findView(R.id.btn_p);
        button.setText(R.string.update_download_background);
    }

    public void findViewCached(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (contentText != null) {
            contentText.setText(getContext().getString(R.string.update_download_progress, progress));
        }
    }

    public void showDownloadFailed() {
        if (progressBar != null) {
            // A failed download shows a full bar beside the failure text, as the failure
            // notification does.
            progressBar.setProgress(100);
        }
        if (contentText != null) {
            contentText.setText(R.string.update_download_failed);
        }
    }
}

/*
 * Dialog-style view delegate that reuses the common dialog layout and swaps its message area for a
 * progress bar with a line of text. It also relabels the positive button, and the download screen
 * then feeds it percentages or a failure state.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.R;

public class DownloadProgressView extends SkinViewDelegate {

    private ProgressBar progressBar;
    private TextView contentText;

    @Override
    protected int getLayoutId() {
        return R.layout.common_md_main_layout;
    }

    /**
     * Must run after the layout is inflated; removeAllViews clears the default message before the
     * progress layout is added, so only one body shows.
     */
    public void initViews() {
        TextView titleText = (TextView) findView(R.id.title);
        titleText.setText(R.string.update_title);
        View view = View.inflate(getContext(), R.layout.update_progress_layout, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress_bar);
        progressBar.setMax(100);
        contentText = (TextView) view.findViewById(R.id.update_content);
        LinearLayout layout = (LinearLayout) findView(R.id.message_content_view);
        layout.removeAllViews();
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button positiveButton = (Button) findView(R.id.btn_p);
        positiveButton.setText(R.string.update_download_background);
    }

    /**
     * Both views are null-checked, so calls made before initViews do nothing; percent is read
     * against a maximum of 100.
     */
    public void setProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (contentText != null) {
            contentText.setText(getContext().getString(R.string.update_download_progress, percent));
        }
    }

    public void showDownloadFailed() {
        if (progressBar != null) {
            // A full bar is shown together with the failure text.
            progressBar.setProgress(100);
        }
        if (contentText != null) {
            contentText.setText(R.string.update_download_failed);
        }
    }
}

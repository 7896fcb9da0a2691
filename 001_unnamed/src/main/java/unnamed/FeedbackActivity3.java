/*
 * Binds a feedback screen's toolbar and its question and email fields, then checks them on
 * request. initViews must run before the getters, which return null until the fields are found.
 * validateInput checks the question before the email; the first blank one shows its hint toast and
 * fails.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soldabex.safe.R;

public class FeedbackActivity3 extends SkinViewDelegate {
    private EditText questionEdit;
    private EditText emailEdit;

    public void initViews(BaseActivity3 activity) {
        initToolbar(activity);
        questionEdit = findView(R.id.et_feedback_question);
        emailEdit = findView(R.id.et_feedback_email);
    }

    private void initToolbar(final BaseActivity3 activity) {
        Toolbar toolbar = findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        // The back arrow only finishes the hosting activity.
        toolbar.setNavigationOnClickListener(v ->
                closeActivity(activity, v)
        );
    }

    private static void closeActivity(BaseActivity3 activity, View v) {
        activity.finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_setting_feed_back;
    }

    /**
     * Returns the trimmed question text rather than a view id.
     */
    public String nextViewId() {
        return questionEdit != null ? questionEdit.getText().toString().trim() : null;
    }

    public String getEmail() {
        return emailEdit != null ? emailEdit.getText().toString().trim() : null;
    }

    /**
     * Trimming in the getters makes whitespace-only input count as empty, and a null from an unset
     * field also fails.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(nextViewId())) {
            Toast.makeText(getContext(), R.string.setting_feedback_question_hint,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(getEmail())) {
            Toast.makeText(getContext(), R.string.setting_feedback_relative_hint,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}

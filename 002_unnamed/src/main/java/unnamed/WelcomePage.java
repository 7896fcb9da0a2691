/*
 * Welcome screen view. initView binds a parent-note text, a default note image and a version
 * badge, then shows the note stored in SessionStore. setNote can be called again later with a new
 * note, and it keeps the note text and the default image from being visible together.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.R;

public class WelcomePage extends SkinViewDelegate {

    private TextView noteText;

    private ImageView defaultNoteView;

    private ImageView versionView;

    public void initView() {
        defaultNoteView = findView(R.id.iv_default_note);
        noteText = findView(R.id.tv_parent_note);
        versionView = findView(R.id.iv_first_version);
        setNote(SessionStore.loadParentNote());
        //若为联想进入则显示联想标识
        if ("LianXiang".equals("PingTai")) {
            versionView.setVisibility(View.VISIBLE);
            versionView.setImageResource(R.drawable.unicom_for_lianxiang);
        } else if ("360".equals("PingTai")) {
            versionView.setVisibility(View.VISIBLE);
            versionView.setImageResource(R.drawable.unicom_for_tengxun);
        } else {
            versionView.setVisibility(View.GONE);
        }
    }

    /**
     * The text is visible only when the user is logged in and the note content is non-empty; for
     * example, a logged-out user with a stored note sees the default image. A null note is treated
     * as empty.
     */
    public void setNote(ParentNote parentNote) {
        String message;
        if (parentNote == null) {
            message = "";
        } else {
            message = parentNote.getNoteContent();
        }
        noteText.setVisibility(SessionStore.isLoggedIn() && !TextUtils.isEmpty(message) ?
                View.VISIBLE : View.GONE);
        defaultNoteView.setVisibility(noteText.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        noteText.setText(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_welcome;
    }

}

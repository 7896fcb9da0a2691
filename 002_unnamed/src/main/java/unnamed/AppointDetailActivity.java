/*
 * Shows one appointment's details: the time, type, content, initiator avatar, pictures and comment
 * list. bindInfo must run first, because it finds every view and creates the comment adapter that
 * the other methods use. The comment input box opens with showCommentBox. It closes when the user
 * touches the container or the scroll view, or after a successful submit through hideCommentBox.
 * showComments replaces the list only when it has items.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.api.appoint.model.AppointInfo;
import com.soldabex.safe.api.appoint.model.AppointType;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.sunappoint.layoutmanager.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class AppointDetailActivity extends SkinViewDelegate {

    private TextView timeView;
    private TextView timeDetailView;
    private TextView typeView;
    private TextView contentView;

    private TextView addTimeView;
    private TextView nicknameView;
    private TextView gradeView;
    private TextView lockView;
    private ImageView commentIcon;
    private ImageView avatarView;

    private RecyclerView picturesRecycler;
    private RecyclerView commentsRecycler;
    private LinearLayout commentKeyboardLayout;
    private ViewGroup commentContainer;
    private ViewGroup commentLayout;
    private EditText commentEdit;
    private TextView commentSendView;
    private CommentAdapter commentAdapter;
    private ArrayList<AppointComment> comments = new ArrayList<>();
    private NestedScrollView scrollView;

    /**
     * Built only for lock-screen appointments, from a start label and time, plus an end part when
     * an end time exists.
     */
    private StringBuffer lockText;

    /**
     * Finds every view and sets up the comment list even when appointInfo is null; in that case
     * the detail views keep their layout defaults.
     */
    public void bindInfo(AppointInfo appointInfo, ArrayList<LocalMedia> mediaList) {
        // The context is cast to BaseActivity3, so this delegate must be attached to that kind of
        // activity.
        initToolbar((BaseActivity3) getContext());
        avatarView = this.findView(R.id.icon_imageview);
        timeView = this.findView(R.id.tv_appoint_time);
        timeDetailView = this.findView(R.id.tv_time_detail);
        typeView = this.findView(R.id.tv_appoint_type);
        contentView = this.findView(R.id.tv_appoint_content);
        picturesRecycler = this.findView(R.id.appointpics_recycler);
        nicknameView = this.findView(R.id.nickname_textview);
        commentIcon = this.findView(R.id.comment);
        addTimeView = this.findView(R.id.add_time);
        commentKeyboardLayout = this.findView(R.id.commentkeyboard_linearlayout);
        commentEdit = this.findView(R.id.comment_edittext);
        commentSendView = this.findView(R.id.comment_send_textview);
        commentContainer = this.findView(R.id.comment_container);
        commentsRecycler = this.findView(R.id.appointcomments_recycler);
        commentLayout = this.findView(R.id.comment_layout);
        scrollView = this.findView(R.id.scrollView);
        lockView = this.findView(R.id.lock_textview);
        gradeView = this.findView(R.id.grade_textview);
        // The adapter starts with this empty list, and showComments later hands it new lists.
        commentAdapter = new CommentAdapter(getContext(), comments);
        commentsRecycler.setAdapter(commentAdapter);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls along with the outer NestedScrollView
        // instead of scrolling by itself.
        commentsRecycler.setNestedScrollingEnabled(false);
        // All appointment fields are read only inside this check, so a null appointInfo leaves the
        // screen with empty fields.
        if (appointInfo != null) {
            loadAvatar(appointInfo);
            timeView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, appointInfo.getInsertTime()));
            timeDetailView.setText(DateFormatUtil.format(DateFormatUtil.Format.hh_MM, appointInfo.getInsertTime()));
            typeView.setText(AppointType.fromTypeName(appointInfo.getType()).toString());
            contentView.setText(appointInfo.getContent());
            // The grade comes from stored child info, which is loaded twice. When nothing is
            // stored, the grade shows empty.
            gradeView.setText(SessionStore.loadChildrenInfo() == null ? "" : SessionStore.loadChildrenInfo().getGrade());
            // Time-length appointments show the bonus, for example "+15" and the minutes label
            // when getRewardLongness returns 15.
            if (appointInfo.getType().equals("TIME_LENGTH_APPOINT")) {
                addTimeView.setVisibility(View.VISIBLE);
                addTimeView.setText("+" + appointInfo.getRewardLongness() + "分钟");
            } else {
                addTimeView.setVisibility(View.GONE);
                // Lock-screen appointments show the lock text. Every other type hides both the
                // bonus and the lock view.
                if (appointInfo.getType() != null && appointInfo.getType().equals("LOCK_SCREEN_APPOINT")) {
                    lockText = new StringBuffer("锁屏开始于");
                    lockView.setVisibility(View.VISIBLE);
                    lockText.append(DateFormatUtil.format(DateFormatUtil.Format.hh_MM, appointInfo.getInsertTime()));
                    // An end time of 0 means none. The text then holds only the start part;
                    // otherwise two spaces, an end label and the formatted end time follow.
                    if (appointInfo.getEndTime() != 0) {
                        lockText.append("  ").append("结束于").append(DateFormatUtil.format(DateFormatUtil.Format.hh_MM, appointInfo.getEndTime()));
                    }
                    lockView.setText(lockText.toString());
                } else {
                    lockView.setVisibility(View.GONE);
                }
            }

            // The picture grid is shown only when at least one item exists; a null or empty list
            // hides it.
            if (mediaList != null && mediaList.size() > 0){
                picturesRecycler.setVisibility(View.VISIBLE);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
                this.picturesRecycler.setLayoutManager(manager);
                PictureGridAdapter adapter = new PictureGridAdapter(getContext());
                adapter.setData(mediaList);
                picturesRecycler.setAdapter(adapter);
                // Tapping a cell previews the tapped position within the same list.
                adapter.setOnItemClickListener(((position, v) -> previewPicture(mediaList, position, v)));
            }else {
                picturesRecycler.setVisibility(View.GONE);
            }


        }
    }

    /**
     * 点击图片预览
     */
    private void previewPicture(ArrayList<LocalMedia> mediaList, int position, View v) {
        // An empty list is guarded against, but the position is assumed to be inside the list.
        if (mediaList.size() > 0) {
            LocalMedia media = mediaList.get(position);
            int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
            // Only items whose converted type equals 1 open the external preview; other types do
            // nothing.
            if (pictureType == 1) {
                PictureSelector.create((Activity) getContext()).themeStyle(R.style.picture_default_style).openExternalPreview(position, mediaList);
            }
        }
    }

    /**
     * The touch handlers read commentKeyboardLayout, so this must run after bindInfo.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchListeners() {
        this.commentContainer.setOnTouchListener(this::onLayoutTouch);
        this.scrollView.setOnTouchListener(this::onScrollTouch);
    }

    /**
     * 键盘弹出时触摸View其他区域隐藏键盘
     */
    private boolean onLayoutTouch(View v, MotionEvent event) {
        // Returning true consumes the touch that closes the box, so that touch does nothing else;
        // when the box is already hidden, false lets the touch through.
        if (commentKeyboardLayout.getVisibility() == View.VISIBLE) {
            commentKeyboardLayout.setVisibility(View.GONE);
            ByteStrings.hideKeyboard(getContext(), commentEdit);
            // Consuming this touch means the first scroll gesture after typing only closes the box
            // and does not scroll.
            return true;
        }
        return false;
    }

    /**
     * 键盘弹出后滚动View隐藏键盘
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        if (commentKeyboardLayout.getVisibility() == View.VISIBLE) {
            commentKeyboardLayout.setVisibility(View.GONE);
            ByteStrings.hideKeyboard(getContext(), commentEdit);
            return true;
        }
        return false;
    }

    /**
     * Picks the avatar and nickname from the initiator value. Other initiator values load nothing
     * and leave the nickname unchanged.
     */
    public void loadAvatar(AppointInfo appointInfo) {
        String initiator = appointInfo.getInitiator();
        // With no initiator or no child data, the default avatar is loaded and the nickname is not
        // set.
        if (initiator == null || initiator.equals("") || appointInfo.getChildren() == null) {
            ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                    .load(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .crossFade().thumbnail(0.3f)
                    .into(avatarView);
        } else {
            // A child's portrait is always turned into a full URL through getFileBrowseUrl.
            if (initiator.equals("children")) {
                ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                        .load(AppConfig.getFileBrowseUrl(appointInfo.getChildren().getPortrait()))
                        .placeholder(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar)
                        .crossFade().thumbnail(0.3f)
                        .into(avatarView);
                nicknameView.setText(appointInfo.getChildren().getNickName());
            } else if (initiator.equals("parent")) {
                String url = appointInfo.getChildren().getParent().getPortrait();
                // A parent portrait that already contains "http" is used as is; otherwise it is
                // treated as a file path and turned into a full URL.
                if (url != null && !url.contains("http")){
                    url = AppConfig.getFileBrowseUrl(url);
                }
                ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                        .load(url)
                        .placeholder(R.drawable.parent_default)
                        .error(R.drawable.parent_default)
                        .crossFade().thumbnail(0.3f)
                        .into(avatarView);
                nicknameView.setText(appointInfo.getChildren().getParent().getNickName());
            }
        }
    }

    /**
     * 显示评论输入框并弹出键盘
     */
    public void showCommentBox() {
        // Does nothing if the box is already open. The edit field gets focus before the keyboard
        // is shown, so typing goes into it.
        if (commentKeyboardLayout.getVisibility() != View.VISIBLE) {
            commentKeyboardLayout.setVisibility(View.VISIBLE);
            commentEdit.requestFocus();
            ByteStrings.showKeyboard(getContext(), commentEdit);
        }
    }

    public EditText getCommentEdit(){
        return commentEdit;
    }

    /**
     * Used after a successful submit. It also makes the comment area visible, so it appears even
     * if no comments have loaded yet.
     */
    public void hideCommentBox() {
        if (commentLayout.getVisibility() != View.VISIBLE) {
            commentLayout.setVisibility(View.VISIBLE);
        }
        // The text is cleared before the box is hidden, so the next opening starts empty.
        commentEdit.setText("");
        ByteStrings.hideKeyboard(getContext(), commentEdit);
        commentKeyboardLayout.setVisibility(View.GONE);
    }

    public void showComments(ArrayList<AppointComment> comments) {
        // An empty result changes nothing, so comments shown earlier stay on screen.
        if (comments.size() > 0) {
            if (commentLayout.getVisibility() != View.VISIBLE){
                commentLayout.setVisibility(View.VISIBLE);
            }
            commentAdapter.setComments(comments);
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void initToolbar(BaseActivity3 activity) {
        Toolbar toolbar = this.findView(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(activity, view);
            }
        });
    }

    private static void closeActivity(BaseActivity3 activity, View view) {
        activity.finish();
    }

    /**
     * Exposes the input box container so other code can check or change its visibility.
     */
    public ViewGroup getKeyboardLayout() {
        return commentKeyboardLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_listitemdetail;
    }
}

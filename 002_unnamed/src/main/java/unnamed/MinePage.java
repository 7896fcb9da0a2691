/*
 * Profile tab view. initView binds the avatar, nickname and phone views and fills them from
 * SessionStore, while updateUserInfo refreshes them from a ChildInfo fetched by the presenter.
 * getClickIds lists the rows the fragment attaches click listeners to.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.ui.RoundImageView;

public class MinePage extends SkinViewDelegate {

    private RoundImageView avatarView;

    private TextView nickView;

    private TextView phoneView;

    public void initView() {
        avatarView = findView(R.id.iv_user_avatar);
        nickView = findView(R.id.tv_user_nick);
        phoneView = findView(R.id.tv_user_phone);
        // The phone row is hidden when no child info is stored or it has no phone number.
        if (SessionStore.loadChildrenInfo() != null && !TextUtils.isEmpty(SessionStore.loadChildrenInfo().getPhoneNo())) {
            phoneView.setText(SessionStore.loadChildrenInfo().getPhoneNo());
        } else {
            phoneView.setVisibility(View.GONE);
        }
        // A stored user model with an empty name clears the session and shows the fallback
        // nickname instead. With no user model at all, the nickname is left as it is.
        if (SessionStore.loadUserModel() != null) {
            if (!TextUtils.isEmpty(SessionStore.loadUserModel().getName())) {
                nickView.setVisibility(View.VISIBLE);
                nickView.setText(SessionStore.loadUserModel().getName());
            } else {
                SessionStore.clearSession();
                nickView.setText("小海螺");
            }
        }
        refreshAvatar();
        Logger.log("Rowan", "1111");
    }

    /**
     * Reads the avatar path from the stored user model. A non-empty path is turned into a browse
     * URL by AppConfig and loaded with cross-fade, with the default image as placeholder and error
     * image.
     */
    public void refreshAvatar() {
        String avatar = SessionStore.loadUserModel().getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            ImageLoaders.with(AppContextHolder.getInstance().getAppContext())
                    .load(AppConfig.getFileBrowseUrl(avatar))
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .crossFade()
                    .thumbnail(0.3f)
                    .into(avatarView);
        }
    }

    /**
     * A null info changes nothing. An empty nickname keeps the current text, while an empty phone
     * number hides the phone row.
     */
    public void updateUserInfo(ChildInfo info) {
        if (info != null) {
            refreshAvatar();
            if (!TextUtils.isEmpty(info.getNickName())) {
                nickView.setVisibility(View.VISIBLE);
                nickView.setText(info.getNickName());
            }
            if (TextUtils.isEmpty(info.getPhoneNo())) {
                phoneView.setVisibility(View.GONE);
            } else {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(info.getPhoneNo());
            }
        }
    }

    public int[] getClickIds() {
        return new int[]{
                R.id.layout_soft_update,
                R.id.layout_feed_back,
                R.id.layout_about_us,
                R.id.tv_logout,
                R.id.layout_good_app,
                R.id.layout_my_material,
                R.id.layout_header,
                R.id.layout_my_sunshine_coin,
                R.id.layout_soft_shared,
                R.id.layout_redpaper,
                R.id.layout_wise_list,
                R.id.ll_self_discipline,
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

}

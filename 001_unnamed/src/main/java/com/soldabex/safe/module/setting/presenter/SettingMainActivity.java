/*
 * Shows the top-level settings screen for a logged-in user and leads to the network, personal,
 * system, feedback and profile screens. onCreate sends users who are not logged in to the system
 * settings and finishes. Otherwise it fills in the name and avatar from LoginManager and registers
 * two EventBus listeners that reload them. Each onResume fetches child info from ParentApi, saves
 * it through LoginManager, and posts change events when the nickname or portrait differs from the
 * stored values. onDestroy unregisters the listeners and disposes any request still running.
 */
package com.soldabex.safe.module.setting.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.R;
import com.soldabex.safe.ui.RoundImageView;
import com.soldabex.safe.module.perception.presenter.FeedbackActivity;
import com.soldabex.safe.module.user.presenter.UserDataActivity;

import unnamed.ServiceFactory;
import unnamed.ApiResponse;
import unnamed.AppContextHolder;
import android.support.v7.app.AlertDialog;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.api.appoint.model.ChildInfo;
import unnamed.AppConfig;
import unnamed.GlideRequestsHelper;
import unnamed.Event;
import unnamed.LoginManager;
import unnamed.NicknameChangedListener;
import unnamed.ParentApi;
import unnamed.PicChangedListener;
import unnamed.ResponseTransformers;
import unnamed.EventBus;
import unnamed.PerceptionHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout networkContainer;
    private LinearLayout personalContainer;
    private LinearLayout systemContainer;
    private LinearLayout feedbackContainer;
    private TextView phoneNameView;
    private TextView userLoginView;
    private TextView changeParentModeButton;
    private RoundImageView avatarView;
    /**
     * Non-null while a getChildrenInfo request is in flight. loadChildInfo uses it to block a
     * second request, and both callbacks reset it to null.
     */
    private Disposable childInfoDisposable;


    /**
     * Reloads the avatar when the avatar listener fires. An empty stored id returns early and
     * leaves the current image in place, and Glide shows the default avatar while loading and on
     * error.
     */
    private void loadAvatar() {
        String avatarId = LoginManager.getInstance().getAvatarId();
        if (TextUtils.isEmpty(avatarId)) {
            return;
        }
        GlideRequestsHelper.getGlideRequests(AppContextHolder.getInstance().getAppContext())
                .load(AppConfig.getFileBrowseUrl(avatarId))
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar).dontAnimate()
                .thumbnail(0.3f)
                .into(avatarView);
    }

    private void updateNickName() {
        // Reads the nickname from the child model, not from LoginManager.getNickName as
        // refreshUserInfo does. An empty name or a null view is skipped.
        String nickName = LoginManager.getInstance().getChildModel().getNickName();
        if (TextUtils.isEmpty(nickName) || userLoginView == null) {
            return;
        }
        userLoginView.setText(nickName);
    }
    /**
     * These field initializers bind the method references to this instance at construction, before
     * onCreate registers them with EventBus.
     */
    private final PicChangedListener avatarUpdateListener = new PicChangedListener(this::loadAvatar);
    private final NicknameChangedListener nickNameUpdateListener = new NicknameChangedListener(this::updateNickName);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event 120 is reported before the login check, so it is sent even when the screen closes
        // at once.
        PerceptionHelper.onEvent(120);
        if (!LoginManager.getInstance().isLogin()) {
            //跳转
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
            finish();
            // Returning before setContentView leaves every view field null and registers no
            // listeners. Because finish() is called inside onCreate, the framework skips onStart
            // and onResume, so loadChildInfo never runs for this instance.
            return;
        }
        setContentView(R.layout.app_setting_main);
        initToolbar();
        initViews();
        //加载数据

        refreshUserInfo();

        EventBus.getInstance().register(avatarUpdateListener);
        EventBus.getInstance().register(nickNameUpdateListener);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        toolbar.setNavigationOnClickListener(view -> SettingMainActivity.this.onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void initViews() {
        networkContainer = (LinearLayout) findViewById(R.id.setting_network_container);
        personalContainer = (LinearLayout) findViewById(R.id.setting_personal_container);
        systemContainer = (LinearLayout) findViewById(R.id.setting_system_container);
        feedbackContainer = (LinearLayout) findViewById(R.id.setting_feedback_container);
        avatarView = (RoundImageView) findViewById(R.id.setting_icon_iv);
        phoneNameView = (TextView) findViewById(R.id.app_setting_phone_name_tv);
        userLoginView = (TextView) findViewById(R.id.app_setting_user_login_tv);

        changeParentModeButton = (TextView) findViewById(R.id.change_parent_mode_btn);

        networkContainer.setOnClickListener(this);
        personalContainer.setOnClickListener(this);
        systemContainer.setOnClickListener(this);
        feedbackContainer.setOnClickListener(this);
        changeParentModeButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * Shows the stored nickname, or the upper-cased device model when the nickname is empty; for
     * example, Build.MODEL "pixel 5" shows as "PIXEL 5". The avatar loads the same way as in
     * loadAvatar, and any exception clears the name text.
     */
    private void refreshUserInfo() {
        try {
            String userName = LoginManager.getInstance().getNickName();
            if (TextUtils.isEmpty(userName)) {
                String model = android.os.Build.MODEL.toUpperCase();
                userLoginView.setText(model);
            } else {
                userLoginView.setText(userName);
            }
            String avatarID = LoginManager.getInstance().getAvatarId();
            if (!TextUtils.isEmpty(avatarID)) {
                GlideRequestsHelper.getGlideRequests(AppContextHolder.getInstance().getAppContext())
                        .load(AppConfig.getFileBrowseUrl(avatarID))
                        .placeholder(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar).dontAnimate()
                        .thumbnail(0.3f)
                        .into(avatarView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            userLoginView.setText("");
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any child screen fetches child info again. The
        // guard in loadChildInfo keeps overlapping resumes to one request.
        loadChildInfo();
    }

    @Override
    public void onClick(View v) {
        // Each row reports its own PerceptionHelper event id: 121 network, 122 personal, 124
        // system, 123 feedback and 125 avatar. The parent-mode button reports none.
        int id = v.getId();
        if (id == R.id.setting_network_container) {
                PerceptionHelper.onEvent(121);
                startActivity(new Intent(this, AppSettingNetworkActivity.class));
        } else if (id == R.id.setting_personal_container) {
                PerceptionHelper.onEvent(122);
                startActivity(new Intent(this, AppSettingPersonalActivity.class));
        } else if (id == R.id.setting_system_container) {
                PerceptionHelper.onEvent(124);
                startActivity(new Intent(this, AppSettingSystemActivity.class));
        } else if (id == R.id.setting_feedback_container) {
                PerceptionHelper.onEvent(123);
                startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.change_parent_mode_btn) {
                showChangeParentDialog();
        } else if (id == R.id.setting_icon_iv) {
                PerceptionHelper.onEvent(125);
                startActivity(new Intent(this, UserDataActivity.class));
        }
    }

    /**
     * The dialog's EditText is captured by the positive-button lambda, so verifyParentPassword
     * reads whatever was typed at the moment the button is pressed.
     */
    private void showChangeParentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getInstance().getAppContext());
        View contentView = inflater.inflate(R.layout.dialog_change_parent_layout, null);
        EditText editText = (EditText) contentView.findViewById(R.id.parent_secret_et);
        builder.setView(contentView);
        builder.setPositiveButton("确定", (dialog, which) -> SettingMainActivity.verifyParentPassword(editText, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> SettingMainActivity.dismissDialog(dialog, which));
        builder.create();
        builder.show();
    }

    /**
     * Compares the trimmed input with a fixed literal. A match calls LoginManager.logout, and any
     * other input, including empty, shows a toast. The dialog is dismissed in both cases, so a
     * wrong entry means opening it again.
     */
    private static void verifyParentPassword(EditText editText, DialogInterface dialog, int which) {
        String password = editText.getText().toString().trim();
        if ("123456".equals(password)) {
            LoginManager.getInstance().logout();
        } else {
            Toast.makeText(AppContextHolder.getInstance().getAppContext(), "密码错误", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(avatarUpdateListener);
        EventBus.getInstance().unregister(nickNameUpdateListener);
        // Disposing stops delivery of a pending result, so neither callback runs after this
        // activity is destroyed.
        if (childInfoDisposable != null) {
            childInfoDisposable.dispose();
            childInfoDisposable = null;
        }
    }
    /**
     * Returns at once while a request is pending. The fetch runs on the io scheduler and delivers
     * results through the main-thread scheduler, which posts them. The assignment to
     * childInfoDisposable therefore completes before either callback clears it.
     */
    public void loadChildInfo() {
        if (childInfoDisposable != null) {
            return;
        }
        childInfoDisposable = ServiceFactory.createService(ParentApi.class).getChildrenInfo()
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    onChildInfoLoaded(t);
                }, throwable -> {

                    onChildInfoError(throwable); });
    }

    /**
     * Clears the guard first so the next onResume can fetch again. The previous nickname and
     * avatar id are read before saveChildModel overwrites them. If either differs, both events are
     * posted; for example, a new nickname with the same portrait still posts
     * title_pic_state_change. A null body saves nothing.
     */
    private void onChildInfoLoaded(ApiResponse<ChildInfo> apiResponse) throws Exception {
        childInfoDisposable = null;
        ChildInfo childInfo = (ChildInfo) apiResponse.getBody();
        if (childInfo != null) {
            String lastNickname = LoginManager.getInstance().getNickName();
            String lastAvatarId = LoginManager.getInstance().getAvatarId();
            LoginManager.getInstance().saveChildModel(childInfo);
            if (!TextUtils.equals(childInfo.getNickName(), lastNickname) || !TextUtils.equals(childInfo.getPortrait(), lastAvatarId)) {
                EventBus.getInstance().post(new Event("title_pic_state_change"));
                EventBus.getInstance().post(new Event("event_handler_nickname_changed"));
            }
        }
    }

    /**
     * The error is dropped after the guard is cleared, so the next onResume retries, and nothing
     * is shown to the user.
     */
    private void onChildInfoError(Throwable throwable) throws Exception {
        childInfoDisposable = null;
    }
}

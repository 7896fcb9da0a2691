/*
 * Lets the user view and edit profile fields: avatar, nickname, birthday, sex, area, grade, parent
 * and phone. Clicking a field row opens an editor supplied by the view and bound to the presenter,
 * while the avatar row opens a photo picker whose first compressed result is uploaded. onCreate
 * registers two event-bus subscribers, and onDestroy unregisters them. One refreshes the nickname
 * from the login manager, and the other decodes an image file whose path arrives in an event and
 * shows it as the head image. onActivityResult also handles the picture library's choose request
 * by cropping the first cut image into the cache directory under a timestamped name.
 */
package com.soldabex.safe.module.user.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldabex.safe.R;
import unnamed.LoginManager;
import com.soldabex.safe.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventSubscriber;
import unnamed.FileUtils;
import unnamed.NicknameChangedListener;
import unnamed.PhotoPicker;
import unnamed.UserDataPresenter;
import unnamed.UserDataView;
import kotlin.Unit;

public class UserDataActivity extends BaseActivity<UserDataView, UserDataPresenter> {
    /**
     * Created in onCreate just before it is registered; null until then.
     */
    public PhotoEventListener photoListener = null;
    /**
     * Built with the instance so that the same object is registered in onCreate and unregistered
     * in onDestroy.
     */
    public NicknameChangedListener nickNameListener = new NicknameChangedListener(() -> refreshNickName());

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.header_layout) {       //修改头像和昵称时，选择图片
            pickPhoto();
        } else if (id == R.id.nick_layout) {
            getView().openNickEditor(this, getViewModel());
        } else if (id == R.id.birthday_layout) {
            getView().openBirthdayPicker(this, getViewModel());
        } else if (id == R.id.sex_layout) {
            getView().openSexPicker(this, getViewModel());
        } else if (id == R.id.area_layout) {
            getView().openAreaPicker(this, getViewModel());
        } else if (id == R.id.grade_layout) {
            getView().openGradePicker(this, getViewModel());
        } else if (id == R.id.parent_layout) {
            getView().openParentPicker(this, getViewModel());
        } else if (id == R.id.phone_layout) {
            getView().openPhonePicker(this, getViewModel());
        }
    }

    /**
     * Only the first selection is used, and null or empty lists are ignored. The upload needs both
     * the presenter and the view to be present, and null is returned as the Unit value the picker
     * callback expects.
     */
    private Unit onPhotoSelected(List<LocalMedia> selectedPhotos) {
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            String path = selectedPhotos.get(0).getCompressPath();
            if (getViewModel() != null) {
                if (getView() != null) {
                    getViewModel().uploadAvatar(path);
                }
            }
        }

        return null;
    }

    private void refreshNickName() {
        String nickName = LoginManager.getInstance().getNickName();
        // An empty nickname leaves the displayed text unchanged, as does a detached view.
        if (!TextUtils.isEmpty(nickName) && getView() != null) {
            getView().getNickNameView().setText(nickName);
        }
    }

    public final void bindListeners() {
        // The view supplies the clickable ids; any id that handleClick does not match is ignored.
        getView().bindClicks((v) -> handleClick(v), getView().getClickableIds());
    }

    public final String getPhotoDirectory() {
        File dir = FileUtils.getDirectory(AppConfig.getPictureCachePath());
        return dir.getAbsolutePath();
    }

    public final void pickPhoto() {
        // The picker reports its selection through onPhotoSelected.
        PhotoPicker.pick(this, 65536L, this::onPhotoSelected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, and the choose request is the only
        // code acted on.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> imgs = PictureSelector.obtainMultipleResult(data);
                    if (imgs != null && imgs.size() > 0) {
                        String sourceFilePath = imgs.get(0).getCutPath();
                        // The crop target is named after the current clock; at 1234 ms it would be
                        // the cache directory plus a separator plus 1234.jpg.
                        String destFilePath = getPhotoDirectory() + File.separator + System
                                .currentTimeMillis() + ".jpg";
                        if (getViewModel() != null) {
                            // Cropping runs only while both the presenter and the view exist.
                            if (getView() != null)
                                getViewModel().cropImage(sourceFilePath, destFilePath, this);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is attached before the subscribers and click listeners depend on it.
        getView().attach(this);

        photoListener = new PhotoEventListener();

        EventBus.getInstance().register(nickNameListener);

        EventBus.getInstance().register(photoListener);

        bindListeners();
    }

    @Override
    public void onDestroy() {
        getView().detach();
        getViewModel().release();
        super.onDestroy();

        // Unregistration happens after the base class teardown, using the same listener instances
        // registered in onCreate.
        EventBus.getInstance().unregister(nickNameListener);

        EventBus.getInstance().unregister(photoListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class PhotoEventListener extends EventSubscriber {

        @Override
        public String getKey() {
            // Events published under this key reach this subscriber.
            return "event_showphoto";
        }

        @Override
        public void onEvent(Event h) {
            if (h != null) {
                if (UserDataActivity.this.getView() == null) return;
                // Events with anything other than exactly one argument are ignored; that single
                // argument is cast to a String file path and decoded into the shown bitmap.
                if (h.getArgs() == null || h.getArgs().length != 1) return;

                //显示图片
                Bitmap bitmap = BitmapFactory.decodeFile((String) h.getArgs()[0]);
                UserDataActivity.this.getView().showHeadImage(bitmap);
            }
        }
    }
}

/*
 * Runs the child's profile screen: it lists editable fields, opens the matching editor for each
 * tapped row and lets the user pick and crop a new avatar. Edits reach the AvatarUploadManager
 * presenter through the MaterialInfoBinder view's dialogs. Two EventBus subscribers are registered
 * in onCreate and unregistered in onDestroy; one refreshes the child info, the other shows a new
 * avatar image. The gallery pick comes back through onActivityResult under request code 188 and is
 * handed to the presenter for compression.
 */
package com.soldabex.safe.module.user.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AvatarUploadManager;
import unnamed.BaseActivity3;
import unnamed.EventSubscriber;
import unnamed.BaseViewModel;
import unnamed.ChildInfoReceiver;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.MaterialInfoBinder;
import unnamed.PerceptionHelper;

public class MyMaterialActivity extends BaseActivity3 {

    /**
     * Built in the constructor, before any view exists, with a callback that reloads the child
     * info on the view.
     */
    private ChildInfoReceiver refreshHelper ;
    /**
     * Created in onCreate; shows the avatar whose path arrives in an "event_showphoto" event.
     */
    private ShowPhotoSubscriber showPhotoSubscriber = null;

    public MyMaterialActivity() {
        refreshHelper = new ChildInfoReceiver(() -> refreshView());
    }


    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    private void refreshView() {
        // Events may arrive when no view is attached, and the refresh is skipped then.
        if(null != viewDelegate){
            ((MaterialInfoBinder) viewDelegate).refreshChildInfo();
        }
    }

    @Override
    public Class<MaterialInfoBinder> getViewClass() {
        return MaterialInfoBinder.class;
    }

    public AvatarUploadManager createPresenter() {
        return new AvatarUploadManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MaterialInfoBinder) viewDelegate).initView(this);

        showPhotoSubscriber = new ShowPhotoSubscriber();

        // 注册孩子管理刷新监听
        EventBus.getInstance().register(refreshHelper);
        //注册展示头像
        EventBus.getInstance().register(showPhotoSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        // Sets listeners on every id the view reports as clickable, all routed to onItemClick.
        super.initViews();
        ((MaterialInfoBinder) viewDelegate).setClickListeners(this::onItemClick, ((MaterialInfoBinder) viewDelegate).getClickableIds());
    }

    /**
     * Dispatches on the row's view id. Each editor gets this activity and the presenter so it can
     * apply the change, and ids not listed are ignored.
     */
    private void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.header_layout) {
            PerceptionHelper.onEvent(59);
            openGallery2();
        } else if (id == R.id.nick_layout) {
            ((MaterialInfoBinder) viewDelegate).showNickEditDialog(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.birthday_layout){
            PerceptionHelper.onEvent(62);
            ((MaterialInfoBinder) viewDelegate).showBirthdayPicker(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.sex_layout){
            PerceptionHelper.onEvent(61);
            ((MaterialInfoBinder) viewDelegate).showSexPicker(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.area_layout){
            ((MaterialInfoBinder) viewDelegate).showAreaEditDialog(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.grade_layout){
            ((MaterialInfoBinder) viewDelegate).showGradePicker(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.parent_layout){
            ((MaterialInfoBinder) viewDelegate).showParentPicker(this, (AvatarUploadManager) presenter);
        } else if(id == R.id.phone_layout){
            ((MaterialInfoBinder) viewDelegate).showPhoneEditDialog(this, (AvatarUploadManager) presenter);
        }
    }

    private void openGallery2() {
        // Opens a single-image gallery pick without a camera button. The crop is 1:1 and draggable
        // and is shown as a dimmed circle. The result returns to onActivityResult under request
        // code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)     // 是否裁剪框可拖拽 true or false
                .circleDimmedLayer(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)//是否可缩放裁剪
                .rotateEnabled(true)  //是否可旋转裁剪
                .withAspectRatio(1, 1)  //固定宽高比
                .isCamera(false)// 是否显示拍照按钮 true or false
                .compress(false)
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .compressSavePath(getCompressSavePath())//压缩图片保存地址
                .forResult(188);
    }

    /**
     * 生成压缩保存路径
     *
     * @return SavePath
     */
    private String getCompressSavePath() {
        // Creates the picture cache directory on demand, because both the picker's compress path
        // and the save path built in onActivityResult point into it.
        File file = new File(AppConfig.getPictureCachePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks come back with no data or a result other than RESULT_OK and
        // change nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 188:
                // Only one image can be picked, so the first entry's cropped file is the new
                // avatar.
                List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                if (photos != null && photos.size() > 0) {
                    String filePath = photos.get(0).getCutPath();
                    // The file name is the current time in milliseconds, so each pick writes a new
                    // file such as cache path/<millis>.jpg.
                    String savePath = getCompressSavePath() + File.separator +
                            System.currentTimeMillis() + ".jpg";
                    if (presenter != null && viewDelegate != null) {
                        ((AvatarUploadManager) presenter).compressAvatar(filePath,savePath, this);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        ((MaterialInfoBinder) viewDelegate).clearImageCache();
        ((AvatarUploadManager) presenter).release();
        // Removes the picker's cached files along with the view's image cache and the presenter's
        // resources.
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();

        // Matches the registrations in onCreate so the bus holds no reference to this activity
        // after it is gone.
        EventBus.getInstance().unregister(refreshHelper);
        EventBus.getInstance().unregister(showPhotoSubscriber);
    }

    /**
     * An inner class, so it can reach the activity's viewDelegate.
     */
    class ShowPhotoSubscriber extends EventSubscriber {

        private ShowPhotoSubscriber() {}

        @Override
        public void onEvent(Event event) {
            if(event == null || viewDelegate == null){
                return;
            }
            // Expects exactly one argument, the image file path; events with any other argument
            // count are ignored.
            if(null != event.getArgs() && event.getArgs().length ==1){

                String filePath = ((String) event.getArgs()[0]);
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                ((MaterialInfoBinder) viewDelegate).setAvatarBitmap(bitmap);
            }
        }

        @Override
        public String getKey() {
            // The bus key this subscriber listens under.
            return "event_showphoto";
        }
    }
}

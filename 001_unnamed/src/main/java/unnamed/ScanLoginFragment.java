/*
 * View delegate for the code-scan login screen, inflating fragment_zxing_scan. initViews sets up
 * the toolbar, looks up the preview, crop and scan-line views, and wires two texts. One switches
 * to LoginActivity; the other opens the gallery. openGallery3 starts a single-image
 * PictureSelector pick that compresses into the picture cache directory and returns under request
 * code 188. clearPictureCache deletes the selector's cache files.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.module.user.presenter.LoginActivity;
import com.soldabex.safe.module.user.presenter.ScanLoginActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

public class ScanLoginFragment extends SkinViewDelegate {

    /**
     * Public so the scanning activity can read their layout and size the crop area.
     */
    public RelativeLayout captureContainer;
    public RelativeLayout cropView;

    private Toolbar toolbar;
    private ImageView scanLineView;
    private SurfaceView previewView;
    private TextView pictureText;
    private TextView maskText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zxing_scan;
    }

    public void initViews(ScanLoginActivity context) {
        //初始化Toolbar
        initToolbar(context);

        pictureText = (TextView) findView(R.id.capture_picture_tv);
        previewView = (SurfaceView) findView(R.id.capture_preview);
        captureContainer = (RelativeLayout) findView(R.id.capture_container);
        cropView = (RelativeLayout) findView(R.id.capture_crop_view);
        scanLineView = (ImageView) findView(R.id.capture_scan_line);
        maskText = (TextView) findView(R.id.capture_mask_tv);

        // LoginActivity instances are closed through the lifecycle listener before a fresh one
        // starts and this screen finishes.
        maskText.setOnClickListener(v -> {
            ActivityLifecycleListener2.getInstance().finishActivitiesOfClass(LoginActivity.class);
            context.startActivity(new Intent(context, LoginActivity.class));
            context.finish();
        });
        pictureText.setOnClickListener(v -> {
            openGallery3(context);
        });
    }


    public void initToolbar(ScanLoginActivity context) {
        toolbar = (Toolbar) findView(R.id.zxing_tool_bar);
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.common_ic_back);
        // The back arrow only finishes the activity.
        toolbar.setNavigationOnClickListener(v -> {
            context.finish();
        });
    }

    /**
     * Looks the scan-line view up again instead of returning the field set in initViews.
     */
    public ImageView nextViewId() {
        return (ImageView) findView(R.id.capture_scan_line);
    }

    public SurfaceView getPreviewView() {
        return (SurfaceView) findView(R.id.capture_preview);
    }

    /**
     * The hosting activity must match request code 188 in onActivityResult. The camera button is
     * hidden, and images under 100 KB are left uncompressed.
     */
    public void openGallery3(ScanLoginActivity context) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .isCamera(false)// 是否显示拍照按钮 true or false
                .compress(true) // 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .compressSavePath(getCacheDirPath())//压缩图片保存地址
                .forResult(188);
    }

    public void clearPictureCache(Activity activity) {
        PictureFileUtils.deleteCacheDirFile(activity);
    }

    /**
     * 获取缓存路径
     */
    private String getCacheDirPath() {
        File directory = new File(AppConfig.getPictureCachePath());
        // The path is returned whether or not mkdirs succeeds.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

}

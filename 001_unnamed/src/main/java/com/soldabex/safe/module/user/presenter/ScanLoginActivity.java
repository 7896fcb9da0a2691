/*
 * Scans a QR code with the camera, or from a picked image, and returns its decoded text to the
 * activity that started it. onResume builds a new CameraController and opens it once the preview
 * surface exists, either directly or through surfaceCreated. initCamera2 then creates the
 * CaptureActivityHandler and computes the framing rectangle that other code reads through
 * getFramingRect. Decoded results arrive in handleDecodeResult, which onScanResult also calls for
 * picked images; it Base64-decodes the text and finishes with it in the result bundle. onPause
 * releases the handler, timers and camera so the next onResume starts fresh.
 */
package com.soldabex.safe.module.user.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.soldabex.safe.module.user.zxingscan.CaptureActivityHandler;
import com.google.zxing.client.result.ParsedResultType;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CameraController;
import unnamed.BaseViewDelegate;
import unnamed.ImageScanner;
import unnamed.InactivityTimerHelper;
import unnamed.BaseActivity3;
import unnamed.BaseViewModel;
import android.util.Base64;
import unnamed.ScanInactivityTimer;
import unnamed.ScanLoginFragment;
import com.google.zxing.Result;
import unnamed.ScanResultCallback;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.ResultPoint;
import unnamed.Toaster;
import unnamed.Logger;

/**
 * 当前功能是：点击扫描登录
 */
public class ScanLoginActivity extends BaseActivity3 implements SurfaceHolder.Callback, ScanResultCallback, com.soldabex.safe.module.user.zxingscan.CaptureHost {
    public static final String TAG = "ScanLoginActivity";
    /**
     * Static, so the type of the last decoded code stays readable across instances of this
     * activity.
     */
    public static ParsedResultType lastResultType;
    private CaptureActivityHandler captureHandler;
    private CameraController cameraManager;
    private ScanInactivityTimer inactivityTimer;
    private InactivityTimerHelper beepManager;
    private SurfaceView surfaceView = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
     * camera at once or waits for the callback.
     */
    private boolean hasSurface = false;
    //生成一个动态获取的矩形
    private Rect framingRect = null;
    private static String urlRegex = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";

    @Override
    public BaseViewModel providePresenter() {
        return createPresenter();
    }

    /**
     * Null from onResume until initCamera2 succeeds, and again after closeResources.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraController getCameraManager() {
        return cameraManager;
    }

    public BaseViewModel createPresenter() {
        // An empty anonymous view model; this screen keeps its logic in the activity.
        return new BaseViewModel<BaseViewDelegate, Object>() {};
    }

    @Override
    public Class<ScanLoginFragment> getViewClass() {
        return ScanLoginFragment.class;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ScanLoginFragment) viewDelegate).initViews(this);
        surfaceView = ((ScanLoginFragment) viewDelegate).getPreviewView();
        inactivityTimer = new ScanInactivityTimer(this);
        beepManager = new InactivityTimerHelper(this);
        // Moves the view from the top of its parent to 95% of the parent height over 3000 ms,
        // restarting forever, which sweeps it across the scan area.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.95f);
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        ((ScanLoginFragment) viewDelegate).nextViewId().startAnimation(mAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A controller from an earlier resume is closed before it is replaced, and the handler
        // reference is dropped, so nothing from the last session is reused.
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = new CameraController(this);
        captureHandler = null;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // surface仍然存在，surfaceCreated()不会再被调用，所以在这里初始化相机
            initCamera2(surfaceHolder);
        } else {
            // 等待surfaceCreated()回调时再初始化相机
            surfaceHolder.addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        closeResources();
        super.onPause();
    }

    /**
     * 释放资源
     */
    public void closeResources() {
        // The handler is quit and cleared first, so no further decode work runs against the camera
        // that is closed below.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // The callback is removed only when no surface exists; with a live surface it stays, so
        // surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call, such as a late surfaceCreated after onResume already opened the camera,
        // returns without reopening.
        if (cameraManager.isOpen()) {
            Logger.debug(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                // Created once per camera session, since onResume resets it to null; the value 768
                // is passed through unchanged.
                captureHandler = new CaptureActivityHandler(this, cameraManager,
                        768);
            }
            //获取扫描窗口矩形
            computeFramingRect();
        } catch (IOException ioe) {
            Logger.error(TAG, ioe);
            // Both I/O and runtime failures end in the same toast, and the activity stays open
            // without a camera.
            showCameraError();
        } catch (RuntimeException e) {
            Logger.error(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }


    private void computeFramingRect() {
        // The camera resolution's y is used as width and x as height, so the preview size is read
        // with its axes swapped.
        int w = cameraManager.getCameraResolution().y;
        int h = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        ((ScanLoginFragment) viewDelegate).cropView.getLocationInWindow(location);
        int cropLeft = location[0];//取景框左上角坐标
        // The crop view's window top is moved up by the status bar height and a further fixed 200
        // px before scaling.
        int cropTop = location[1] - getStatusBarHeight() - 200;

        int cropWidth = ((ScanLoginFragment) viewDelegate).cropView.getWidth();//取景框宽度
        int cropHeight = ((ScanLoginFragment) viewDelegate).cropView.getHeight();//取景框高度

        int captureWidth = ((ScanLoginFragment) viewDelegate).captureContainer.getWidth();//扫描窗口宽度
        int captureHeight = ((ScanLoginFragment) viewDelegate).captureContainer.getHeight();//扫描窗口高度

        // Window coordinates are scaled by camera size over container size, multiplying before
        // dividing. Example: camera 1920x1080 gives w=1080, h=1920. A 720x1280 container with the
        // crop at left 120, top 600 and a 60 px status bar gives cropTop = 600-60-200 = 340, x =
        // 120*1080/720 = 180 and y = 340*1920/1280 = 510.
        int x = cropLeft * w / captureWidth;
        int y = cropTop * h / captureHeight;
        int width = cropWidth * w / captureWidth;
        int height = cropHeight * h / captureHeight;
        framingRect = new Rect(x, y, x + width, y + height);
    }

    /**
     *  获取扫描窗口的矩形
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        try {
            // Reads the internal status_bar_height resource id by reflection and resolves it to
            // pixels; any failure along the way yields 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showCameraError() {
        // The app name is looked up through AppContextHolder by resource name, so the message
        // names this app.
        Toast.makeText(this, "打开相机出错，请关闭正在使用相机的应用或授予" + AppContextHolder.getInstance().getString("app_name") + "相机的使用权限", Toast.LENGTH_SHORT).show();
    }

    public void handleDecodeResult(Result rawResult, Bundle bundle) {
        // The inactivity timer and the helper are told about the decode before its text is
        // processed.
        inactivityTimer.onActivity();
        beepManager.notifyDecoded();
        parseResultType(rawResult);
        lastResultType = parseResultType(rawResult);
        String result = rawResult.getText();
        try {
            // The code's text must be Base64. Its UTF-8 decoded form goes back under key result
            // inside the bundle extra, which LoginActivity parses as JSON with the IDs and token.
            result = new String(
                    Base64.decode(result,
                            Base64.DEFAULT), "UTF-8");
            bundle.putString("result", result);
            Intent intent = new Intent();
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
            finish();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
            // The user is told, a message is posted to the capture handler after 1000 ms, and the
            // activity stays open.
            Toaster.showText("二维码解析异常");
            e.printStackTrace();
            if (captureHandler != null) {
                captureHandler.sendEmptyMessageDelayed(218367419, 1000);
            }
        }
    }

    private ParsedResultType parseResultType(Result rawResult) {
        return ResultParser.parseResult(rawResult).getType();
    }


    /*
     *
     * SurfaceHolder.Callback接口
     *
     * */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Logger.warn(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation opens the camera; the flag keeps a repeated callback from
        // opening it twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surfaceCreated instead of using a surface
        // that is gone.
        hasSurface = false;
    }

    @Override
    public void onDestroy() {
        // Shutting down the timer and clearing the picked-image cache happen only here, not in
        // onPause.
        inactivityTimer.shutdown();
        ((ScanLoginFragment) viewDelegate).clearPictureCache(this);
        super.onDestroy();
    }

    /**
     * activity startActivityForResult回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the image picker. Only the first selected item is used: its compressed
        // file if one was made, otherwise its original path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                String pathStr = "";
                if (media.isCompressed()) {
                    pathStr = media.getCompressPath();
                } else {
                    pathStr = media.getPath();
                }
                // 解析二维码
                Bitmap decodedBitmap = BitmapFactory.decodeFile(pathStr);
                // The bitmap is scanned with this activity as the callback, so the outcome arrives
                // in onScanResult.
                ImageScanner.scanBitmap(decodedBitmap, this);
                Logger.info(TAG, "pathStr" + pathStr);
            }
        }
    }

    @Override
    public void onScanResult(Result obj, ResultPoint[] barcode, Bitmap scaleBitmap) {
        // No code in the picked image. The activity finishes without setResult, so the caller gets
        // a cancelled result, which LoginActivity ignores.
        if (obj == null) {
            Toaster.showText("未发现二维码");
            finish();
            return;
        }
        // A fresh Bundle is used, since a picked image comes with no bundle of its own.
        handleDecodeResult(obj, new Bundle());
    }
}

/*
 * Scans a QR code with the camera and returns its Base64-decoded text to the caller. The camera
 * controller is recreated on each resume. If the preview surface already exists the camera opens
 * at once; otherwise this activity registers as the surface callback and opens the camera in
 * surfaceCreated. Opening the driver creates the capture handler and maps the on-screen scan frame
 * into camera coordinates as the framing rect, which capture code reads through the host getters.
 * Decoded results arrive in onScanResult. onPause closes the camera, handler and helpers, and
 * onDestroy shuts down the inactivity timer and clears the picture library cache.
 */
package com.soldabex.safe.module.user.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.soldabex.safe.R;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.module.user.zxingscan.CaptureActivityHandler;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import unnamed.AppContextHolder;
import unnamed.InactivityTimerHelper;
import unnamed.CameraController;
import unnamed.ScanInactivityTimer;
import unnamed.Logger;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;
import unnamed.ScanResultCallback;
import unnamed.EmptyDataBinder;
import com.soldabex.safe.module.user.zxingscan.CaptureHost;
import unnamed.ScanView;
import unnamed.Toaster;

public class UserScanQRCodeActivity extends BaseActivity<ScanView, EmptyDataBinder> implements SurfaceHolder.Callback, ScanResultCallback, CaptureHost {
    public static final String TAG = UserScanQRCodeActivity.class.getSimpleName();

    /**
     * Replaced on every onResume after the previous driver is closed; null before the first
     * resume.
     */
    public CameraController cameraManager;
    /**
     * Set to null on resume and in closeCamera, so initCamera2 builds a fresh one for each camera
     * session.
     */
    public CaptureActivityHandler captureHandler;
    public InactivityTimerHelper beepManager;
    public SurfaceView surfaceView = null;
    /**
     * Expressed in camera pixel coordinates and computed after the driver opens; null until then.
     */
    public Rect framingRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the surface.
     */
    public boolean hasSurface = false;
    public ScanInactivityTimer inactivityTimer;

    @Override
    public void onScanResult(Result rawResult, ResultPoint[] info, Bitmap barcode) {
        // A null result shows a toast and closes without setting a result here.
        if (rawResult == null) {
            Toaster.showText("未发现二维码");
            UserScanQRCodeActivity.this.finish();
        } else {
            handleDecodeResult(rawResult, new Bundle());
        }
    }

    public final void showCameraError() {
        Toaster.showText("打开相机出错，请关闭正在使用相机的应用或授予" + AppContextHolder.getInstance().getAppContext().getString(R.string.app_name) + "相机的使用权限");
    }

    public CameraController getCameraManager() {
        return cameraManager;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * Reads the internal status_bar_height resource id by reflection and converts it to pixels;
     * any failure is printed and 0 is returned, so the crop top is then not reduced by a status
     * bar height.
     */
    public final int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The scanned text is Base64-decoded as UTF-8 and returned with RESULT_OK under "result"
     * inside a "bundle" extra. If decoding throws, a toast is shown and a fixed message is posted
     * to the capture handler after 1000 ms, when a handler exists.
     */
    public void handleDecodeResult(Result rawResult, Bundle bundle) {
        inactivityTimer.onActivity();

        beepManager.notifyDecoded();
        String result = rawResult.getText();

        try {
            String str = new String(Base64.decode(result, Base64.DEFAULT), "UTF-8");
            bundle.putString("result", str);

            Intent intent = new Intent();
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Toaster.showText("二维码解析异常");
            e.printStackTrace();
            if (captureHandler != null) {
                captureHandler.sendEmptyMessageDelayed(218367419, 1000);
            }
        }
    }

    public final void initCamera2(SurfaceHolder surfaceHolder) {
        // A null holder fails at once with an exception instead of trying to open the camera.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A surface callback that arrives after the driver is open is logged and ignored, so the
        // camera is never opened twice.
        if (cameraManager.isOpen()) {
            Logger.warn(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // An existing handler is reused; onResume clears it, so a new session gets a fresh
            // one.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            calculateFramingRect();
        } catch (IOException ioe) {
            Logger.error(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Logger.error(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    public final void calculateFramingRect() {
        // The camera resolution's y is used as the width and its x as the height.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        getView().scanFrameView.getLocationInWindow(location);
        int cropLeft = location[0];
        // The top edge is measured in window coordinates, minus the status bar height and a fixed
        // 200 px.
        int cropTop = location[1] - getStatusBarHeight() - 200;

        int cropWidth = getView().scanFrameView.getWidth();
        int cropHeight = getView().scanFrameView.getHeight();

        // Each frame value is scaled by the ratio of camera size to preview size, with truncating
        // integer division. For example, with a preview 540 wide and a camera width of 1080, a
        // left edge of 100 becomes 200 and a width of 300 becomes 600.
        int containerWidth = getView().previewView.getWidth();
        int containerHeight = getView().previewView.getHeight();

        //计算最终截取的矩形的左上角顶点x坐标
        int x = cropLeft * cameraWidth / containerWidth;
        //计算最终截取的矩形的左上角顶点y坐标
        int y = cropTop * cameraHeight / containerHeight;
        //计算最终截取的矩形的宽度
        int width = cropWidth * cameraWidth / containerWidth;
        //计算最终截取的矩形的高度
        int height = cropHeight * cameraHeight / containerHeight;

        //生成最终的截取的矩形
        this.framingRect = new Rect(x, y, width + x, height + y);
    }

    public void closeCamera() {
        // The handler is stopped and dropped before the driver closes.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // The surface callback is removed only when no surface exists; while the surface is alive,
        // it stays registered.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getView().setListener(this);
        surfaceView = getView().getSurfaceView();

        inactivityTimer = new ScanInactivityTimer(this);
        beepManager = new InactivityTimerHelper(this);
        // The scan line slides from the parent's top to 95 percent of its height over 3000 ms,
        // restarting without end.
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.95f);
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        getView().getScanLineView().startAnimation(mAnimation);
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        try {
            // Failures while clearing the picture cache are printed and ignored, so teardown
            // continues.
            PictureFileUtils.deleteAllCacheDirFile(AppContextHolder.getInstance().getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The camera is closed before the base pause runs.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The previous driver is closed before a new controller replaces it.
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        cameraManager = new CameraController(this);
        // Cleared so initCamera2 creates a handler bound to the new controller.
        captureHandler = null;

        if (hasSurface) {
            initCamera2(surfaceView.getHolder());
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            // A null holder is only logged here; if no surface was recorded yet, initCamera2 then
            // throws IllegalStateException.
            Logger.log(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next resume waits for surfaceCreated before opening the camera.
        hasSurface = false;
    }
}

/*
 * Runs the login screen: sign-in with a mobile number and verification code, QR-code sign-in
 * through ScanLoginActivity, and a link to the user agreement page. Clicks go to onViewClick,
 * which hands credentials to LoginPresenter. The scan path first makes sure permissions are
 * granted, then starts ScanLoginActivity with request code 100. onActivityResult parses the
 * returned JSON into the IDs and token for loginByScan. A permission request is made on create
 * when any listed permission is missing, and a settings dialog is shown when
 * ManufacturerUtils.isVivo() is true.
 */
package com.soldabex.safe.module.user.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.soldabex.safe.R;
import com.soldabex.safe.module.commonpage.CommonLoadUrlActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseViewModel;
import unnamed.DialogBuilder;
import unnamed.AppConfig;
import unnamed.LoginFragment;
import unnamed.LoginPresenter;
import unnamed.Logger;
import unnamed.ManufacturerUtils;
import unnamed.BaseActivity3;
import unnamed.PermissionHelper;
import unnamed.Toaster;

public class LoginActivity extends BaseActivity3  {
    @Override
    public BaseViewModel providePresenter() {
        // Supplies the LoginPresenter that onViewClick, onActivityResult and onDestroy later cast
        // presenter back to.
        return createPresenter();
    }

    @Override
    public Class<LoginFragment> getViewClass() {
        return LoginFragment.class;
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
    /**
     * hasPermissions is given this whole list on create, before scanning and again when a denial
     * is reported, so all seven are checked each time.
     */
    @SuppressLint("InlinedApi")
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginFragment) viewDelegate).nextViewId();
        // The request is made only when at least one of the seven permissions is missing; the
        // dialog check below runs whatever the result.
        if (!PermissionHelper.hasPermissions(this, permissions)) {
            requestPermissions(new PermissionCallback());
        }
        if (ManufacturerUtils.isVivo()){
            showVivoPermissionDialog(this);
        }
    }
    private void requestPermissions(unnamed.PermissionCallback permissionCallback) {
        // Shared wrapper that attaches the explanation text to each request for the full
        // permission list.
        requestPermissions("请允许开启所需要的权限申请，以保证程序的正常运行！", permissions, permissionCallback);
    }
    @Override
    public void bindEvents() {
        // Every listed id routes to onViewClick, which dispatches on the clicked view's id.
        viewDelegate.setClickListeners(
                this::onViewClick,
                new int[]{R.id.tv_login,
                R.id.view_count_down,
                R.id.tv_login,
                R.id.user_agreement_login,
                R.id.tv_scan_login}
        );
    }
    /**
     * View的点击事件
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {
            // The presenter is called only when the view reports a valid mobile number; otherwise
            // the tap does nothing here.
            if (((LoginFragment) viewDelegate).isMobileValid()) {
                ((LoginPresenter) presenter).login(((LoginFragment) viewDelegate).getMobile(), ((LoginFragment) viewDelegate).getVerifyCode());
            }
        } else if (id == R.id.tv_scan_login) {
            //先检查权限
            if (!PermissionHelper.hasPermissions(this, permissions)) {
                // The anonymous subclass keeps PermissionCallback's denial handling and only adds
                // startScan after a grant; the return below waits for that outcome.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        super.onGranted();
                        startScan();
                    }
                });
                return;
            }
            // All permissions are already granted, so scanning starts at once; startScan still
            // checks the camera by itself.
            startScan();
        } else if (id == R.id.view_count_down && ((LoginFragment) viewDelegate).isMobileValid()) {
            // Disabling the code button runs its 60 s countdown; it can be tapped again at zero.
            view.setEnabled(false);
        }
        // A separate if rather than else-if, but the ids differ, so at most one branch runs per
        // click.
        if (id == R.id.user_agreement_login) {
            // 跳转到用户协议页面
            Intent intent = new Intent(getApplicationContext(), CommonLoadUrlActivity.class);
            intent.putExtra("load_url", AppConfig.getAgreementUrl());
            intent.putExtra("title", "阳光守护声明及服务协议");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one startScan uses. Other codes and non-OK results are
        // ignored, including a scan that ends with no code found.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("result");
            try {
                JSONObject object = new JSONObject(result);
                // optLong and optString do not throw on missing keys: absent fields become 0 and
                // an empty string and go to loginByScan as such. Only a result that is not a JSON
                // object reaches the catch.
                long parentId = object.optLong("parentId");
                long childrenId = object.optLong("childrenId");
                String token = object.optString("token");
                ((LoginPresenter) presenter).loginByScan(parentId, childrenId, token);
            } catch (JSONException e) {
                e.printStackTrace();
                Toaster.showText("无法识别的二维码，请重新扫描！");
            }
        }
    }

    /**
     * 扫码登录
     */
    final void startScan() {
        // Checks only the camera; if it is missing, a separate request for the camera alone is
        // made and the scan starts from its onGranted.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getApplicationContext(), ScanLoginActivity.class);
            startActivityForResult(intent, 100);
        } else {
            requestPermissions("本次操作需要相机权限", new String[]{Manifest.permission.CAMERA}, new unnamed.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(getApplicationContext(), ScanLoginActivity.class);
                    startActivityForResult(intent, 100);
                }

                @Override
                public void onDenied() {
                    // This denial only shows a toast; unlike PermissionCallback.onDenied it does
                    // not open the settings page.
                    Toaster.showText("请在应用管理中打开“相机”访问权限！");
                }
            });
        }
    }

    /**
     * 权限获取回调
     */
    class PermissionCallback implements unnamed.PermissionCallback {

        @Override
        public void onGranted() {
            Logger.info("LoginActivity" , "权限获取成功");
        }
        @Override
        public void onDenied() {
            try {
                // A denial report can still end with every permission granted; then nothing more
                // is needed.
                if (PermissionHelper.hasPermissions(LoginActivity.this, permissions)) {
                    return;
                }
                Logger.info("LoginActivity", "权限获取失败");
                Toaster.showText("请授予应用正常运行所需权限！");
                //打开App权限配置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), "");
                intent.setData(uri);
                // The settings intent gets NEW_TASK; any exception while opening it is caught and
                // printed, so the login screen does not crash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        ((LoginPresenter) presenter).release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whether or not a login happened.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * 权限弹窗
     **/

    public static void showVivoPermissionDialog(final Activity activity) {
        // The dialog cannot be cancelled by back or an outside touch, so it stays until its button
        // is pressed.
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("提示");
        builder.setMessage("检测到您的手机为VIVO系列，为了增强守护的稳定性需要依次操作：\n 1.选择“权限” \n 2.选择“单项权限设置”\n 3.打开“后台弹出界面”");
        builder.setPositiveButton("立即开启", v -> openAppSettings(activity, builder, v));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.showDialog();

    }

    private static void openAppSettings(Activity activity, DialogBuilder builder , View v) {
        Intent intent = new Intent();
        // The settings action is set only at or above GINGERBREAD. The details page opens for the
        // fixed package name given here, not for getPackageName().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", "com.soldabex.safe.childrennetguard", null));
        }
        activity.startActivity(intent);
        // The dialog is dismissed after the settings page has been started.
        builder.dismiss();

    }

}

// Presenter of the code and scan login (UserLoginActivity): LoginPresenter's bind by code, and the scan screen whose QR data (parentId, childrenId, token) binds the device.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.module.user.presenter.UserLoginActivity;
import com.soldabex.safe.module.user.presenter.UserScanQRCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginPresenter extends LoginPresenter {
    private static final int REQUEST_SCAN = 100;

    public UserLoginPresenter() {
        this(UserLoginActivity.class);
    }

    protected UserLoginPresenter(Class<? extends Activity> screen) {
        super(screen);
    }

    public void startScanLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UserScanQRCodeActivity.class), REQUEST_SCAN);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = data == null ? null : data.getBundleExtra("bundle");
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || bundle == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(bundle.getString("result", ""));
            loginByScan(object.optLong("parentId"), object.optLong("childrenId"), object.optString("token"));
        } catch (JSONException e) {
            Toaster.showText("二维码解析异常");
        }
    }
}

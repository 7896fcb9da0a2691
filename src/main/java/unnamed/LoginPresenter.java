// Presenter of the phone login screen (LoginActivity): binds this device by phone and code, or by the QR data (parentId, childrenId, token), and saves the login through LoginManager.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.soldabex.safe.R;
import com.soldabex.safe.module.user.presenter.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements BaseViewModel<LoginFragment, Object> {
    private static final String TAG = "LoginPresenter";
    private static final String DEVICE_TYPE = "ANDROID";

    private Disposable loginSubscription;
    /** The screen that closes once logged in. */
    private final Class<? extends Activity> screen;

    public LoginPresenter() {
        this(LoginActivity.class);
    }

    protected LoginPresenter(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    /**
     * Refuses, with a message and no request, a number that is not a mobile number or a code
     * that is not 4 to 6 digits; else binds with the code (sso/bind/pwd). Returns whether the
     * request was sent.
     */
    public boolean login(String mobile, String code) {
        if (!PhoneValidator.isValid(mobile)) {
            Toaster.showResource(R.string.login_please_input_legal_number);
            return false;
        }
        return login(code);
    }

    /** Binds with the code alone (sso/bind/pwd), refusing one that is not 4 to 6 digits. */
    public boolean login(String code) {
        if (!PhoneValidator.isValidCode(code)) {
            Toaster.showResource(R.string.login_please_input_verify_code);
            return false;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        subscribe(ServiceFactory.createService(ParentApi.class).bindByPassword(code.trim(), Build.MODEL,
                Build.VERSION.RELEASE, imei(context), DEVICE_TYPE, ""));
        return true;
    }

    /**
     * Binds with what the parent's QR code carried (sso/bind).
     */
    public void loginByScan(long parentId, long childrenId, String token) {
        Context context = AppContextHolder.getInstance().getAppContext();
        subscribe(ServiceFactory.createService(ParentApi.class).bind(parentId, childrenId, token, Build.MODEL,
                Build.VERSION.RELEASE, imei(context), DEVICE_TYPE, ""));
    }

    private void subscribe(Observable<ApiResponse<LoginResult>> request) {
        if (loginSubscription != null) {
            loginSubscription.dispose();
        }
        loginSubscription = request
                .subscribeOn(Schedulers.io())
                .flatMap(ResponseTransformers.<LoginResult>flatMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResult, this::onLoginFailure);
    }

    private void onLoginResult(ApiResponse<LoginResult> response) {
        LoginResult result = response.getBody();
        if (result == null || result.getChildren() == null) {
            Toaster.showResource(R.string.login_failed);
            return;
        }
        // Stores the result, sets the token and childrenId headers and tells the observers.
        LoginManager.getInstance().saveLoginModel(result);
        Logger.info(TAG, "login success");
        Toaster.showResource(R.string.login_success);
        ActivityLifecycleListener2.getInstance().finishActivitiesOfClass(screen);
    }

    private void onLoginFailure(Throwable throwable) {
        Logger.error(TAG, "login failed", throwable);
        Toaster.showResource(R.string.login_failed);
    }

    private static String imei(Context context) {
        String id = DeviceIdUtil.getImsi(context);
        return id == null ? "" : id;
    }

    public void release() {
        if (loginSubscription != null && !loginSubscription.isDisposed()) {
            loginSubscription.dispose();
        }
        loginSubscription = null;
    }
}

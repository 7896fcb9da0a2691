/*
 * Logs the user out in two cases: when a message with id 26 carries non-empty "message" text, or
 * when the inner DisconnectionReceiver gets a "disconnection" event. Both paths call logout2,
 * which sends one logout request at a time and shows a progress dialog over the top activity. On
 * success the stored session is wiped, every activity is finished and the welcome screen starts;
 * on failure a toast is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.module.home.presenter.WelcomeActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutMessageReceiver extends MessageListener {
    private String[] actions = {"com.soldabex.safe.push_message"};
    private Disposable logoutDisposable;
    private MaterialDialogBuilder loadingDialog;
    @Override
    public String[] getTypes() {
        return actions;
    }

    @Override
    public void onMessage(String action, int msgId, Message2 messageModel) {
        // Only the presence of text matters; its content is not otherwise used.
        String message = messageModel.getPayload().optString("message");
        if(!TextUtils.isEmpty(message)){
            logout2();
        }
    }

    private void logout2() {
        // While a request is pending, further triggers do nothing. The success and error handlers
        // reset the field, so a later trigger can retry.
        if (logoutDisposable == null) {
            logoutDisposable = ServiceFactory.createService(ChildrenApi.class)
                    .logout(SessionStore.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .flatMap(apiResponse -> ResponseTransformer2.processResponse(apiResponse))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> onLogoutStart(disposable))
                    .subscribe(
                            apiResponse -> onLogoutSuccess(apiResponse),
                            throwable -> onLogoutError(throwable));
        }
    }

    private void onLogoutStart(Disposable disposable) throws Exception {
        showProgress();
    }

    private void onLogoutError(Throwable throwable) throws Exception {
        hideProgress();
        Toaster.showText("退出登录失败！");
        logoutDisposable.dispose();
        if (logoutDisposable != null) {
            logoutDisposable = null;
        }

    }


    /**
     * Preferences are cleared before the welcome screen starts, so it finds no session.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity.
     */
    private void clearSessionAndExit() {
        SessionStore.clearAllPreferences();
        LoginManager.getInstance().logout();
        ActivityLifecycleListener2.getInstance().finishAll();
        Intent intent = new Intent(AppContextHolder.getInstance().getAppContext(), WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getInstance().getAppContext().startActivity(intent);
    }

    /**
     * "login_state_change" with false is posted only after the session is wiped and the welcome
     * screen has been started.
     */
    private void onLogoutSuccess(ApiResponse apiResponse) throws Exception {
        hideProgress();
        clearSessionAndExit();
        EventBus.getInstance().post(new Event("login_state_change", Boolean.valueOf(false)));
        logoutDisposable.dispose();
        if (logoutDisposable != null) {
            logoutDisposable = null;
        }

    }

    /**
     * Without a top activity no dialog is shown. An earlier dialog is dismissed before being
     * replaced, so only one stays on screen.
     */
    public void showProgress() {
        Activity curActivity = ActivityLifecycleListener2.getInstance().getTopActivity();
        if (curActivity == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialogs.createLoadingDialogWithMessage(curActivity, "处理中...");
    }

    private void hideProgress(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean accepts(int msgId) {
        return msgId == 26;
    }

    /**
     * As an inner class it shares the outer instance's logoutDisposable, so a disconnection during
     * a push-triggered logout sends no second request.
     */
    public class DisconnectionReceiver extends EventSubscriber {

        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }
            logout2();
        }

        @Override
        public String getKey() {
            return "disconnection";
        }
    }
}

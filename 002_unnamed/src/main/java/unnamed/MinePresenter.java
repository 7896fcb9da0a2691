/*
 * View model for the profile tab. onMenuClick maps a clicked row id to an event log and a screen
 * launch. loadUserInfo fetches child info on an IO thread, stores it in SessionStore, refreshes
 * the page on the main thread and pushes a matching UserModel to the remote service through
 * IpcClient. The subscription field also serves as an in-flight flag, so only one fetch runs at a
 * time.
 */
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.R;
import com.soldabex.safe.ipc.IpcClient;
import com.soldabex.safe.ipc.IpcServerApi;
import com.soldabex.safe.ipc.UserModel;
import com.soldabex.safe.module.commonpage.presenter.AboutUsActivity;
import com.soldabex.safe.module.perception.presenter.FeedbackActivity;
import com.soldabex.safe.module.user.presenter.MyMaterialActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter implements BaseViewModel {

    /**
     * Non-null only while a fetch is running; both the success handler and the error handler reset
     * it to null.
     */
    private Disposable subscription;

    /**
     * Only five ids are handled here; any other id, such as tv_logout, does nothing in this
     * method.
     */
    public void onMenuClick(final int viewId, final MinePage myPage) {
        Context context = myPage.getContext();
        if (viewId == R.id.layout_soft_update) {//检测更新
                PerceptionHelper.onEvent(112);
                // The cast requires the page's context to be an Activity.
                SoftUpdateServices.get().checkSoftUpdateWithLoadingDialog((Activity) myPage.getContext());
        } else if (viewId == R.id.layout_header) {
                PerceptionHelper.onEvent(115);
                context.startActivity(new Intent(context, MyMaterialActivity.class));
        } else if (viewId == R.id.layout_my_material) {
                PerceptionHelper.onEvent(111);
                context.startActivity(new Intent(context, MyMaterialActivity.class));
        } else if (viewId == R.id.layout_feed_back) {
                PerceptionHelper.onEvent(113);
                context.startActivity(new Intent(context, FeedbackActivity.class));
        } else if (viewId == R.id.layout_about_us) {
                PerceptionHelper.onEvent(114);
                context.startActivity(new Intent(context, AboutUsActivity.class));
        }
    }

    public void loadUserInfo(final MinePage myPage) {
        // Calls made while a fetch is pending are ignored, so the page passed with them is not
        // refreshed by this call.
        if (subscription == null) {
            subscription = ServiceFactory.createService(ChildrenApi.class)
                    .getChildrenInfo()
                    .subscribeOn(Schedulers.io())
                    .flatMap(ResponseTransformers.flatMap())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleUserInfo(myPage, response),
                            throwable -> onLoadError(throwable));
        }
    }

    private void handleUserInfo(final MinePage myPage, final ApiResponse<ChildInfo> response) throws Exception {
        subscription = null;
        // A null body ends handling without updating storage, the page or the remote user.
        ChildInfo info = response.getBody();
        if (info != null) {
            SessionStore.saveChildrenInfo(info.toJson());
            UserModel userModel = SessionStore.loadUserModel();
            if (userModel != null) {
                // The page is refreshed on every reply: the stored user model may already hold the
                // server's name, stored by the protect tab's sync.
                if (myPage != null) {
                    myPage.updateUserInfo(info);
                }
            }
            //同步远程的孩子用户事件
            IpcClient.INSTANCE.bind(AppContextHolder.getInstance().getAppContext(), ipcServerApi -> {
                syncUser(info, ipcServerApi);
            });
        }
    }

    /**
     * Builds the UserModel from the child's nickname, token, portrait, id and parent id, sends it
     * to the remote service, and stores it locally only after modifyUser returns. Any exception,
     * including one from a missing parent, is printed and skips both steps.
     */
    private static void syncUser(ChildInfo childInfo, IpcServerApi ipcServerApi) {
        if (ipcServerApi != null) {
            try {
                UserModel userModel = new UserModel(childInfo.getNickName(), childInfo.getToken(),
                        childInfo.getPortrait(), childInfo.getId(), childInfo.getParent().getId());
                ipcServerApi.modifyUser(userModel);
                SessionStore.saveUserModel(userModel);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        subscription = null;
    }
}

/*
 * Process-wide singleton holding login state. The child info and a user model derived from it are
 * cached in memory and saved as JSON in the "login_helper" store. Saving a login result stores the
 * child, which also stores the user model, sets the token and childrenId request headers, and
 * calls onLogin on observers. Logout wipes the store, resets both models, calls onLogout, clears
 * the user over IPC and finishes every activity. Getters load lazily from storage on first use.
 * userLock guards the models, and the observer list is its own lock.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.api.appoint.model.ChildInfo;
import com.soldabex.safe.ipc.IpcClientApi;
import com.soldabex.safe.ipc.IpcServer;
import com.soldabex.safe.ipc.UserModel;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginManager implements UserEvents {

    /**
     * Created eagerly at class load, which also builds the store, so AppContextHolder must already
     * hold a context when this class is first touched.
     */
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private final Object userLock = new Object();

    /**
     * Duplicates are rejected on add. Notification walks the list from the end, so the newest
     * observer hears first.
     */
    private final ArrayList<UserListener> observers = new ArrayList<>();
    private StorageProxy loginStore = new StorageProxy(AppContextHolder.getInstance().getAppContext(), "login_helper", 3);

    private UserModel userModel;

    private ChildInfo childModel;

    /**
     * Non-null while a sync request is in flight; calls made meanwhile do nothing and their
     * callbacks never run.
     */
    private Disposable syncSubscription;

    private LoginManager() {
    }

    @Override
    public void addUserObserver(UserListener observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public boolean isLogin() {
        // Login depends only on a child model existing in memory or in storage.
        return getChildModel() != null;
    }

    @Override
    public void logout() {
        // Cleared before the memory reset, so a later getChildModel finds no stored JSON and keeps
        // returning null.
        loginStore.clear();
        synchronized (userLock) {
            // The same empty placeholder getUserModel builds when nothing is stored, so getters
            // stay non-null after logout.
            userModel = new UserModel("", "", "", -0x8000_0000L, 0L);
            childModel = null;
        }
        synchronized (observers) {
            for (int i = observers.size() - 1; i > -1; i--) {
                observers.get(i).onLogout();
            }
        }

        // The IPC side is cleared asynchronously through the bind callback.
        IpcServer.bind(AppContextHolder.getInstance().getAppContext(), LoginManager::clearIpcUser);
        ActivityLifecycleListener2.getInstance().finishAll();
    }

    /**
     * A null api is skipped, and exceptions from setUser are printed and swallowed, so logout
     * continues either way.
     */
    private static void clearIpcUser(IpcClientApi api) {
        if (api != null) {
            try {
                api.setUser(new UserModel("", "", "", -0x8000_0000L, -0x8000_0000L));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveLoginModel(LoginResult loginResult) {
        if (loginResult == null)
            return;

        loginStore.put("login_result", GsonProvider.get().toJson(loginResult));
        synchronized (userLock) {
            final ChildInfo childInfo = loginResult.getChildren();
            // saveChildModel stores both the child and the derived user model, so the header
            // lookups below see the new ids.
            if (childInfo != null)
                saveChildModel(childInfo);
        }

        if (!TextUtils.isEmpty(loginResult.getToken())) {
            ConfigProvider.addHeader("token", loginResult.getToken());
        }
        // The childrenId header is set on every call from getChildId2, which reads the current
        // user model.
        if (!TextUtils.isEmpty(String.valueOf(getInstance().getChildId2()))) {
            ConfigProvider.addHeader("childrenId", String.valueOf(getInstance().getChildId2()));
        }

        ConfigProvider.update(ConfigProvider.get());

        synchronized (observers) {
            for (int i = observers.size() - 1; i > -1; i--) {
                observers.get(i).onLogin();
            }
        }
    }

    @Override
    public void saveChildModel(ChildInfo childInfo) {
        if (childInfo == null)
            return;

        loginStore.put("children_info_model", GsonProvider.get().toJson(childInfo));
        synchronized (userLock) {
            childModel = childInfo;
            // A child without a parent gets parent id -1.
            final long parentId = childInfo.getParent() != null ? childInfo.getParent().getId() : -1L;
            // Re-enters userLock inside saveUserModel; Java monitors are reentrant, so this does
            // not block.
            saveUserModel(new UserModel(childInfo.getNickName(), childInfo.getToken(),
                    childInfo.getPortrait(), childInfo.getId(), parentId));
        }
    }

    public void saveUserModel(UserModel model) {
        if (model == null)
            return;

        loginStore.put("user_model", GsonProvider.get().toJson(model));
        synchronized (userLock) {
            userModel = model;
        }
    }

    /**
     * Never returns null. With no stored JSON it returns the empty placeholder. When the stored
     * model is null or has an empty token, it is rebuilt from the child model and saved back, or
     * becomes the placeholder if there is no child. Otherwise the parsed model is returned. The
     * first check reads the field without the lock.
     */
    public UserModel getUserModel() {
        if (userModel != null) {
            return userModel;
        }
        synchronized (userLock) {
            final String json = loginStore.get("user_model", (String) null);
            if (TextUtils.isEmpty(json)) {
                userModel = new UserModel("", "", "", -0x8000_0000L, 0L);
            } else {
                userModel = GsonProvider.get().fromJson(json, UserModel.class);
                if (userModel == null || TextUtils.isEmpty(userModel.getToken())) {
                    final ChildInfo childModel = getChildModel();
                    if (childModel != null) {
                        final long parentId = childModel.getParent() != null ? childModel.getParent().getId() : -1L;
                        userModel = new UserModel(childModel.getNickName(), childModel.getToken(),
                                childModel.getPortrait(), childModel.getId(), parentId);
                        saveUserModel(userModel);
                    } else {
                        userModel = new UserModel("", "", "", -0x8000_0000L, 0L);
                    }
                }
            }

            return userModel;
        }
    }

    @Override
    public void syncV1UserData(final Runnable successCallback, final Runnable failureCallback) {
        // The token comes from the separate UserAuthHelper store. When it is empty, only the
        // failure callback runs and no request is made.
        final String phoneUid = UserAuthHelper.getToken();
        if (TextUtils.isEmpty(phoneUid)) {
            Logger.f("UserApiImpl", "同步1.0升级2.0数据失败，phoneUid为 空");
            if (failureCallback != null) {
                failureCallback.run();
            }
        } else {
            if (syncSubscription == null) {
                Logger.d("UserApiImpl", "开始同步1.0数据，升级到2.0===phoneUid==", "***");
                // The request runs on the io scheduler, and both handlers run on the main thread,
                // where syncSubscription is reset.
                syncSubscription = ServiceFactory.createService(ParentApi.class)
                        .syncV1USerData(phoneUid)
                        .subscribeOn(Schedulers.io())
                        .flatMap(ResponseTransformers.flatMap())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onV1SyncSuccess(successCallback, failureCallback, response),
                                throwable -> onV1SyncFailure(failureCallback, throwable));
            }
        }
    }

    private void onV1SyncSuccess(Runnable successCallback, Runnable failureCallback, ApiResponse response) throws Exception {
        // The old auth store is wiped whether or not the server returned a body.
        UserAuthHelper.clearUserInfo();
        if (response.getBody() != null) {
            final ChildInfo body = (ChildInfo) response.getBody();
            // Follows the same path as saveLoginModel: store the child, set the headers, update
            // the config, notify onLogin, then call back.
            saveChildModel(body);
            Logger.f("UserApiImpl", "同步1.0升级2.0数据成功==");
            if (!TextUtils.isEmpty(body.getToken())) {
                ConfigProvider.addHeader("token", body.getToken());
            }
            if (!TextUtils.isEmpty(String.valueOf(body.getId()))) {
                ConfigProvider.addHeader("childrenId", String.valueOf(body.getId()));
            }

            ConfigProvider.update(ConfigProvider.get());

            synchronized (observers) {
                for (int i = observers.size() - 1; i > -1; i--) {
                    observers.get(i).onLogin();
                }
            }
            if (successCallback != null) {
                successCallback.run();
            }
        } else {
            Logger.f("UserApiImpl", "同步1.0升级2.0数据失败，服务端没有孩子数据");
            if (failureCallback != null) {
                failureCallback.run();
            }
        }
        // Reset only after the callbacks, so another sync can start.
        syncSubscription = null;
    }

    private void onV1SyncFailure(Runnable failureCallback, Throwable throwable) throws Exception {
        // Reset first, so a retry from the failure callback is not ignored.
        syncSubscription = null;
        Logger.d("UserApiImpl", "同步1.0升级2.0失败==", throwable.getMessage());
        UserAuthHelper.clearUserInfo();
        if (failureCallback != null) {
            failureCallback.run();
        }
    }

    @Override
    public ChildInfo getChildModel() {
        if (childModel != null) {
            return childModel;
        }

        synchronized (userLock) {
            final String json = loginStore.get("children_info_model", (String) null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            childModel = GsonProvider.get().fromJson(json, ChildInfo.class);
            return childModel;
        }
    }

    @Override
    public String getName() {
        return "user";
    }

    /**
     * These delegate to getUserModel, which never returns null, so they are safe before any login.
     */
    public String getToken2() {
        return getUserModel().getToken();
    }

    public long getChildId2() {
        return getUserModel().getChildId();
    }

    @Override
    public String getAvatarId() {
        return getUserModel().getAvatar();
    }

    @Override
    public String getNickName() {
        return getUserModel().getName();
    }
}

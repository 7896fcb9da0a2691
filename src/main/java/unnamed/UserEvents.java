// The "user" service (LoginManager): login state, the saved login result and child, logout, the 1.0 data sync, and the observers told of login and logout.
package unnamed;

import com.soldabex.safe.api.appoint.model.ChildInfo;

public interface UserEvents extends Service2 {

    void addUserObserver(UserListener observer);

    boolean isLogin();

    void logout();

    void saveLoginModel(LoginResult loginResult);

    void saveChildModel(ChildInfo childInfo);

    void syncV1UserData(Runnable successCallback, Runnable failureCallback);

    ChildInfo getChildModel();

    String getAvatarId();

    String getNickName();

    interface UserListener {

        void onLogin();

        void onLogout();
    }
}

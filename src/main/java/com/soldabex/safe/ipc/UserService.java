// The bound service that holds the user shared by both parts; its Binder serves 002's IpcClient (getUser, modifyUser) and 001's IpcServer (setUser).
package com.soldabex.safe.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.LoginManager;

public class UserService extends Service {

    private final UserBinder binder = new UserBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The user is the one the "user" service (LoginManager) keeps on disk, so a login, a change
     * made here and a later read all see the same user.
     */
    static class UserBinder extends Binder implements IpcServerApi, IpcClientApi {

        @Override
        public UserModel getUser() {
            return LoginManager.getInstance().getUserModel();
        }

        @Override
        public void modifyUser(UserModel user) {
            LoginManager.getInstance().saveUserModel(user);
        }

        @Override
        public void setUser(UserModel user) {
            LoginManager.getInstance().saveUserModel(user);
        }
    }
}

// What the appointment side (002) asks of the user holder: read the shared user, or change it.
package com.soldabex.safe.ipc;

public interface IpcServerApi {

    UserModel getUser();

    void modifyUser(UserModel user);
}

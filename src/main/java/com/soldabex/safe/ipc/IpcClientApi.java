// What the launcher side (001) hands the user holder: the user to share (an empty one on logout).
package com.soldabex.safe.ipc;

public interface IpcClientApi {

    void setUser(UserModel user);
}

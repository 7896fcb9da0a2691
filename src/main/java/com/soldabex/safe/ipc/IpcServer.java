// 001's side of the shared user: binds UserService and hands its IpcClientApi (null when the bind fails) to the callback, then unbinds.
package com.soldabex.safe.ipc;

import android.content.Context;

public class IpcServer {

    public interface Callback {
        void onBound(IpcClientApi api);
    }

    private IpcServer() {
    }

    public static void bind(Context context, final Callback callback) {
        IpcClient.bindOnce(context, service -> callback.onBound(service instanceof IpcClientApi ? (IpcClientApi) service : null));
    }
}

// 001's side of the shared user: binds UserService and hands its IpcClientApi (null when the bind fails) to the callback, then unbinds.
package com.soldabex.safe.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IpcServer {

    public interface Callback {
        void onBound(IpcClientApi api);
    }

    private IpcServer() {
    }

    public static void bind(Context context, final Callback callback) {
        final Context app = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    callback.onBound(service instanceof IpcClientApi ? (IpcClientApi) service : null);
                } finally {
                    app.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!app.bindService(new Intent(app, UserService.class), connection, Context.BIND_AUTO_CREATE)) {
            callback.onBound(null);
        }
    }
}

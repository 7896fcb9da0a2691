// 002's side of the shared user: binds UserService and hands its IpcServerApi (null when the bind fails) to the callback, then unbinds.
package com.soldabex.safe.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IpcClient {

    public static final IpcClient INSTANCE = new IpcClient();

    public interface Callback {
        void onBound(IpcServerApi api);
    }

    private IpcClient() {
    }

    /**
     * Binds with the application context, so the binding keeps no activity alive.
     */
    public void bind(Context context, final Callback callback) {
        bindOnce(context, service -> callback.onBound(service instanceof IpcServerApi ? (IpcServerApi) service : null));
    }

    interface BinderCallback {
        void onBound(IBinder service);
    }

    /**
     * Binds UserService, hands its binder (null when the bind fails) to the callback, then unbinds.
     */
    static void bindOnce(Context context, final BinderCallback callback) {
        final Context app = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    callback.onBound(service);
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

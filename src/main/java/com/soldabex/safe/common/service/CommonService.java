// The app's command service: hands each intent it is started with to the receivers ActionRegistry holds for its action.
package com.soldabex.safe.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ActionRegistry;

public class CommonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ActionRegistry.getInstance().attachAll(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ActionRegistry.getInstance().dispatch(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ActionRegistry.getInstance().detachAll();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

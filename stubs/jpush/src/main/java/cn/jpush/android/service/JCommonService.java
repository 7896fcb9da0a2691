// Stands in for the JPush Android SDK (cn.jpush.android): the SDK's common service; an intent started on it
// with a "cn.jpush.android.intent.*" action is broadcast, as handed over, to the app's own receivers.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null && intent.getAction().startsWith("cn.jpush.android.intent.")) {
            Intent broadcast = new Intent(intent);
            broadcast.setComponent(null);
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
        }
        return START_NOT_STICKY;
    }
}

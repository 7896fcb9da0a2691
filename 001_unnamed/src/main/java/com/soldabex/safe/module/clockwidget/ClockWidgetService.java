package com.soldabex.safe.module.clockwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.soldabex.safe.api.appfavorites.AppFavorites;
import com.soldabex.safe.api.appfavorites.AppFavoritesApi;
import com.soldabex.safe.api.clockwidget.WidgetClock;
import com.soldabex.safe.api.clockwidget.WidgetClockApi;

import unnamed.ActivityLifecycleListener2;
import unnamed.AppLauncher;
import unnamed.AppStatus;

public class ClockWidgetService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every path returns START_NOT_STICKY, so the service is not recreated after being killed,
        // and a null intent or action is ignored.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }

        switch (action) {
            case "children_appwidget_clock_receive_refresh": {
                // Before the app is ready, the refresh is skipped and the app is launched from the
                // top activity instead.
                if (!AppStatus.isReady()) {
                    AppLauncher.launch(ActivityLifecycleListener2.getInstance().getTopActivity());
                    return START_NOT_STICKY;
                }

                WidgetClockApi api = WidgetClock.get();
                // Either API may be absent; the action is then silently dropped.
                if (api != null) {
                    api.updateClock(true);
                }
                break;
            }
            case "children_appwidget_clock_receive": {
                AppFavoritesApi api = AppFavorites.get();
                if (api != null) {
                    api.startClockApp();
                }
                break;
            }
            default:
                break;
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}

// The clock service ("clock_widget_api"): puts the current time and date on every clock widget through AppWidgetManager,
// and again at each minute; a tap on the time opens the clock app, a tap on the date refreshes (both through ClockWidgetService).
package com.soldabex.safe.module.clockwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.soldabex.safe.R;
import com.soldabex.safe.api.clockwidget.WidgetClockApi;
import com.soldabex.safe.api.clockwidget.WidgetClockConstants;
import com.soldabex.safe.module.clockwidget.view.ClockWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppContextHolder;

public class WidgetClockService implements WidgetClockApi {
    private final Runnable nextMinute = () -> updateClock(true);

    @Override
    public void init() {
        updateClock(true);
    }

    /** Now, or else at the start of the next minute; each update schedules the next, one pending at a time. */
    @Override
    public void updateClock(boolean immediate) {
        if (!immediate) {
            Handler handler = AppContextHolder.getInstance().getMainHandler();
            handler.removeCallbacks(nextMinute);
            handler.postDelayed(nextMinute, 60000 - System.currentTimeMillis() % 60000);
            return;
        }
        Context context = AppContextHolder.getInstance().getAppContext();
        Date now = new Date();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_widget);
        views.setTextViewText(R.id.clock_widget_time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        views.setTextViewText(R.id.clock_widget_date, new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
        views.setOnClickPendingIntent(R.id.clock_widget_time, action(context, WidgetClockConstants.OPEN_CLOCK_APP));
        views.setOnClickPendingIntent(R.id.clock_widget_date, action(context, WidgetClockConstants.REFRESH_WEATHER));
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, ClockWidget.class)), views);
        updateClock(false);
    }

    private static PendingIntent action(Context context, String action) {
        Intent intent = new Intent(context, ClockWidgetService.class).setAction(action);
        return PendingIntent.getService(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public String getName() {
        return WidgetClockConstants.API_NAME;
    }
}

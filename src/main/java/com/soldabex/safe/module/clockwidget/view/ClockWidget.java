// The desktop's clock widget: each update from the system has the clock module put the current time on it.
package com.soldabex.safe.module.clockwidget.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.soldabex.safe.api.clockwidget.WidgetClock;
import com.soldabex.safe.api.clockwidget.WidgetClockApi;

public class ClockWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetClockApi api = WidgetClock.get();
        if (api != null) {
            api.init();
        }
    }
}

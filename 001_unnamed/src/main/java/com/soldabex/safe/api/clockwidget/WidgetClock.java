/*
 * Static accessor for the clock widget API, resolved through an ApiProvider keyed by
 * WidgetClockConstants.API_NAME.
 */
package com.soldabex.safe.api.clockwidget;

import com.soldabex.safe.api.ApiProvider;

/**
 * 提供动态更新负一屏widget时间时钟的模块
 */
public class WidgetClock {

    private static final ApiProvider<WidgetClockApi> PROVIDER = ApiProvider.of(WidgetClockConstants.API_NAME);

    public static WidgetClockApi get() {
        return PROVIDER.get();
    }
}

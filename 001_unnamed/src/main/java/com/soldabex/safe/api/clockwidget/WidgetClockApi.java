package com.soldabex.safe.api.clockwidget;

import com.soldabex.safe.api.ApiInterface;

/**
 * Implementations are reached through WidgetClock.get(), which looks them up by the clock api
 * name.
 */
public interface WidgetClockApi extends ApiInterface {

    /**
     * 初始化clock数据,避免初次显示不正常
     */
    void init();

    /**
     * 更新时钟显示
     */
    void updateClock(boolean immediate);
}

/*
 * Clock widget service contract, a Service2 handed out to callers through WidgetClock.get().
 */
package com.soldabex.safe.api.clockwidget;

import unnamed.Service2;

public interface WidgetClockApi extends Service2 {

    /**
     * 初始化clock数据,避免初次显示不正常
     */
    void init();

    /**
     * 更新时钟显示
     */
    void updateClock(boolean immediate);
}

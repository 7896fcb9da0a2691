package com.soldabex.safe.api.clockwidget;

/**
 * 定义相关模块的常量
 */
public class WidgetClockConstants {
    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "clock_widget_module";

    /**
     * api名称
     */
    public static final String API_NAME = "clock_widget_api";

    /**
     * 打开时钟app的action
     */
    public static final String OPEN_CLOCK_APP = "children_appwidget_clock_receive";

    /**
     * 刷新天气的action
     */
    public static final String REFRESH_WEATHER = "children_appwidget_clock_receive_refresh";
}

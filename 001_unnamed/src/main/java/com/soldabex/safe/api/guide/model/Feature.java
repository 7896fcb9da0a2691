/*
 * Links each service feature to its Guide string key and to the ordered list of GuidePermission
 * entries it depends on. Several permissions recur: ALLOW_NOTIFICATION appears under three
 * features, and APP_USAGE and FLOAT_WINDOW under two each, so one permission can be reached
 * through more than one feature.
 */
package com.soldabex.safe.api.guide.model;

import com.soldabex.safe.api.guide.Guide;

/**
 * 定义整个服务的功能模块,包括需要添加引导支持和不需要添加引导支持的模块
 */
public enum Feature {
    /**
     * 应用使用统计/白名单只允许使用已安装的应用
     */
    USAGE(Guide.APP_USAGE_COLLECT, GuidePermission.APP_USAGE),
    /**
     * 应用管控
     */
    APP_CONTROL(Guide.APP_CONTROL,
            GuidePermission.APP_USAGE,
            GuidePermission.DEFAULT_DESKTOP,
            GuidePermission.FLOAT_WINDOW,
            GuidePermission.VIVO_CHANGE_DEFAULT_DESKTOP,
            GuidePermission.HW_VIRTUAL_NAVIGATOR,
            GuidePermission.ALLOW_BACKGROUND_START_PAGE
    ),
    /**
     * 安装新应用统计
     */
    APP_INSTALL_COLLECT(Guide.APP_INSTALL_COLLECT),
    /**
     * 安装时确认协议并允许常驻通知运行
     */
    ALLOW_NOTIFY(Guide.FOREGROUND_NOTIFICATION_SERVICE, GuidePermission.ALLOW_NOTIFICATION),
    /**
     * 屏幕截图服务
     */
    SCREEN_SHOT(Guide.SCREEN_SHOT, GuidePermission.SCREEN_SHOT, GuidePermission.ALLOW_NOTIFICATION),
    /**
     * 地理位置获取
     */
    LOCATION_COLLECT(Guide.LOCATION_COLLECT, GuidePermission.ALLOW_NOTIFICATION, GuidePermission.LOCATION),
    /**
     * 防护机制
     */
    GUARD(Guide.GUARD,
            GuidePermission.ACCESSIBILITY_SERVICE,
            GuidePermission.AUTO_BOOT,
            GuidePermission.DEVICE_ADMIN,
            GuidePermission.NOTIFICATION_SERVICE,
            GuidePermission.MULTI_TASK,
            GuidePermission.FLOAT_WINDOW,
            GuidePermission.OPPO_APP_FROZEN,
            GuidePermission.OPPO_BATTERY_OPTIMIZE,
            GuidePermission.VIVO_HIGH_POWER,
            GuidePermission.IGNORE_BATTERY_OPT,
            GuidePermission.GESTURE_AND_SHORTCUT_KEY_SETTING);

    /**
     * Holds one of Guide's feature keys, the same strings Guide.isEnable accepts.
     */
    private String featureName;
    /**
     * Varargs gives APP_INSTALL_COLLECT an empty array rather than null, so loops over it simply
     * do nothing.
     */
    private GuidePermission[] featureGuidePermission;

    Feature(String featureName, GuidePermission... featureGuidePermission) {
        this.featureName = featureName;
        this.featureGuidePermission = featureGuidePermission;
    }

    /**
     * Returns the stored array itself; writing into it changes the constant for every caller.
     */
    public GuidePermission[] getFeatureGuidePermission() {
        return featureGuidePermission;
    }

    public String getFeatureName() {
        return featureName;
    }
}

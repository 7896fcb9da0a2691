// A permission or setting the guide leads the child through: its title, the settings page that opens it, and the maker it applies to (null: every maker).
package com.soldabex.safe.api.guide.model;

import android.provider.Settings;

public enum GuidePermission {
    APP_USAGE("查看应用使用情况", Settings.ACTION_USAGE_ACCESS_SETTINGS, null),
    DEFAULT_DESKTOP("设为默认桌面", Settings.ACTION_HOME_SETTINGS, null),
    FLOAT_WINDOW("允许悬浮窗", Settings.ACTION_MANAGE_OVERLAY_PERMISSION, null),
    VIVO_CHANGE_DEFAULT_DESKTOP("允许修改默认桌面", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "vivo"),
    HW_VIRTUAL_NAVIGATOR("关闭手势导航", Settings.ACTION_SETTINGS, "huawei"),
    ALLOW_BACKGROUND_START_PAGE("允许后台弹出界面", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null),
    ALLOW_NOTIFICATION("允许通知", Settings.ACTION_APP_NOTIFICATION_SETTINGS, null),
    SCREEN_SHOT("允许截屏", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null),
    LOCATION("允许获取位置", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null),
    ACCESSIBILITY_SERVICE("开启无障碍服务", Settings.ACTION_ACCESSIBILITY_SETTINGS, null),
    AUTO_BOOT("允许开机自启动", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null),
    DEVICE_ADMIN("激活设备管理器", Settings.ACTION_SECURITY_SETTINGS, null),
    NOTIFICATION_SERVICE("允许读取通知", Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, null),
    MULTI_TASK("在最近任务中锁定", Settings.ACTION_SETTINGS, null),
    OPPO_APP_FROZEN("关闭应用冻结", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "oppo"),
    OPPO_BATTERY_OPTIMIZE("关闭耗电优化", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "oppo"),
    VIVO_HIGH_POWER("允许后台高耗电", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "vivo"),
    IGNORE_BATTERY_OPT("忽略电池优化", Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, null),
    GESTURE_AND_SHORTCUT_KEY_SETTING("关闭手势与快捷键", Settings.ACTION_SETTINGS, null);

    private final String title;
    private final String settingsAction;
    private final String maker;

    GuidePermission(String title, String settingsAction, String maker) {
        this.title = title;
        this.settingsAction = settingsAction;
        this.maker = maker;
    }

    public String getTitle() {
        return title;
    }

    public String getSettingsAction() {
        return settingsAction;
    }

    /** A maker's own setting applies only on that maker's phones. */
    public boolean appliesTo(String manufacturer) {
        return maker == null || (manufacturer != null && manufacturer.toLowerCase().contains(maker));
    }
}

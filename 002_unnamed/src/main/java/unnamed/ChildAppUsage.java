/*
 * Gson model of one app's screen usage for a child. SerializedName maps app_name, icon and
 * useTimeMillis onto the fields, while insertTime and packageName use their own names. AppConfig
 * turns the icon ID into a browse URL on each getIconUrl call.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 小孩子屏幕使用时长 - 应用 信息实例
 */

public class ChildAppUsage{


    private long insertTime;

    /**
     * app名称
     */
    @SerializedName("app_name")
    private String appName;

    /**
     * app图标
     */
    @SerializedName("icon")
    private String iconId;

    /**
     * app使用时长
     */
    @SerializedName("useTimeMillis")
    private long useTime;

    /**
     * 包名
     */
    private String packageName;


    public String getAppName() {
        return appName;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getIconUrl() {
        return AppConfig.getFileBrowseUrl(iconId);
    }


    @Override
    public String toString() {
        return "ChildAppUsageInfo{" + "insertTime=" + insertTime + ", appName='" + appName + '\'' + ", iconId='" + iconId + '\'' + ", useTime=" + useTime + ", packageName='" + packageName + '\'' + '}';
    }
}

/*
 * Gson-mapped record of app usage: @SerializedName ties appName, iconId and useTime to the JSON
 * keys app_name, icon and useTimeMillis, while insertTime and packageName use their field names.
 * getIconUrl derives a browse URL from iconId.
 */
package com.soldabex.safe.api.appoint.model;

import com.google.gson.annotations.SerializedName;

import unnamed.AppConfig;

public class ChildAppUsageInfo {
    private long insertTime;
    /**
     * Gson reads and writes only the annotated key here, so JSON that carries appName instead of
     * app_name leaves this field null.
     */
    @SerializedName("app_name")
    private String appName;
    @SerializedName("icon")
    private String iconId;
    /**
     * Read from useTimeMillis and stored unconverted, so getUseTime returns the same unit the JSON
     * carries.
     */
    @SerializedName("useTimeMillis")
    private  long useTime;
    private String packageName;


    public String getAppName() {
        return appName;
    }

    public String getIconId() {
        return iconId;
    }

    /**
     * Computed on each call from iconId through AppConfig.getFileBrowseUrl. Nothing is cached, and iconId itself stays
     * unchanged.
     */
    public String getIconUrl() {
        return AppConfig.getFileBrowseUrl(iconId);
    }

    public long getInsertTime() {
        return insertTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        return "ChildAppUsageInfo{" +
                "insertTime=" + insertTime +
                ", appName='" + appName + '\'' +
                ", iconId='" + iconId + '\'' +
                ", useTime=" + useTime +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}

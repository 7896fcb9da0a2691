/*
 * Request body item for `uploadAppIconList`, pairing a package name with an icon string and its
 * `iconMd5` value. It holds only plain fields with getters and setters, and `toString` prints all
 * three fields for logging.
 */
package com.soldabex.safe.serviceapi.appcloud.model;

public class AppIconInfo {
    private String icon;
    private String iconMd5;
    private String packageName;

    public String getIcon() {
        return icon;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "AppIconInfo{" +
                "icon='" + icon + '\'' +
                ", iconMd5='" + iconMd5 + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}

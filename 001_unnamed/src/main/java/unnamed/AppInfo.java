/*
 * App record exchanged with the server in sync requests, identified by package name: equals and
 * hashCode use only packageName, so sets and list lookups treat two records for one package as the
 * same. Whether the record is an install or a removal lives in applicationType, which is written
 * by setRemove and read by isRemove.
 */
package unnamed;

import java.util.Objects;

public class AppInfo {
    private String appName;
    private String applicationStatus; //状态

    //操作类型: INSTALL_APPLICATION 或 UN_INSTALL_APPLICATION
    private String applicationType;

    private String packageName; //包名
    private long installTime; //安装时间

    private String icon; //图标

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "AppInfoV2{" +
                "appName='" + appName + '\'' +
                ", applicationStatus='" + applicationStatus + '\'' +
                ", applicationType='" + applicationType + '\'' +
                ", packageName='" + packageName + '\'' +
                ", installTime=" + installTime +
                ", icon='" + icon + '\'' +
                '}';
    }

    /**
     * true stores the removal type and false the install type; nothing here sets it back to null.
     */
    public void setRemove(boolean isRemove) {
        if (isRemove)
            this.applicationType = "UN_INSTALL_APPLICATION";
        else
            applicationType = "INSTALL_APPLICATION";
    }

    public boolean isRemove() {
        return "UN_INSTALL_APPLICATION".equals(applicationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals an AppInfo, even with the
        // same package name.
        if (o == null || getClass() != o.getClass()) return false;
        AppInfo appInfo = (AppInfo) o;
        return Objects.equals(packageName, appInfo.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }
}

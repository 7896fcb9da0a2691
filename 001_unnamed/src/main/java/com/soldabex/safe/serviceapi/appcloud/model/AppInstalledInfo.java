/*
 * Describes one application as sent in full or incremental uploads and as returned by the
 * application queries. Identity depends on `packageName` alone, so sets and list lookups treat two
 * records as the same app whatever their status or times. The `applicationType` string doubles as
 * the install/uninstall flag through `isRemove` and `setRemove`. Daily time limits are stored as
 * total and remaining milliseconds, and `getUseTime` derives time already used from them.
 */
package com.soldabex.safe.serviceapi.appcloud.model;

import java.util.Objects;

public class AppInstalledInfo {
    private String appName;
    /**
     * 当前的锁定状态
     */
    private String applicationStatus;

    /**
     * "INSTALL_APPLICATION" 安装，"UN_INSTALL_APPLICATION" 卸载
     */
    private String applicationType;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 安装时间
     */
    private long installTime;

    /**
     * app图标
     */
    private String icon;

    /**
     * 是否用于锁屏列表
     */
    private boolean lockScreenUse;

    /**
     * 是否用于学习模式列表
     */
    private boolean studyModelUse;

    /**
     * 是否有启动入口
     */
    private boolean hasLauncher = true;

    /**
     * Plain value kept alongside `icon`; this class never computes or checks it.
     */
    private String iconMd5;
    //当日剩余的总时间
    private long usableTimeMillis;
    //应用当日设置的总的可用时长
    private long totalTimeMillis = -1;

    /**
     * Only `packageName` is compared, so two records with different names, statuses or times are
     * equal if the package matches, and two records with a null package are equal too. The
     * `getClass` check keeps subclass instances unequal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppInstalledInfo that = (AppInstalledInfo) o;
        return Objects.equals(packageName, that.packageName);
    }

    public String getAppName() {
        return appName;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Stays at -1 until a setter or deserialization assigns it, so -1 marks a total that was never
     * set.
     */
    public long getTotalTimeMillis() {
        return totalTimeMillis;
    }

    public long getUsableTimeMillis() {
        return usableTimeMillis;
    }

    /**
     * Used time is total minus remaining: total 3,600,000 and usable 1,200,000 give 2,400,000 ms.
     * With the defaults (total -1, usable 0) the result is -1, so callers must check that a total
     * was set before trusting this value.
     */
    public long getUseTime(){
        return totalTimeMillis - usableTimeMillis ;
    }

    /**
     * Hashes the same single field that `equals` compares, keeping the two consistent for
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }

    /**
     * Defaults to true, so a record that never had this field set reports a launcher entry.
     */
    public boolean isHasLauncher() {
        return hasLauncher;
    }

    public boolean isLockScreenUse() {
        return lockScreenUse;
    }

    /**
     * The literal is the receiver of `equals`, so a null `applicationType` yields false rather
     * than throwing.
     */
    public boolean isRemove() {
        return "UN_INSTALL_APPLICATION".equals(applicationType);
    }

    public boolean isStudyModelUse() {
        return studyModelUse;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setHasLauncher(boolean hasLauncher) {
        this.hasLauncher = hasLauncher;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setLockScreenUse(boolean lockScreenUse) {
        this.lockScreenUse = lockScreenUse;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Always overwrites `applicationType` with one of the two literals, so passing false discards
     * any other value and marks the app as installed.
     */
    public void setRemove(boolean remove) {
        applicationType = remove ? "UN_INSTALL_APPLICATION" : "INSTALL_APPLICATION";
    }

    public void setStudyModelUse(boolean studyModelUse) {
        this.studyModelUse = studyModelUse;
    }

    public void setTotalTimeMillis(long totalTimeMillis) {
        this.totalTimeMillis = totalTimeMillis;
    }

    public void setUsableTimeMillis(long usableTimeMillis) {
        this.usableTimeMillis = usableTimeMillis;
    }

    /**
     * Leaves out `usableTimeMillis` and `totalTimeMillis`, so log lines do not show the time
     * limits.
     */
    @Override
    public String toString() {
        return "AppInstalledInfo{" +
                "appName='" + appName + '\'' +
                ", applicationStatus='" + applicationStatus + '\'' +
                ", applicationType='" + applicationType + '\'' +
                ", packageName='" + packageName + '\'' +
                ", installTime=" + installTime +
                ", icon='" + icon + '\'' +
                ", lockScreenUse=" + lockScreenUse +
                ", studyModelUse=" + studyModelUse +
                ", hasLauncher=" + hasLauncher +
                ", iconMd5='" + iconMd5 + '\'' +
                '}';
    }
}

/*
 * Usage record for one app session, sent in upload lists; Gson skips the transient id and
 * isUpload, so only the package, the times and the traffic reach the server.
 */
package unnamed;

public class AppUsageInfo {

    /**
     * Local row id and upload flag: transient keeps them out of JSON, but callers can still set
     * and read them.
     */
    private transient int id;
    private String packageName;
    private long beginTime; // 启动开始时间
    private long endTime; // 启动结束时间
    /**
     * Traffic is split by network type: Wi-Fi here, mobile data on the next line.
     */
    private long wifiFlow; // wifi流量
    private long dataFlow; // 移动网络流量
    private transient boolean isUpload;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DesktopAppUsageInfo{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", wifiFlow=" + wifiFlow +
                ", dataFlow=" + dataFlow +
                ", isUpload=" + isUpload +
                '}';
    }
}

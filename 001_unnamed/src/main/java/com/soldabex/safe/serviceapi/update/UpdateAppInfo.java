/*
 * Serializable description of an available app update as returned by the server: latest version
 * name and code, whether an update is needed or forced, package size, message title and body, file
 * id, MD5 string and the user fields. Every field carries @Expose, so a Gson set up to exclude
 * unexposed fields still reads and writes all of them, and a default Gson, which ignores @Expose,
 * behaves the same. Besides accessors there is only toString.
 */
package com.soldabex.safe.serviceapi.update;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UpdateAppInfo implements Serializable {
    /**
     * id is an int while fileId and userId are longs, so they are not interchangeable.
     */
    @Expose
    private int id;
    @Expose
    private String latestAppVersionName;
    /**
     * The version code is an int, matching the integer form Android uses for package version
     * codes.
     */
    @Expose
    private int latestAppVersionCode;
    /**
     * needUpdate and forceUpdate are independent booleans; nothing here ties them, so forceUpdate
     * can be true while needUpdate is false.
     */
    @Expose
    private boolean needUpdate;
    @Expose
    private long insertTime;
    /**
     * appSize is a long with no unit stated here; it is 0 when the JSON omits it.
     */
    @Expose
    private long appSize;
    @Expose
    private boolean forceUpdate;
    /**
     * Title and body of the update text are separate strings and may be null if the JSON omits
     * them.
     */
    @Expose
    private String updateMessage;
    @Expose
    private String updateMessageTitle;
    /**
     * fileId is only an identifier here; nothing in this class resolves it to a download.
     */
    @Expose
    private long fileId;
    /**
     * The MD5 string is stored as received; no format or length check happens in this class.
     */
    @Expose
    private String appMd5;
    /**
     * userId is 0 and userName null when absent from the JSON.
     */
    @Expose
    private long userId;
    @Expose
    private String userName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLatestAppVersionName() {
        return latestAppVersionName;
    }

    public void setLatestAppVersionName(String latestAppVersionName) {
        this.latestAppVersionName = latestAppVersionName;
    }

    public int getLatestAppVersionCode() {
        return latestAppVersionCode;
    }

    public void setLatestAppVersionCode(int latestAppVersionCode) {
        this.latestAppVersionCode = latestAppVersionCode;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getUpdateMessageTitle() {
        return updateMessageTitle;
    }

    public void setUpdateMessageTitle(String updateMessageTitle) {
        this.updateMessageTitle = updateMessageTitle;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field, including the MD5 string and user fields.
     */
    @Override
    public String toString() {
        return "UpdateAppInfo{" +
                "id=" + id +
                ", latestAppVersionName='" + latestAppVersionName + '\'' +
                ", latestAppVersionCode=" + latestAppVersionCode +
                ", needUpdate=" + needUpdate +
                ", insertTime=" + insertTime +
                ", appSize=" + appSize +
                ", forceUpdate=" + forceUpdate +
                ", updateMessage='" + updateMessage + '\'' +
                ", updateMessageTitle='" + updateMessageTitle + '\'' +
                ", fileId=" + fileId +
                ", appMd5='" + appMd5 + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                '}';
    }
}

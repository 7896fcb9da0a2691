/*
 * Carries the resource ids and permission name used to build one permission guide entry, and
 * travels between Android components as a Parcelable. build fills every field in one call, while
 * the no-arg constructor leaves the ids at 0, the name null and the flag true. writeToParcel and
 * the Parcel constructor must handle the same six fields in the same order, since a Parcel stores
 * no field names.
 */
package com.soldabex.safe.api.guide.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.annotation.NonNull;

/**
 * 添加引导时，需要使用的数据结构
 */
@SuppressWarnings("WeakerAccess")
public class PermissionDetailInfo implements Parcelable {

    /**
     * Android uses this CREATOR to rebuild instances and arrays on the receiving side; it forwards
     * to the Parcel constructor.
     */
    public static final Creator<PermissionDetailInfo> CREATOR = new Creator<PermissionDetailInfo>() {
        @Override
        public PermissionDetailInfo createFromParcel(Parcel in) {
            return new PermissionDetailInfo(in);
        }

        @Override
        public PermissionDetailInfo[] newArray(int size) {
            return new PermissionDetailInfo[size];
        }
    };

    private int titleId;

    private int simpleDetailMessageId;

    private int simpleDetailPicId;

    private int permissionDetailLayoutId;

    private String permissionName;

    /**
     * Starts true, so only an explicit setShowDetailGuide(false) or a parcel byte of 0 turns it
     * off.
     */
    private boolean isShowDetailGuide = true;//是否显示详情引导按钮

    public PermissionDetailInfo() {
    }

    /**
     * Sets all six fields, so the result never depends on field defaults; permissionId is stored
     * as titleId.
     */
    public static PermissionDetailInfo build(String permission, int permissionId, int messageId, int picId, int layoutId, boolean showGuide) {
        PermissionDetailInfo info = new PermissionDetailInfo();
        info.setPermissionName(permission);
        info.setTitleId(permissionId);
        info.setSimpleDetailMessageId(messageId);
        info.setSimpleDetailPicId(picId);
        info.setPermissionDetailLayoutId(layoutId);
        info.setShowDetailGuide(showGuide);
        return info;
    }

    public PermissionDetailInfo(Parcel in) {
        titleId = in.readInt();
        simpleDetailMessageId = in.readInt();
        simpleDetailPicId = in.readInt();
        permissionDetailLayoutId = in.readInt();
        permissionName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isShowDetailGuide = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public int getPermissionDetailLayoutId() {
        return permissionDetailLayoutId;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getSimpleDetailMessageId() {
        return simpleDetailMessageId;
    }

    public int getSimpleDetailPicId() {
        return simpleDetailPicId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isShowDetailGuide() {
        return isShowDetailGuide;
    }

    public void setPermissionDetailLayoutId(int permissionDetailLayoutId) {
        this.permissionDetailLayoutId = permissionDetailLayoutId;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setShowDetailGuide(boolean showDetailGuide) {
        isShowDetailGuide = showDetailGuide;
    }

    public void setSimpleDetailMessageId(int simpleDetailMessageId) {
        this.simpleDetailMessageId = simpleDetailMessageId;
    }

    public void setSimpleDetailPicId(int simpleDetailPicId) {
        this.simpleDetailPicId = simpleDetailPicId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PermissionDetailInfo{" +
                "titleId=" + titleId +
                ", simpleDetailMessageId=" + simpleDetailMessageId +
                ", simpleDetailPicId=" + simpleDetailPicId +
                ", permissionDetailLayoutId=" + permissionDetailLayoutId +
                ", permissionName='" + permissionName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the title, message, picture and layout ids as ints, then
        // the name string, then the flag byte; changing it without changing the Parcel constructor
        // to match shifts every value read after the change.
        dest.writeInt(titleId);
        dest.writeInt(simpleDetailMessageId);
        dest.writeInt(simpleDetailPicId);
        dest.writeInt(permissionDetailLayoutId);
        dest.writeString(permissionName);
        dest.writeByte((byte) (isShowDetailGuide ? 1 : 0));
    }

}

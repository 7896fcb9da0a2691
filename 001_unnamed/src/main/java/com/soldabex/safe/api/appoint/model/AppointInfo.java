/*
 * Serializable bean for one appoint record, with times as longs, counts and flags as ints, status
 * and type as strings, a ChildInfo in the children field, a pictures string and an initiator
 * string. Every field has a plain getter and setter, and no setter checks or converts its value.
 * ChildInfo and ParentInfo are Serializable too, so Java serialization of this object carries the
 * nested child and its parent along.
 */
package com.soldabex.safe.api.appoint.model;

import java.io.Serializable;

public class AppointInfo implements Serializable {

    private long id;
    private String content;
    private String thought;
    private int rewardLongness;
    private long startTime;
    private long endTime;
    private long insertTime;
    /**
     * Kept as an int; nothing here converts or checks it, so any value set or parsed is stored as
     * is.
     */
    private int isPublic;
    private String type;
    private String appointStatus;
    private int praiseCount;
    private long parentId;
    /**
     * Holds one ChildInfo, which serializes along with this object and brings its nested
     * ParentInfo with it.
     */
    private ChildInfo children;
    private int totalRecord;
    /**
     * Stored as a single string; this class does not split it, unlike
     * AppointCommentListItem.getCommentImageUrls does for its pictures field.
     */
    private String appointPictures;
    private String initiator;


    public String getAppointPictures() {
        return appointPictures;
    }

    public String getAppointStatus() {
        return appointStatus;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this object.
     */
    public ChildInfo getChildren() {
        return children;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getInitiator() {
        return initiator;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getRewardLongness() {
        return rewardLongness;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThought() {
        return thought;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public String getType() {
        return type;
    }

    public void setAppointPictures(String appointPictures) {
        this.appointPictures = appointPictures;
    }

    public void setAppointStatus(String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public void setChildren(ChildInfo children) {
        this.children = children;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setRewardLongness(int rewardLongness) {
        this.rewardLongness = rewardLongness;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints children through ChildInfo.toString, which in turn nests ParentInfo.toString;
     * initiator is the one field left out.
     */
    @Override
    public String toString() {
        return "AppointInfo{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", thought='" + thought + '\'' +
                ", rewardLongness=" + rewardLongness +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", insertTime=" + insertTime +
                ", isPublic=" + isPublic +
                ", type='" + type + '\'' +
                ", appointStatus='" + appointStatus + '\'' +
                ", praiseCount=" + praiseCount +
                ", parentId=" + parentId +
                ", children=" + children +
                ", totalRecord=" + totalRecord +
                ", appointPictures='" + appointPictures + '\'' +
                '}';
    }
}

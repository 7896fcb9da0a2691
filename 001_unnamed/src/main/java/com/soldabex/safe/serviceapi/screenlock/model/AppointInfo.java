/*
 * Serializable data holder for one appointment record as read from JSON: its text, reward, time
 * span, visibility, type and status, praise count, parent link, child info and pictures. Gson maps
 * every field by its own name except children, which comes from the "ChildInfo" key. There is no
 * logic beyond getters, setters and toString.
 */
package com.soldabex.safe.serviceapi.screenlock.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import com.soldabex.safe.api.appoint.model.ChildInfo;

/**
 * No constructor is declared, so the implicit no-argument one is available to Gson and to plain
 * construction.
 */
public class AppointInfo implements Serializable {
    private long id;
    private String content;
    private String thought;
    /**
     * Primitive fields such as this one stay 0 when the JSON omits them, so 0 cannot be told apart
     * from absent.
     */
    private int rewardLongness;
    /**
     * The start, end and insert times are raw long values; this class applies no unit or ordering
     * check, so endTime may precede startTime.
     */
    private long startTime;
    private long endTime;
    private long insertTime;
    /**
     * Visibility is held as an int rather than a boolean, so callers compare numbers.
     */
    private int isPublic;
    private String type;
    /**
     * Status and type are free strings; nothing here restricts their values.
     */
    private String appointStatus;
    private int praiseCount;
    /**
     * parentId is 0 when the JSON has no parent value.
     */
    private long parentId;
    /**
     * The JSON key differs from the field name; without this annotation Gson would look for
     * "children" and leave the field null.
     */
    @SerializedName("ChildInfo")
    private ChildInfo children;
    /**
     * totalRecord sits on each record rather than on a wrapper, so each deserialized item carries
     * its own copy.
     */
    private int totalRecord;

    /**
     * Pictures are kept as a single string, not a list; any splitting is up to the caller.
     */
    private String appointPictures;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThought() {
        return thought;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }

    public int getRewardLongness() {
        return rewardLongness;
    }

    public void setRewardLongness(int rewardLongness) {
        this.rewardLongness = rewardLongness;
    }


    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public ChildInfo getChildren() {
        return children;
    }

    public void setChildren(ChildInfo children) {
        this.children = children;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getAppointPictures() {
        return appointPictures;
    }

    public void setAppointPictures(String appointPictures) {
        this.appointPictures = appointPictures;
    }

    /**
     * Prints every field; children appears through its own toString, or as "null".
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

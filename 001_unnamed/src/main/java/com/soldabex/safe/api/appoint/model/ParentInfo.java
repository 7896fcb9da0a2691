/*
 * Serializable bean for a parent's id, nickname, phone number and portrait string, with plain
 * getters and setters; ChildInfo nests one, so it is serialized along with it.
 */
package com.soldabex.safe.api.appoint.model;

import java.io.Serializable;

public class ParentInfo implements Serializable {
    private String nickName;
    private long id;
    private String phoneNo;
    private String portrait;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Prints all four fields, including phoneNo, so this text also appears inside
     * ChildInfo.toString output.
     */
    @Override
    public String toString() {
        return "ParentInfo{" +
                "nickName='" + nickName + '\'' +
                ", id=" + id +
                ", phoneNo='" + phoneNo + '\'' +
                ", portrait='" + portrait + '\'' +
                '}';
    }
}

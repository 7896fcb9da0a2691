/*
 * Bean for a person record that, unlike ChildInfo and ParentInfo, is not Serializable and has no
 * toString; AppointCommentListItem holds one in its people field. Every field has a plain getter
 * and setter.
 */
package com.soldabex.safe.api.appoint.model;

public class PeopleInfo {

    private String portrait;
    private String nickName;
    private String grade;
    private String area;
    private String phoneNo;
    private String power;
    private String childrenStatus;
    /**
     * A string, as in ChildInfo, left unparsed.
     */
    private String birthday;
    private long id;
    /**
     * An int, matching ChildInfo.gender, so values can be copied across without conversion.
     */
    private int gender;
    private String parentName;
    private String token;
    private long createTime;
    /**
     * With no toString override, printing this object shows only the class name and hash code,
     * never this or any other field value.
     */
    private String password;

    public String getArea() {
        return area;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChildrenStatus() {
        return childrenStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPower() {
        return power;
    }

    public String getToken() {
        return token;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChildrenStatus(String childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Takes an int, which widens into the long id, so through this setter only values in the int
     * range can be stored, at most 2147483647; getId still returns a long.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setToken(String token) {
        this.token = token;
    }

}

/*
 * Serializable child profile bean with a nested ParentInfo, personal and contact strings, a token
 * and an age. Every field has a plain getter and setter except token, which has only a getter, so
 * from outside it can be filled only by reflection, as Gson does, or by Java deserialization.
 * toJson writes the whole object with the shared Gson instance, while toString prints a subset.
 */
package com.soldabex.safe.api.appoint.model;

import unnamed.GsonProvider;

import java.io.Serializable;

public class ChildInfo implements Serializable {
    private long id;
    private int gender;
    /**
     * ParentInfo is Serializable as well, which this non-transient field of a Serializable class
     * needs for Java serialization to succeed.
     */
    private ParentInfo parent;
    private String nickName;
    private String grade;
    private String childrenStatus;
    private String portrait;
    private String phoneNo;
    // 年龄
    private int age;
    private String token;
    /**
     * Kept as a raw string; this class neither parses nor validates its format.
     */
    private String birthday;
    private String area;
    private String parentName;

    public String getToken() {
        return token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getAge() {
        return age;
    }

    public String getChildrenStatus() {
        return childrenStatus;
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

    /**
     * Returns the held ParentInfo itself, so edits made through it change this object.
     */
    public ParentInfo getParent() {
        return parent;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setChildrenStatus(String childrenStatus) {
        this.childrenStatus = childrenStatus;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParent(ParentInfo parent) {
        this.parent = parent;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Delegates to the shared GsonProvider.get() instance. parent belongs to this object, so it is
     * written into the same output.
     */
    public String toJson() {
        return GsonProvider.get().toJson(this);
    }

    /**
     * Prints only id, gender, parent, nickName, grade, childrenStatus, portrait, phoneNo and age;
     * token, birthday, area and parentName are left out.
     */
    @Override
    public String toString() {
        return "ChildInfo{" +
                "id=" + id +
                ", gender=" + gender +
                ", parent=" + parent +
                ", nickName='" + nickName + '\'' +
                ", grade='" + grade + '\'' +
                ", childrenStatus='" + childrenStatus + '\'' +
                ", portrait='" + portrait + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", age=" + age +
                '}';
    }
}

/*
 * Data holder for a comment row with an attached AppointInfo and PeopleInfo. Its pictures field is
 * a comma-separated string that getCommentImageUrls expands into a fresh list of LocalMedia
 * objects. Plain getters and setters expose every field, and toString prints them all.
 */
package com.soldabex.safe.api.appoint.model;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

public class AppointCommentListItem {

    private long id;
    private String content;
    private long insertTime;
    private long commentPepId;
    private String commentP;
    private AppointInfo appoint;
    private PeopleInfo people;
    private String pictures;

    public AppointInfo getAppoint() {
        return appoint;
    }

    /**
     * Returns null, not an empty list, when pictures is null or empty, so callers must check
     * before iterating; otherwise a new list is built on every call.
     */
    public List<LocalMedia> getCommentImageUrls() {
        if (TextUtils.isEmpty(pictures))
            return null;

        List<LocalMedia> list = new ArrayList<>();
        // String.split drops trailing empty pieces but keeps inner ones, e.g. "a,,b," yields a, an
        // empty string, and b.
        String[] splits = pictures.split(",");
        for (String gUrl : splits) {
            // Skips the empty pieces left by doubled commas, so "a,,b" gives two LocalMedia items;
            // a string of only commas gives an empty list, not null.
            if (!TextUtils.isEmpty(gUrl)) {
                LocalMedia localMedia = new LocalMedia();
                // Stored entries are not set as paths directly. Each one goes through AppConfig.getFileBrowseUrl first,
                // and the result becomes the LocalMedia path.
                String convertUrl = AppConfig.getFileBrowseUrl(gUrl);
                localMedia.setPath(convertUrl);
                list.add(localMedia);
            }
        }
        return list;
    }

    public String getCommentP() {
        return commentP;
    }

    public long getCommentPepId() {
        return commentPepId;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public PeopleInfo getPeople() {
        return people;
    }

    public String getPictures() {
        return pictures;
    }

    public void setAppoint(AppointInfo appoint) {
        this.appoint = appoint;
    }

    public void setCommentP(String commentP) {
        this.commentP = commentP;
    }

    public void setCommentPepId(long commentPepId) {
        this.commentPepId = commentPepId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setPeople(PeopleInfo people) {
        this.people = people;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    @Override
    public String toString() {
        // Includes appoint and people through their own toString; PeopleInfo overrides none, so it
        // prints as class name and hash code.
        return "AppointCommentListItem{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", insertTime=" + insertTime +
                ", commentPepId=" + commentPepId +
                ", commentP='" + commentP + '\'' +
                ", appoint=" + appoint +
                ", people=" + people +
                ", pictures='" + pictures + '\'' +
                '}';
    }
}

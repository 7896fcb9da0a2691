// The user the two parts share (name, token, avatar, child id, parent id); stored as Gson JSON by LoginManager and SessionStore and handed over by UserService.
package com.soldabex.safe.ipc;

public class UserModel {

    private String name;
    private String token;
    private String avatar;
    private long childId;
    private long parentId;

    public UserModel(String name, String token, String avatar, long childId, long parentId) {
        this.name = name;
        this.token = token;
        this.avatar = avatar;
        this.childId = childId;
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getChildId() {
        return childId;
    }
}

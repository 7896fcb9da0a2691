// The profile details inside PersonalMaterial ("materialInfo"): the avatar URL the off-time and home screens show.
package com.soldabex.safe.api.user.model;

public class PersonalDetailInfo {

    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

/*
 * Read-only Gson model with an avatar, a nickname and the String roomId of the room this user is
 * in.
 */
package com.obrivex.module_base.base_api.res_data;

/**
 * 推荐的用户，点击进入他所在的房间
 */
public class ConversationRecommandUser {

    private String avatar;
    private String nickname;
    private String roomId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoomId() {
        return roomId;
    }
}

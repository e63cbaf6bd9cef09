/*
 * One public-screen line, either built empty and filled by setters, or built from a
 * ChatRoomMessage whose text becomes content. self, itemType and redPacket are never set by that
 * constructor and need their setters.
 */
package com.obrivex.module_base.base_api.res_data;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.Map;

/**
 * 公屏上的一条消息；itemType 决定样式：0 文字，1 欢迎语，3 礼物，4 公告，5 进房，7 表情，8 红包，9 系统通知
 */
public class TyMsgBean {

    private boolean self;
    /**
     * Both constructors leave it at 0, the text style, until setItemType runs.
     */
    private int itemType;
    private String content;
    private String userId;
    private String nickname;
    private RoomRedpacketBean redPacket;

    /**
     * Lets Gson and subclasses such as EmojiTyMsgBean create an empty instance.
     */
    public TyMsgBean() {
    }

    /**
     * 发送者的 userId 和昵称放在消息的扩展字段里
     */
    public TyMsgBean(ChatRoomMessage message) {
        content = message.getContent();
        Map<String, Object> ext = message.getRemoteExtension();
        // A null extension leaves userId and nickname null.
        if (ext != null) {
            // The casts expect String values; any other type under these keys throws
            // ClassCastException.
            userId = (String) ext.get("userId");
            nickname = (String) ext.get("nickname");
        }
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public RoomRedpacketBean getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RoomRedpacketBean redPacket) {
        this.redPacket = redPacket;
    }
}

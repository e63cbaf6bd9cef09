/*
 * Stand-in for the NetEase IM SDK's ChatRoomMessage: a text or custom message of one chat room.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomMessage {

    private final String sessionId;
    private final String content;
    private final int subtype;
    private final String attachStr;
    private Map<String, Object> remoteExtension;

    public ChatRoomMessage(String sessionId, String content, int subtype, String attachStr) {
        this.sessionId = sessionId;
        this.content = content;
        this.subtype = subtype;
        this.attachStr = attachStr;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getAttachStr() {
        return attachStr;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }
}

/*
 * Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, text, 0, null);
    }
}

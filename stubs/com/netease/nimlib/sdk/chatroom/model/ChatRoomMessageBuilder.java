/*
 * Stand-in for the NetEase IM SDK's ChatRoomMessageBuilder.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, text, 0, null);
    }

    /** A custom message: its subtype and its attachment's text. */
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, int subtype, String attachStr) {
        return new ChatRoomMessage(roomId, null, subtype, attachStr);
    }
}

/*
 * Sends text and emoji messages into the IM chat room of whichever room RoomManager currently
 * holds. Both public methods look up the room and build the message for its channel id. They then
 * hand it to the private send step, which attaches the logged-in user's id and nickname as the
 * remote extension and submits it through the IM chat room service.
 */
package com.obrivex.module_base.base_im;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageBuilder;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.UserInfo;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class ImManager {

    private static final ImManager INSTANCE = new ImManager();

    public static ImManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在当前房间的聊天室发一条文字，扩展字段带上我的 userId 和昵称；不在房间里时返回 null
     */
    public ChatRoomMessage sendText(String text) {
        RoomInfo room = RoomManager.getInstance().getRoomInfo();
        if (room == null) {
            return null;
        }
        return send(ChatRoomMessageBuilder.createChatRoomTextMessage(room.getChannelId(), text));
    }

    /**
     * 在当前房间的聊天室发一个表情（附件 data 里是表情图片地址）；不在房间里时返回 null
     */
    public ChatRoomMessage sendEmoji(String url) {
        RoomInfo room = RoomManager.getInstance().getRoomInfo();
        if (room == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        JsonObject attach = new JsonObject();
        attach.add("data", data);
        // The attachment is wrapped as {"data":{"url":...}}. That is the shape
        // MessageObserverRegistry unwraps through BaseMsgBean before reading EmojiItemBean's url.
        return send(ChatRoomMessageBuilder.createChatRoomCustomMessage(room.getChannelId(), MsgType.EMOJI.getValue(), attach.toString()));
    }

    private ChatRoomMessage send(ChatRoomMessage message) {
        // Needs a logged-in session, because the user info is dereferenced without a null check.
        UserInfo me = SessionManager.getInstance().getUserInfo();
        Map<String, Object> ext = new HashMap<>();
        ext.put("userId", me.getUserId());
        ext.put("nickname", me.getNickname());
        message.setRemoteExtension(ext);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
        // Returns the same message object that was passed to the service, without waiting for the
        // send result.
        return message;
    }
}

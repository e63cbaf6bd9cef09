/*
 * Stand-in for the NetEase IM SDK's ChatRoomService: enter and leave a chat room, send a message,
 * kick a member; all in process. The app's server hears of a client leaving a chat room, as the
 * IM server tells it.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ChatRoomService {

    private String roomId;
    private final List<String> kicked = new ArrayList<>();
    private final List<ChatRoomMessage> sent = new ArrayList<>();
    private final List<Consumer<String>> exitObservers = new ArrayList<>();

    public InvocationFuture<Void> enterChatRoom(String roomId) {
        this.roomId = roomId;
        NIMClient.getService(ChatRoomServiceObserver.class).changeStatus(roomId, StatusCode.LOGINED);
        return new InvocationFuture<>(null, 200);
    }

    public void exitChatRoom(String roomId) {
        if (roomId != null && roomId.equals(this.roomId)) {
            this.roomId = null;
            for (Consumer<String> observer : new ArrayList<>(exitObservers)) {
                observer.accept(roomId);
            }
        }
    }

    /** The app's server is told of each chat room this client leaves. */
    public void observeExit(Consumer<String> observer) {
        exitObservers.add(observer);
    }

    /** The chat room the client is in, or null. */
    public String getRoomId() {
        return roomId;
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (!message.getSessionId().equals(roomId)) {
            return new InvocationFuture<>(null, 404);
        }
        sent.add(message);
        return new InvocationFuture<>(null, 200);
    }

    /** The messages this client sent into its chat room, as the IM server got them. */
    public List<ChatRoomMessage> getSent() {
        return sent;
    }

    /**
     * Any account is only recorded, while the SDK removes the member and sends a notice.
     */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        if (roomId == null || !roomId.equals(this.roomId)) {
            return new InvocationFuture<>(null, 404);
        }
        kicked.add(roomId + "/" + account);
        return new InvocationFuture<>(null, 200);
    }

    /** The members kicked out, as "roomId/account", as the IM server keeps them. */
    public List<String> getKicked() {
        return kicked;
    }
}

/*
 * Stand-in for the NetEase IM SDK's ChatRoomServiceObserver: keeps the observers of incoming
 * messages and of the online status, and tells them what the in-process chat room delivers.
 */
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomServiceObserver {

    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        messageObservers.remove(observer);
        if (register) {
            messageObservers.add(observer);
        }
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        statusObservers.remove(observer);
        if (register) {
            statusObservers.add(observer);
        }
    }

    /** The chat room's status changed, as the IM server would report it. */
    public void changeStatus(String roomId, StatusCode status) {
        // Observers run on the caller's thread here, unlike the SDK's main-thread reports.
        for (Observer<ChatRoomStatusChangeData> observer : new ArrayList<>(statusObservers)) {
            observer.onEvent(new ChatRoomStatusChangeData(roomId, status));
        }
    }

    /** A message arrives in a chat room, as the IM server would deliver it: on the main thread. */
    public void receive(ChatRoomMessage message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> receive(message));
            return;
        }
        for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(messageObservers)) {
            observer.onEvent(Collections.singletonList(message));
        }
    }
}

/*
 * Creating the singleton registers one IM chat room receive observer. For each incoming message,
 * parse runs once and applies any shared side effects: appending to or clearing RoomManager's
 * message list, replacing the room's seat list, or forwarding seat countdowns. It then returns a
 * Consumer that is applied to a snapshot of the registered observers. Side effects therefore
 * happen once per message, before any observer is called, even when no observer is registered.
 */
package com.obrivex.module_base.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.base_api.res_data.BaseMsgBean;
import com.obrivex.module_base.base_api.res_data.EmojiItemBean;
import com.obrivex.module_base.base_api.res_data.EnterRoomBean;
import com.obrivex.module_base.base_api.res_data.GiftAnimBean;
import com.obrivex.module_base.base_api.res_data.InviteBean;
import com.obrivex.module_base.base_api.res_data.MsgPkReslutBean;
import com.obrivex.module_base.base_api.res_data.MsgPkValueListBean;
import com.obrivex.module_base.base_api.res_data.ReminderItem;
import com.obrivex.module_base.base_api.res_data.RoomInfoSyncBean;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_api.res_data.gift.TopNotifyBean;
import com.obrivex.module_base.global.MsgType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 聊天室消息的观察者：当前房间的每条消息按类型解析后，交给每个观察者的对应方法；文字、表情、礼物、通知和红包同时记入公屏消息，
 * 麦位倒计时经 RoomManager 交给房间界面
 */
public class MessageObserverRegistry {

    private static final MessageObserverRegistry INSTANCE = new MessageObserverRegistry();

    /**
     * register skips an observer that is already present by equals, so one observer is not added
     * twice.
     */
    private final List<MessageObserver> observers = new ArrayList<>();
    private final Gson gson = new Gson();

    private MessageObserverRegistry() {
        // Registered when INSTANCE is created, so the first getInstance call starts listening;
        // nothing here unregisters it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messages -> {
            for (ChatRoomMessage message : messages) {
                Consumer<MessageObserver> event = parse(message);
                // Iterating over a copy lets an observer register or unregister from inside a
                // callback without disturbing this loop.
                for (MessageObserver observer : new ArrayList<>(observers)) {
                    event.accept(observer);
                }
            }
        }, true);
    }

    public static MessageObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MessageObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(MessageObserver observer) {
        observers.remove(observer);
    }

    /**
     * 别的房间、不认识的类型返回一个什么都不做的事件
     */
    private Consumer<MessageObserver> parse(ChatRoomMessage message) {
        RoomInfo room = RoomManager.getInstance().getRoomInfo();
        MsgType type = MsgType.of(message.getSubtype());
        // Messages that arrive while no room is held, that carry an unknown subtype, or that
        // belong to a session other than the current channel are dropped without side effects.
        if (room == null || type == null || !message.getSessionId().equals(room.getChannelId())) {
            return o -> {
            };
        }
        switch (type) {
            case TEXT:
                TyMsgBean line = new TyMsgBean(message);
                RoomManager.getInstance().getMessages().add(line);
                return o -> o.onNewMessage(line);
            case EMOJI:
                // Item type 7 carries the emoji url as its content. line() adds the line to the
                // shared list before this returns.
                TyMsgBean emojiLine = line(message, 7, data(message, EmojiItemBean.class).getUrl());
                return o -> o.onNewMessage(emojiLine);
            case GIFT_ANIM:
                GiftAnimBean gift = data(message, GiftAnimBean.class);
                // The content reads like "<nickname> 送出 <gift> x3". Each observer gets the screen
                // line before the animation call.
                TyMsgBean giftLine = line(message, 3, gift.getFromNickname() + " 送出 " + gift.getGiftName() + " x" + gift.getCount());
                return o -> {
                    o.onNewMessage(giftLine);
                    o.onGiftAnim(gift);
                };
            case TOP_NOTIFY:
                TopNotifyBean notify = data(message, TopNotifyBean.class);
                TyMsgBean notifyLine = line(message, 9, notify.getContent());
                return o -> {
                    o.onNewMessage(notifyLine);
                    o.onTopNotify(notify);
                };
            case INVITE_UP_MIC:
                InviteBean invite = data(message, InviteBean.class);
                return o -> o.onInviteUpMic(invite);
            case PK_RESULT:
                MsgPkReslutBean result = data(message, MsgPkReslutBean.class);
                return o -> o.onPkResult(result);
            case PK_VALUE:
                MsgPkValueListBean values = data(message, MsgPkValueListBean.class);
                return o -> o.onPkValueList(values);
            case ROOM_SYNC:
                RoomInfoSyncBean sync = data(message, RoomInfoSyncBean.class);
                return o -> o.onRoomInfoSync(sync);
            case CLEAR_SCREEN:
                // The shared list is emptied once here, and then each observer is told to clear.
                RoomManager.getInstance().getMessages().clear();
                return MessageObserver::onClearMessages;
            case REMINDER:
                ReminderItem reminder = data(message, ReminderItem.class);
                return o -> o.onReminderUpdate(reminder);
            case ENTER_ROOM:
                EnterRoomBean enter = data(message, EnterRoomBean.class);
                return o -> o.onEnterRoom(enter);
            case RED_PACKET:
                RoomRedpacketBean packet = data(message, RoomRedpacketBean.class);
                // Built without line() because it carries the packet object instead of text
                // content, under item type 8.
                TyMsgBean packetLine = new TyMsgBean(message);
                packetLine.setItemType(8);
                packetLine.setRedPacket(packet);
                RoomManager.getInstance().getMessages().add(packetLine);
                return o -> {
                    o.onNewMessage(packetLine);
                    o.onRedPacket(packet);
                };
            case SEAT_LIST:
                // A list needs an explicit TypeToken, since data() only takes a Class. The parsed
                // seats are written into the current RoomInfo, so RoomManager's seat lookups see
                // them before observers are notified.
                List<SeatListBean> seats = gson.<BaseMsgBean<List<SeatListBean>>>fromJson(message.getAttachStr(),
                        new TypeToken<BaseMsgBean<List<SeatListBean>>>() {
                        }.getType()).getData();
                room.setSeatList(seats);
                return o -> o.onSeatListUpdate(seats);
            case SEAT_COUNT_DOWN:
                // Handed straight to RoomManager, which passes it to the room view callback if one
                // is set; observers get nothing.
                RoomManager.getInstance().onSeatCountDownList(gson.<BaseMsgBean<List<Integer>>>fromJson(message.getAttachStr(),
                        new TypeToken<BaseMsgBean<List<Integer>>>() {
                        }.getType()).getData());
                return o -> {
                };
            case ROOM_CLOSE:
                // Only notifies observers; leaving the chat room and the voice channel is not done
                // here.
                return MessageObserver::finishRoom;
            // Reached only by FullQTGH, since every other constant has its own case.
            default:
                return o -> {
                };
        }
    }

    /**
     * 一条公屏消息，记入 RoomManager
     */
    private TyMsgBean line(ChatRoomMessage message, int itemType, String content) {
        // Adds the line to the shared list as a side effect, so calling this records the line
        // before any observer runs.
        TyMsgBean line = new TyMsgBean(message);
        line.setItemType(itemType);
        line.setContent(content);
        RoomManager.getInstance().getMessages().add(line);
        return line;
    }

    private <T> T data(ChatRoomMessage message, Class<T> type) {
        // Generic erasure means Class<T> alone cannot describe BaseMsgBean<T>, so the
        // parameterized type is built at runtime. The attachment is expected as an object whose
        // "data" field holds the payload.
        Type msgType = TypeToken.getParameterized(BaseMsgBean.class, type).getType();
        return gson.<BaseMsgBean<T>>fromJson(message.getAttachStr(), msgType).getData();
    }

    /**
     * onNewMessage fires for text, emoji, gift, top notify and red packet messages. In the gift,
     * notify and red packet cases, the same Consumer follows it with that case's own method.
     */
    public interface MessageObserver {

        void onSeatListUpdate(List<SeatListBean> data);

        void onNewMessage(TyMsgBean data);

        void onGiftAnim(GiftAnimBean animBean);

        void onTopNotify(TopNotifyBean notifyBean);

        void finishRoom();

        void onInviteUpMic(InviteBean inviteBean);

        void onPkResult(MsgPkReslutBean resultBean);

        void onPkValueList(MsgPkValueListBean pkValueBean);

        void onRoomInfoSync(RoomInfoSyncBean roomInfoSyncBean);

        void onClearMessages();

        void onReminderUpdate(ReminderItem reminderItem);

        void onEnterRoom(EnterRoomBean enterRoomBean);

        void onRedPacket(RoomRedpacketBean redpacketBean);
    }
}

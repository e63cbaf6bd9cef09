package com.obrivex.module_base.manager;

import com.obrivex.module_base.base_api.res_data.EnterRoomBean;
import com.obrivex.module_base.base_api.res_data.GiftAnimBean;
import com.obrivex.module_base.base_api.res_data.InviteBean;
import com.obrivex.module_base.base_api.res_data.MsgPkReslutBean;
import com.obrivex.module_base.base_api.res_data.MsgPkValueListBean;
import com.obrivex.module_base.base_api.res_data.ReminderItem;
import com.obrivex.module_base.base_api.res_data.RoomInfoSyncBean;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_api.res_data.gift.TopNotifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息的观察者
 */
public class MessageObserverRegistry {

    private static final MessageObserverRegistry INSTANCE = new MessageObserverRegistry();

    private final List<MessageObserver> observers = new ArrayList<>();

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

    public interface MessageObserver {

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

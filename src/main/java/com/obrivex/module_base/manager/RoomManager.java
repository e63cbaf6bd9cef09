/*
 * Singleton state for the room the user is in. enterRoom loads room details, switches the IM chat
 * room and voice channel when the room changes, stores the RoomInfo and opens the room page;
 * leaveRoom undoes the joins and resets the state. MessageObserverRegistry reads roomInfo and
 * appends to or clears the shared message list. One view callback and one event listener receive
 * seat, mic, countdown and voice updates, and each is skipped while unset.
 */
package com.obrivex.module_base.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obrivex.module_base.RoomViewCallback;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_util.NumberFormatUtil;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 当前所在的房间：房间信息、公屏消息、我的麦位和麦克风状态；进房时加入 IM 聊天室和语音频道
 */
public class RoomManager {

    private static final RoomManager INSTANCE = new RoomManager();

    private RoomInfo roomInfo;
    /**
     * True when the last enterRoom targeted the room already held; leaveRoom resets it.
     */
    private boolean reJoin;
    /**
     * 0 开麦，1 闭麦
     */
    private int micState = 1;
    /**
     * One list kept for the whole process and handed out mutable. MessageObserverRegistry adds and
     * clears lines, and leaveRoom clears it.
     */
    private final List<TyMsgBean> messages = new ArrayList<>();
    private RoomViewCallback roomViewCallback;
    private RoomEventListener roomEventListener;
    private RtcEngine rtcEngine;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    private RoomManager() {
        // 麦上用户改名时，麦位上的名字跟着改
        NIMClient.getService(UserService.class).observeUserInfoUpdate(users -> {
            for (NimUserInfo user : users) {
                // Seats are matched by the IM account derived from the user id, for example user
                // "1001" against account "im_1001". With no room or seat list, the loop has
                // nothing to check.
                for (SeatListBean seat : roomInfo == null || roomInfo.getSeatList() == null ? new ArrayList<SeatListBean>() : roomInfo.getSeatList()) {
                    if (seat != null && seat.getUserId() != null && NumberFormatUtil.formatAccount(seat.getUserId()).equals(user.getAccount())
                            && roomViewCallback != null) {
                        roomViewCallback.updateSeatByUser(seat.getUserId(), user.getName());
                    }
                }
            }
        }, true);
    }

    /**
     * 语音引擎的回调在它自己的线程上，这里切回主线程交给房间页；音量里 uid 0 是自己
     */
    private class VoiceEvents extends IRtcEngineEventHandler {

        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            // The null check runs inside the posted task, so a listener cleared in the meantime is
            // not called.
            main.post(() -> {
                if (roomEventListener != null) {
                    roomEventListener.onRemoteAudioStats(stats);
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            HashMap<String, Integer> speaking = new HashMap<>();
            for (AudioVolumeInfo speaker : speakers) {
                // Silent speakers are dropped and uid 0 becomes my user id. For example, [uid 0 at
                // 30, uid 1002 at 0, uid 1003 at 12] gives {myId: 30, "1003": 12}.
                if (speaker.volume > 0) {
                    speaking.put(speaker.uid == 0 ? SessionManager.getInstance().getUserId() : String.valueOf(speaker.uid), speaker.volume);
                }
            }
            main.post(() -> {
                if (roomEventListener != null) {
                    roomEventListener.onSpeakingUpdate(speaking);
                }
            });
        }
    }

    /**
     * 取房间详情，进入它的聊天室和语音频道，然后打开房间页；已在这个房间里时只重新打开房间页
     */
    public void enterRoom(AppCompatActivity activity, String roomId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", roomId);
        // The activity is the lifecycle owner for the request's result.
        ApiClient.getRoomApi().getRoomDetail(RequestBodyFactory.create(params)).observe(activity, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<RoomInfo>>() {
            @Override
            public void onSuccess(ApiResponse<RoomInfo> res) {
                RoomInfo room = res.getData();
                // Compares room ids, so the held roomInfo must have a non-null id.
                boolean same = roomInfo != null && roomInfo.getRoomId().equals(room.getRoomId());
                if (!same) {
                    // Leaves the old chat room and channel and clears its messages before joining
                    // the new ones.
                    leaveRoom();
                    NIMClient.getService(ChatRoomService.class).enterChatRoom(room.getChannelId());
                    rtcEngine = RtcEngine.create(activity.getApplicationContext(), new VoiceEvents());
                    // The voice uid is the user id parsed as an int, so it must be a decimal
                    // string in int range; "1001" joins as 1001.
                    rtcEngine.joinChannel(null, room.getChannelId(), null, Integer.parseInt(SessionManager.getInstance().getUserId()));
                }
                // Set after leaveRoom, which clears it. The room is replaced even on a rejoin, so
                // the newest details are kept.
                reJoin = same;
                setRoomInfo(room);
                // Opened by class name, so this module needs no compile-time link to the room
                // page.
                activity.startActivity(new Intent().setClassName(activity, "com.obrivex.room.RoomAc").putExtra("roomId", roomId));
            }
        }));
    }

    /**
     * 离开聊天室和语音频道，清空房间信息和公屏消息
     */
    public void leaveRoom() {
        if (roomInfo != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getChannelId());
        }
        if (rtcEngine != null) {
            // The engine reference is kept after leaving, so setMicState still reaches it.
            rtcEngine.leaveChannel();
        }
        roomInfo = null;
        reJoin = false;
        micState = 1;
        messages.clear();
    }

    public boolean isReJoin() {
        return reJoin;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getRoomId() {
        // Returns an empty string rather than null when not in a room.
        return roomInfo == null ? "" : roomInfo.getRoomId();
    }

    public boolean isHost() {
        return roomInfo != null && roomInfo.getRole() == 0;
    }

    /**
     * 房主也算管理员
     */
    public boolean isManager() {
        return roomInfo != null && roomInfo.getRole() <= 1;
    }

    public SeatListBean getMySeat() {
        // Null when logged out, because getSeatByUserId rejects a null id.
        return getSeatByUserId(SessionManager.getInstance().getUserId());
    }

    public boolean isOnMic() {
        return getMySeat() != null;
    }

    public SeatListBean getSeatByUserId(String userId) {
        if (roomInfo == null || roomInfo.getSeatList() == null || userId == null) {
            return null;
        }
        for (SeatListBean seat : roomInfo.getSeatList()) {
            // Null seats are skipped, and the first matching seat wins.
            if (seat != null && userId.equals(seat.getUserId())) {
                return seat;
            }
        }
        return null;
    }

    public boolean isMicOpen() {
        return micState == 0;
    }

    /**
     * 0 开麦，1 闭麦；语音引擎随之静音或取消静音，界面更新麦克风图标
     */
    public void setMicState(int state) {
        micState = state;
        if (rtcEngine != null) {
            // Any non-zero state mutes the local stream.
            rtcEngine.muteLocalAudioStream(state != 0);
        }
        if (roomViewCallback != null) {
            // The view gets the opposite code: open (0) is passed as 1, and closed (1) as 0.
            roomViewCallback.onMicStatusChanged(state == 0 ? 1 : 0);
        }
    }

    /**
     * 服务器推送的麦位倒计时，交给房间界面
     */
    public void onSeatCountDownList(List<Integer> data) {
        // Dropped if no view callback is set; nothing is buffered for later.
        if (roomViewCallback != null) {
            roomViewCallback.showCountDown(data);
        }
    }

    public List<TyMsgBean> getMessages() {
        return messages;
    }

    public void setRoomViewCallback(RoomViewCallback roomViewCallback) {
        // Holds one callback at a time. Every use checks for null, so setting null stops delivery.
        this.roomViewCallback = roomViewCallback;
    }

    public void setRoomEventListener(RoomEventListener roomEventListener) {
        this.roomEventListener = roomEventListener;
    }
}

/*
 * Drives the shared part of a voice chat-room screen: the room header, the chat list, two banners,
 * the mic controls and the dialogs behind them. Seat drawing, PK scores and per-tick work are left
 * to subclass hooks. initViews reads the room id, registers with RoomManager as view callback,
 * fills the chat list and loads room state and banners. onActivityCreated subscribes to chat-room
 * messages and online status and starts the tick helper, onDestroyView undoes both, and onStart
 * claims RoomManager's event listener. Server answers that carry a room go to updateRoomInfo,
 * which caches it and redraws header, seats and countdown, while host-screen events go to
 * roomListener when one is set.
 */
package com.obrivex.room.roomtype;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obrivex.module_base.RoomViewCallback;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.BannerRes;
import com.obrivex.module_base.base_api.res_data.EmojiItemBean;
import com.obrivex.module_base.base_api.res_data.EmojiTyMsgBean;
import com.obrivex.module_base.base_api.res_data.EnterRoomBean;
import com.obrivex.module_base.base_api.res_data.GameItemBean;
import com.obrivex.module_base.base_api.res_data.GiftAnimBean;
import com.obrivex.module_base.base_api.res_data.InviteBean;
import com.obrivex.module_base.base_api.res_data.MsgPkReslutBean;
import com.obrivex.module_base.base_api.res_data.MsgPkValueListBean;
import com.obrivex.module_base.base_api.res_data.ReminderItem;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.RoomInfoSyncBean;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.RoomUserListBean;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_api.res_data.UserInfo;
import com.obrivex.module_base.base_api.res_data.gift.TopNotifyBean;
import com.obrivex.module_base.base_dialog.ConfirmDialog;
import com.obrivex.module_base.base_dialog.OpenRedPackDialog;
import com.obrivex.module_base.base_fg.BaseFg;
import com.obrivex.module_base.base_gift.GiftManager;
import com.obrivex.module_base.base_im.ImManager;
import com.obrivex.module_base.base_im.business.userinfo.ImUserInfoFetcher;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.base_util.ClickUtil;
import com.obrivex.module_base.base_util.DimenUtil;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_base.base_util.NetworkConfigUtil;
import com.obrivex.module_base.base_util.NumberFormatUtil;
import com.obrivex.module_base.base_util.PermissionUtil;
import com.obrivex.module_base.config.AppConstants;
import com.obrivex.module_base.manager.AppContextHolder;
import com.obrivex.module_base.manager.MessageObserverRegistry;
import com.obrivex.module_base.manager.RoomEventListener;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.module_base.widget.CountDownHelper;
import com.obrivex.module_base.widget.LiangView;
import com.obrivex.module_base.widget.SamllBannerAdapter;
import com.obrivex.module_base.widget.WordListSelectedView;
import com.obrivex.module_msg.ConversationDialog;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.LogUtil;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.MusicAc;
import com.obrivex.room.R;
import com.obrivex.room.RoomAc;
import com.obrivex.room.RoomActionListener;
import com.obrivex.room.RoomManagerListDialog;
import com.obrivex.room.activity.SendRedPacketAc;
import com.obrivex.room.listener.RoomFragmentCallback;
import com.obrivex.room.listener.RoomOperateListener;
import com.obrivex.room.listener.UserInfoDialogListener;
import com.obrivex.room.ui.adapter.WordListAdapter;
import com.obrivex.room.ui.dialog.EmojiDialog;
import com.obrivex.room.ui.dialog.GameSelectedDialog;
import com.obrivex.room.ui.dialog.InputTxtDialog;
import com.obrivex.room.ui.dialog.MicCoutDownDialog;
import com.obrivex.room.ui.dialog.OpatateMicDialog;
import com.obrivex.room.ui.dialog.RoomBlackListDialog;
import com.obrivex.room.ui.dialog.RoomMoreOperateDialog;
import com.obrivex.room.ui.dialog.RoomOpatateDialog;
import com.obrivex.room.ui.dialog.RoomRankDialog;
import com.obrivex.room.ui.dialog.RoomUserDialog;
import com.obrivex.room.ui.dialog.RoomUserListListener;
import com.obrivex.room.ui.dialog.UserInfoDialog;
import com.obrivex.room.ui.dialog.VoiceSettingDialog;
import com.obrivex.room.ui.dialog.hyjl.HYJLHomeDialog;
import com.obrivex.room.ui.dialog.qtgh.QtghHomeDialog;
import com.obrivex.room.ui.dialog.xfmtl.XfmtlHomeDialog;
import com.obrivex.room.ui.dialog.zcm.ZcmHomeDialog;
import com.obrivex.room.widget.ChatLineRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Being abstract, it is used through subclasses, which can override the empty hooks such as
 * onSeatListChanged, onRoomInfoUpdated, onPkValueUpdate and onRoomReady. The four interfaces let
 * the same instance be handed to RoomManager as view callback and event listener and to
 * MessageObserverRegistry as message observer.
 */
public abstract class BaseRoomFragment extends BaseFg implements RoomViewCallback, RoomEventListener, MessageObserverRegistry.MessageObserver, RoomFragmentCallback {

    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.tvOnlineNum)
    TextView tvOnlineNum;
    @BindView(R.id.tvRoomId)
    LiangView tvRoomId;
    @BindView(R.id.tvRoomFollow)
    TextView tvRoomFollow;
    @BindView(R.id.tv_Notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ivRoomIcon)
    ImageView ivRoomIcon;
    @BindView(R.id.tvRoomHot)
    TextView tvRoomHot;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_other)
    Banner bannerOther;
    @BindView(R.id.ivMicStatus)
    ImageView ivMicStatus;

    /**
     * Unread badge under the chat list. onNewMessage shows it with a count while the list is
     * scrolled up. It is hidden when a new message arrives with the list at the bottom, or when
     * the scroll listener sees the first unread row come into view.
     */
    @BindView(R.id.tvNewMsgCount)
    TextView newMsgTv;
    @BindView(R.id.ivLocked)
    ImageView ivLocked;
    /**
     * Chat list. Its layout manager is the LinearLayoutManager set in initWordList, which
     * isListAtBottom and the scroll listener rely on when they cast it back.
     */
    @BindView(R.id.word_list)
    ChatLineRecyclerView wordList;
    @BindView(R.id.word_selected_view)
    WordListSelectedView wordSelectedView;
    @BindView(R.id.word_chat_btn)
    TextView sendWordTv;
    @BindView(R.id.send_gift_btn)
    ImageView sendGiftIv;
    @BindView(R.id.gameIv)
    ImageView gameIv;

    @BindView(R.id.emojiIv)
    ImageView emojiIv;
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    @BindView(R.id.tvRepPoint)
    TextView tvRepPoint;

    @BindView(R.id.micUp)
    TextView micUp;
    @BindView(R.id.moreBtn)
    ImageView moreBtn;
    /**
     * Shows the remote audio transport delay. onRemoteAudioStats makes it visible on the first
     * stats it receives and sets its colour dot and text.
     */
    @BindView(R.id.tvDelay)
    TextView tvDelay;


    private ConversationDialog conversationDialog;

    private WordListAdapter wordListAdapter;
    /**
     * Tick source started in onActivityCreated and cancelled in onDestroyView. Each tick is posted
     * to the UI thread and ends in onCountDownTick and then onRoomReady.
     */
    private CountDownHelper countDownHelper = new CountDownHelper();
    private InputTxtDialog inputTxtDialog;
    /**
     * Filled from the "roomId" argument in initViews. It is the id used by loadRoomDetail, both on
     * first load and on a chat-room reconnect.
     */
    private String roomId = "";

    /**
     * Last transport delay in milliseconds. It is used only to pick the dot colour and the label
     * in onRemoteAudioStats.
     */
    private int networkDelayMs;

    /**
     * Adapter for the top banner, scene "1". initBanners creates it empty and loadTopBanners fills
     * it.
     */
    private SamllBannerAdapter topBannerAdapter;

    /**
     * Adapter for the bottom banner, scene "5". initBanners creates it empty and loadBottomBanners
     * fills it.
     */
    private SamllBannerAdapter otherBannerAdapter;
    /**
     * One profile dialog is reused. showUserInfoDialog replaces its arguments and its listener on
     * every call, so the listener refers to the user most recently shown.
     */
    private UserInfoDialog userInfoDialog;
    private RoomUserDialog roomUserDialog;
    private EmojiDialog emojiDialog;
    private RoomMoreOperateDialog moreOperateDialog;
    private RoomRankDialog roomRankDialog;

    /**
     * Host-screen events go through this listener: gift panel, gift animation, top notice, entry
     * effect, red packet and close. The calls that use it return early while it is null.
     */
    public void setRoomListener(RoomActionListener roomListener) {
        this.roomListener = roomListener;
    }

    public RoomActionListener roomListener;


    /**
     * Index of the first row that arrived while the user was scrolled up; 0 means there is no
     * anchor. isListAtBottom sets it to the newest row's index when a message lands off-screen and
     * no anchor is set. isListAtBottom and the scroll listener both clear it.
     */
    private int unreadAnchorPosition;

    /**
     * Messages counted since the list was last seen at the bottom. It drives the badge text and is
     * reset to 0 when the list follows a new row or when the anchor row becomes visible.
     */
    private int unreadCount;

    /**
     * Order matters here. roomId must be read before loadRoomState uses it. The adapter built in
     * initWordList must exist before initWelcomeMessages adds to it. initBanners must create the
     * adapters that the banner requests fill on success.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // A Bundle gives null for an absent key. loadRoomDetail skips a null or empty id through
        // TextUtils.isEmpty.
        roomId = getArguments().getString("roomId");
        LogUtil.d("BaseRoomFg initViews roomId : " + roomId);
        // Hands this fragment to RoomManager as its view callback before any room data is drawn.
        RoomManager.getInstance().setRoomViewCallback(this);
        initWordList();
        initWelcomeMessages();
        initBanners();
        loadTopBanners();
        loadRoomState();
        loadBottomBanners();
        initNotice();
    }

    /**
     * The notice text comes from the session config. With no text, the strip is made INVISIBLE
     * rather than GONE, so it keeps its layout space. A tap hides it the same way, and nothing
     * else in this class shows it again.
     */
    private void initNotice() {
        if (!TextUtils.isEmpty(SessionManager.getInstance().getConfig().getRoomNoticeMsg())) {
            tvNoticeContent.setVisibility(View.VISIBLE);
            tvNoticeContent.setText(SessionManager.getInstance().getConfig().getRoomNoticeMsg());
        } else {
            tvNoticeContent.setVisibility(View.INVISIBLE);
        }

        tvNoticeContent.setOnClickListener(view -> {
            Tracker.onClick(view);
            tvNoticeContent.setVisibility(View.INVISIBLE);
        });

    }

    /**
     * Chooses between cached and fetched room data. On a rejoin, a cached room is drawn at once
     * and a detail request follows to refresh it. On first entry, a cached room is drawn without a
     * request and the host is asked for microphone permission. With no cached room, the detail is
     * fetched instead.
     */
    private void loadRoomState() {
        LogUtil.d("getRoomInfo ChatRoomManager.getInstance().isReJoin() : " + RoomManager.getInstance().isReJoin());

        if (RoomManager.getInstance().isReJoin()) {
            //重连 room
            if (RoomManager.getInstance().getRoomInfo() != null) {
                ImageLoader.getInstance().loadRoundImage(ivRoomIcon, RoomManager.getInstance().getRoomInfo().getCover());
                updateRoomInfo(RoomManager.getInstance().getRoomInfo());
            }

            loadRoomDetail(roomId);


        } else {
            if (RoomManager.getInstance().getRoomInfo() != null) {
                if (RoomManager.getInstance().isHost()) {
                    requestRecordPermission();
                }
                //首次进入房间

                ImageLoader.getInstance().loadRoundImage(ivRoomIcon, RoomManager.getInstance().getRoomInfo().getCover());
                updateRoomInfo(RoomManager.getInstance().getRoomInfo());
            } else {
                loadRoomDetail(roomId);

            }
        }
    }

    /**
     * Keeps the two subscriptions paired under one flag. The message registry and the chat-room
     * online-status observer are both added with true from onActivityCreated and both removed with
     * false from onDestroyView.
     */
    private void registerChatRoomListener(boolean register) {
        LogUtil.d("ChatRoomStatusChangeData : registerObservers");
        toggleChatRoomObservers(register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(chatRoomStatusObserver,
                register);
    }

    /**
     * Starts true, so LOGINED and LOGINING events seen before any NET_BROKEN are ignored. A
     * NET_BROKEN sets it false. After that, the next LOGINING shows a connecting toast, and the
     * next LOGINED shows success, sets it back to true and reloads the room detail.
     */
    private boolean chatRoomConnected = true;


    /**
     * UNLOGIN and any other status fall through without effect. The reload after a reconnect goes
     * through loadRoomDetail with the roomId read in initViews.
     */
    Observer<ChatRoomStatusChangeData> chatRoomStatusObserver = onlineStatus -> {
        LogUtil.d("ChatRoomStatusChangeData :" + onlineStatus.status);

        if (onlineStatus.status == StatusCode.LOGINED) {
            if (chatRoomConnected) {
                return;
            }

            ToastUtils.showLong(getContext(), "连接聊天服务器成功");
            chatRoomConnected = true;
            loadRoomDetail(roomId);
        } else if (onlineStatus.status == StatusCode.NET_BROKEN) {
            chatRoomConnected = false;
            ToastUtils.showLong(getContext(), "当前网络不佳,聊天室断开连接");
        } else if (onlineStatus.status == StatusCode.UNLOGIN) {

        } else if (onlineStatus.status == StatusCode.LOGINING) {
            if (chatRoomConnected) {
                return;
            }
            ToastUtils.showLong(getContext(), "正在连接聊天服务器...");
        }

    };

    /**
     * Starts the message and status subscriptions and the tick helper. The tick callback does not
     * touch views itself: it posts onCountDownTick to the UI thread and returns null as its Unit
     * result.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerChatRoomListener(true);
        countDownHelper.start(new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long tick) {
                getActivity().runOnUiThread(() -> onCountDownTick());
                return null;
            }
        });
    }

    /**
     * Claims RoomManager's event listener on every start, so returning to this screen sets this
     * fragment as the listener again.
     */
    @Override
    public void onStart() {
        super.onStart();
        RoomManager.getInstance().setRoomEventListener(this);

    }


    /**
     * Mirrors onActivityCreated with the opposite flag and cancels the tick helper started there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerChatRoomListener(false);
        countDownHelper.cancel();
    }

    /**
     * Only RoomManager's leave call; finishing the activity is left to finishRoom.
     */
    public void exitRoom() {
        RoomManager.getInstance().leaveRoom();
    }

    /**
     * The subclass receives the new seat list first, then the mic icon is refreshed, and then mic
     * state and button follow the viewer's seat. Mic state is 1 when off the mic or muted, and 0
     * when seated and unmuted, matching the 0 open / 1 close codes of setMicOpen. The host never
     * sees the up/down button. When micUp is not bound, the method returns before GiftManager gets
     * the list.
     */
    @Override
    public void onSeatListUpdate(List<SeatListBean> data) {
        onSeatListChanged(data);
        refreshMicStatus();

        if (micUp == null) {
            return;
        }
        // The button reads "leave mic" while seated and "take mic" otherwise; onViewClicked
        // decides the action from isOnMic, not from this label.
        if (RoomManager.getInstance().isOnMic()) {
            if (RoomManager.getInstance().getMySeat().isMute()) {
                RoomManager.getInstance().setMicState(1);
            } else {
                RoomManager.getInstance().setMicState(0);
            }
            micUp.setText("下麦");
        } else {
            RoomManager.getInstance().setMicState(1);
            micUp.setText("上麦");
        }

        if (RoomManager.getInstance().isHost()) {
            micUp.setVisibility(View.GONE);
        } else {
            micUp.setVisibility(View.VISIBLE);
        }
        // GiftManager receives the same list the subclass and mic icon were drawn from.
        GiftManager.getInstance().setSeatList(data);
    }

    /**
     * 麦位列表变化，子类把它交给自己的麦位控件
     */
    public void onSeatListChanged(List<SeatListBean> list) {
    }


    /**
     * Opens the profile of userId. Its listener routes four actions: more operations, send gift,
     * leave mic and clear charm. Each confirmation dialog closes itself on either button.
     */
    protected void showUserInfoDialog(String userId) {
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog();
        }
        Bundle args = new Bundle();
        args.putString("userId", userId);
        userInfoDialog.setArguments(args);
        userInfoDialog.setListener(new UserInfoDialogListener() {
            @Override
            public void onMoreOperate(UserInfo userInfo) {
                userInfoDialog.dismiss();
                // Uses the userId given to showUserInfoDialog, not the id inside the returned
                // UserInfo.
                showUserOperateDialog(String.valueOf(userId));
            }

            @Override
            public void onUserAction(UserInfo userInfo) {

            }

            @Override
            public void onSendGift(UserInfo userInfo) {
                userInfoDialog.dismiss();
                // Builds a seat-shaped gift target holding only avatar, id and nickname. It is
                // stored in GiftManager before the listener null check, so the target is set even
                // when no listener is attached to open the panel.
                SeatListBean user = new SeatListBean();
                user.setAvatar(userInfo.getAvatar());
                user.setUserId(userInfo.getUserId());
                user.setNickname(userInfo.getNickname());
                GiftManager.getInstance().setTargetUser(user);
                if (roomListener == null) {
                    return;
                }
                //送礼物
                roomListener.showGiftPanel();
            }

            // On confirmation, both dialogs close and downMic runs. downMic sends only the room
            // id, not the id of the user shown.
            @Override
            public void onDownMic() {
                ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("确定下麦？");
                confirmDialog.setPositiveButton("确定", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                    userInfoDialog.dismiss();
                    downMic();
                });
                confirmDialog.setNegativeButton("取消", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                });
                confirmDialog.show();
            }

            // On confirmation, the charm of the user shown is cleared through clearCharm with that
            // user's id.
            @Override
            public void onClearCharm(UserInfo userInfo) {
                //重置用户魅力值
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("确认要清零当前用户的魅力值吗？");
                confirmDialog.setPositiveButton("确定", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                    clearCharm(String.valueOf(userId));

                });
                confirmDialog.setNegativeButton("取消", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                });
                confirmDialog.show();
            }
        });
        userInfoDialog.showDialog(getChildFragmentManager());


    }

    /**
     * Maps operate-menu codes to actions. Codes 4 and 5 (hold the user onto or off the mic), 2 and
     * 3 (set or cancel admin) and 6 (remove from room) each ask for confirmation and then send the
     * same code to operateMember. Code 7 clears charm through its own endpoint. Code 8 opens the
     * mic countdown dialog. Any other code is sent at once.
     */
    private void showUserOperateDialog(String userId) {
        RoomOpatateDialog operateDialog = new RoomOpatateDialog(String.valueOf(userId));
        operateDialog.setListener(new RoomOperateListener() {
            @Override
            public void onOperate(int type) {
                if (type == 4) {
                    showConfirmDialog("确定将Ta抱上麦？", type, String.valueOf(userId), operateDialog);
                    return;
                }
                if (type == 5) {
                    showConfirmDialog("确定将Ta抱下麦？", type, String.valueOf(userId), operateDialog);
                    return;
                }
                if (type == 2) {
                    showConfirmDialog("确定设置管理员身份？", type, String.valueOf(userId), operateDialog);
                    return;
                }
                if (type == 3) {
                    showConfirmDialog("确定取消管理员身份？", type, String.valueOf(userId), operateDialog);
                    return;
                }
                if (type == 6) {
                    showConfirmDialog("确定移出房间？", type, String.valueOf(userId), operateDialog);
                    return;
                }
                // Unlike the codes that go through showConfirmDialog, confirming here does not
                // close the operate menu.
                if (type == 7) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setTitle("提示");
                    confirmDialog.setMessage("确认要清零当前用户的魅力值吗？");
                    confirmDialog.setPositiveButton("确定", v -> {
                        Tracker.onClick(v);
                        confirmDialog.dismiss();
                        clearCharm(String.valueOf(userId));
                    });
                    confirmDialog.setNegativeButton("取消", v -> {
                        Tracker.onClick(v);
                        confirmDialog.dismiss();
                    });
                    confirmDialog.show();
                    return;
                }
                if (type == 8) {
                    // Code 8 opens the mic countdown dialog for this user and leaves the operate
                    // menu open.
                    MicCoutDownDialog countDownDialog = new MicCoutDownDialog();
                    countDownDialog.showDialog(getChildFragmentManager());
                    countDownDialog.setUserId(userId);
                    return;
                }
                // Codes without their own branch go to the server without confirmation, and the
                // menu closes right away.
                operateMember(type, String.valueOf(userId));
                operateDialog.dismiss();
            }
        });
        operateDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Sets up the chat list. A filter selector rebuilds the shown rows, item callbacks open
     * dialogs, the list starts from RoomManager's store and is scrolled to the newest row, and a
     * scroll listener clears the unread badge.
     */
    private void initWordList() {

        wordSelectedView.setOnSeletedListener(new WordListSelectedView.WordSelectListener() {
            @Override
            public void onSelected(int id) {
                List<TyMsgBean> msgs = new ArrayList<>();

                // The filter rebuilds the list from RoomManager's message store, not from the
                // adapter. Messages that exist only in the adapter would vanish after switching
                // filters. The adapter's filter rule picks the messages.
                for (TyMsgBean msg : RoomManager.getInstance().getMessages()) {
                    if (WordListAdapter.keeps(id, msg)) {
                        msgs.add(msg);
                    }
                }

                // Stores the filter on the adapter, so later addMessage calls from onNewMessage
                // apply the same rule to incoming messages.
                wordListAdapter.setFilterType(id);
                wordListAdapter.setMessages(msgs);
                wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
            }
        });

        // Item callbacks: a user tap opens the profile when the id is not empty; an @ opens the
        // input with "@nickname " prefilled; a red packet opens the open-packet dialog with its
        // package id; a plain message tap does nothing.
        wordListAdapter = new WordListAdapter();
        wordListAdapter.setItemListener(new WordListAdapter.WordItemListener() {
            @Override
            public void onMessageClick() {

            }

            @Override
            public void onUserClick(String userId) {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }

                showUserInfoDialog(userId);
            }

            @Override
            public void onAtUser(String nickName) {
                showInputDialog("@" + nickName + " ");
            }

            @Override
            public void onRedPacketClick(RoomRedpacketBean packetBean) {

                OpenRedPackDialog openRedPackDialog = new OpenRedPackDialog();
                openRedPackDialog.showDialog(getChildFragmentManager());
                openRedPackDialog.setPackageId(packetBean.getPackageId());
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // Stacking from the end lays rows out from the bottom, so a short chat sits next to the
        // input bar rather than at the top.
        linearLayoutManager.setStackFromEnd(true);
        wordList.setLayoutManager(linearLayoutManager);
        wordList.setAdapter(wordListAdapter);
        // Loads whatever RoomManager's store holds, which on a rejoin is the earlier chat. On
        // first entry, initWelcomeMessages replaces the adapter contents right after.
        List<TyMsgBean> msgs = RoomManager.getInstance().getMessages();
        wordListAdapter.addMessages(msgs);
        wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);

        // Clears the badge once the anchor row comes into view. Example: with 50 rows and the user
        // scrolled up, a new row makes 51 and isListAtBottom sets the anchor to 50. When scrolling
        // makes row 50 the last visible one, the anchor, the count and the badge are reset.
        wordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With no anchor there is nothing to clear, so the layout manager is not queried.
                if (unreadAnchorPosition == 0) {
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                if (lastVisible >= unreadAnchorPosition) {
                    unreadAnchorPosition = 0;
                    unreadCount = 0;
                    newMsgTv.setVisibility(View.GONE);

                }
            }
        });


    }


    /**
     * Routes on the banner's router string. The three exact dialog names are checked first, then
     * an "http" prefix opens a web page, then a "SUGARDialog" prefix opens its dialog, and
     * anything else goes to NavigationUtils.navigate. A router starting with "https" also starts
     * with "http" and opens as a web page.
     */
    private void onBannerClicked(BannerRes res) {
        if (res.getAndroidRouter().equals("HYJLDialog")) {
            showHyjlHomeDialog();
        } else if (res.getAndroidRouter().equals("XFMTLDialog")) {
            showXfmtlHomeDialog();
        } else if (res.getAndroidRouter().equals("ZCMDialog")) {

            showZcmHomeDialog();
        } else if (res.getAndroidRouter().startsWith("http")) {
            NavigationUtils.openWeb(res.getAndroidRouter());
        } else if (res.getAndroidRouter().startsWith("SUGARDialog")) {
            showQtghHomeDialog();
        } else {
            NavigationUtils.navigate(res.getAndroidRouter());
        }
    }

    /**
     * Prepares both banners the same way: start at the first item, follow this fragment's
     * lifecycle, own circle indicator, and an initially empty adapter.
     */
    private void initBanners() {
        banner.setStartPosition(0);
        bannerOther.setStartPosition(0);

        // Registers each banner with this fragment's lifecycle through the banner library.
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        bannerOther.addBannerLifecycleObserver(this);//添加生命周期观察者

        CircleIndicator indicator1 = new CircleIndicator(getContext());
        banner.setIndicator(indicator1, true);

        // A new indicator view is made for the second banner, since one view cannot be attached to
        // two parents.
        indicator1 = new CircleIndicator(getContext());
        bannerOther.setIndicator(indicator1, true);

        // Starts empty and is filled by loadTopBanners. Each item loads its image, and a tap goes
        // through onBannerClicked. The bottom adapter below works the same way with its own data.
        topBannerAdapter = new SamllBannerAdapter(new ArrayList<BannerRes>()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindBanner((ViewHolder) holder, (BannerRes) data, position, size);
            }

            public void bindBanner(ViewHolder holder, BannerRes res, int position, int size) {
                ImageLoader.getInstance().loadImage(holder.imageView, res.getImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        onBannerClicked(res);
                    }
                });

            }
        };

        otherBannerAdapter = new SamllBannerAdapter(new ArrayList<BannerRes>()) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindBanner((ViewHolder) holder, (BannerRes) data, position, size);
            }

            public void bindBanner(ViewHolder holder, BannerRes res, int position, int size) {
                ImageLoader.getInstance().loadImage(holder.imageView, res.getImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        onBannerClicked(res);
                    }
                });

            }
        };

        banner.setAdapter(topBannerAdapter, false);
        bannerOther.setAdapter(otherBannerAdapter, false);
    }


    /**
     * Central sink for full room data from room detail, mic up/down and mic open/close answers. A
     * null room is ignored. The room is cached in RoomManager before drawing. The subclass hook
     * runs last, after the header, seats and countdown are updated.
     */
    public void updateRoomInfo(RoomInfo room) {
        if (room == null) {
            return;

        }
        RoomManager.getInstance().setRoomInfo(room);
        bindRoomInfo(room);
        onSeatListUpdate(room.getSeatList());
        showCountDown(room.getSeatCountDownList());
        onRoomInfoUpdated(room);
    }

    protected void onRoomInfoUpdated(RoomInfo room) {

    }

    /**
     * The follow label's text doubles as state: onViewClicked reads it back to decide between
     * following and unfollowing.
     */
    private void bindRoomInfo(RoomInfo roomInfo) {
        if (roomInfo.isLike()) {
            tvRoomFollow.setText("已收藏");
            tvRoomFollow.setSelected(true);
        } else {
            tvRoomFollow.setText("收藏");
            tvRoomFollow.setSelected(false);

        }
        if (roomInfo.isSecret()) {
            ivLocked.setVisibility(View.VISIBLE);
        } else {
            ivLocked.setVisibility(View.GONE);
        }

        tvRoomName.setText(roomInfo.getTitle());

        tvRoomId.setRoomId(String.valueOf(roomInfo.getRoomId()), roomInfo.getSpecialId());
        // The heat line shows the formatted hot value. onRoomInfoSync rewrites the same text
        // between full room updates.
        tvOnlineNum.setText("热度： " + NumberFormatUtil.formatNumber(roomInfo.getHotValue()));
    }


    /**
     * Runs only on first entry, not on a rejoin. It clears the adapter and appends up to three
     * local rows: the welcome text (type 1), the room announcement when cached and not empty (type
     * 4) and this user's entry notice (type 5). Each row also goes into RoomManager's store, so a
     * filter rebuild still finds it.
     */
    private void initWelcomeMessages() {
        if (!RoomManager.getInstance().isReJoin()) {
            wordListAdapter.setMessages(new ArrayList<>());
            TyMsgBean msg = new TyMsgBean();
            msg.setSelf(true);
            msg.setContent(SessionManager.getInstance().getConfig().getWelcomeMSg());
            msg.setItemType(1);
            wordListAdapter.addMessage(msg);
            RoomManager.getInstance().getMessages().add(msg);

            if (RoomManager.getInstance().getRoomInfo() != null) {
                if (!TextUtils.isEmpty(RoomManager.getInstance().getRoomInfo().getAnnouncement())) {
                    TyMsgBean rlueMsg = new TyMsgBean();
                    rlueMsg.setSelf(true);
                    rlueMsg.setContent(RoomManager.getInstance().getRoomInfo().getAnnouncement());
                    rlueMsg.setItemType(4);
                    wordListAdapter.addMessage(rlueMsg);
                    RoomManager.getInstance().getMessages().add(rlueMsg);
                }
            }

            // Users whose type is "checker" get no entry notice and no entry-effect lookup.
            if (!"checker".equals(SessionManager.getInstance().getUserInfo().getUserType())) {
                TyMsgBean enterRoomMsg = new TyMsgBean();
                enterRoomMsg.setSelf(true);
                enterRoomMsg.setItemType(5);
                wordListAdapter.addMessage(enterRoomMsg);
                RoomManager.getInstance().getMessages().add(enterRoomMsg);
                // Fetches this user's IM profile, whose extension map may carry an entry effect
                // and a vehicle. The result reaches the screen through onEnterRoom only when the
                // built bean reports isShow().
                ImUserInfoFetcher.fetch(SessionManager.getInstance().getAccount(), new ImUserInfoFetcher.ImUserInfoCallback() {
                    @Override
                    public void onSuccess(NimUserInfo imInfo) {
                        if (imInfo.getExtensionMap() != null) {
                            EnterRoomBean enterRoomBean = new EnterRoomBean();
                            if (imInfo.getExtensionMap().get("entryEffect") != null) {
                                String entryEffect = (String) imInfo.getExtensionMap().get("entryEffect");
                                LogUtil.d("entryEffect : " + entryEffect);

                                // Both an empty string and the text "null" count as no effect. In
                                // that case content, avatar and nickname also stay unset.
                                if (!TextUtils.isEmpty(entryEffect) && !"null".equals(entryEffect)) {
                                    enterRoomBean.setEntryEffect(entryEffect);
                                    enterRoomBean.setContent(imInfo.getName() + " 进入房间");
                                    enterRoomBean.setFromAvatar(imInfo.getAvatar());
                                    enterRoomBean.setFromNickName(imInfo.getName());
                                }

                            }
                            if (imInfo.getExtensionMap().get("vehicle") != null) {
                                LogUtil.d("vehicle : " + imInfo.getExtensionMap().get("vehicle"));
                                enterRoomBean.setVehicle((String) imInfo.getExtensionMap().get("vehicle"));
                            }
                            LogUtil.d("bean.isShow() : " + enterRoomBean.isShow());

                            if (enterRoomBean.isShow()) {
                                onEnterRoom(enterRoomBean);
                            }
                        }
                    }

                    @Override
                    public void onFaile(int code, String errorMsg) {
                        LogUtil.d("onFaile");
                    }
                });
            }

        }


    }

    /**
     * One handler for the bound buttons, dispatched on view id. Several branches return early when
     * roomListener is null or on a fast repeat click.
     */
    @OnClick({R.id.micUp, R.id.ivMicStatus, R.id.tvOnlineNum, R.id.moreBtn, R.id.tvRoomFollow, R.id.iv_finish, R.id.word_chat_btn, R.id.send_gift_btn
            , R.id.emojiIv, R.id.tvNewMsgCount, R.id.noticeTv, R.id.conversationIv, R.id.tvRoomHot})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Room heat opens the rank dialog; no branch of the chain below matches this id.
        if (id == R.id.tvRoomHot) {
            showRoomRank();
        }
        if (id == R.id.noticeTv) {
            PopupWindow popupWindow = buildAnnouncementPopup();
            popupWindow.showAsDropDown(noticeTv);

        } else if (id == R.id.micUp) {
            // Leaving is sent directly. Taking the mic goes through the microphone permission
            // request with -1, meaning no specific seat.
            if (RoomManager.getInstance().isOnMic()) {
                downMic();
            } else {
                requestMicThenUp(-1);
            }

        } else if (id == R.id.ivMicStatus) {
            // The icon toggles through the server: an open mic sends 1 (close), otherwise 0
            // (open). setMicOpen updates the state after the answer.
            if (RoomManager.getInstance().isMicOpen()) {
                setMicOpen(1);
            } else {
                setMicOpen(0);
            }

        } else if (id == R.id.conversationIv) {
            showConversationDialog();


        } else if (id == R.id.tvOnlineNum) {
            showOnlineUsers();

        } else if (id == R.id.moreBtn) {
            showMoreOperateDialog();
        } else if (id == R.id.tvRoomFollow) {
            // Decided by the label text set in bindRoomInfo and toggleFollow.
            if (tvRoomFollow.getText().toString().equals("已收藏")) {
                toggleFollow(false);

            } else {
                toggleFollow(true);
            }
        } else if (id == R.id.iv_finish) {
            if (roomListener == null) {
                return;
            }
            roomListener.onCloseClick();

        } else if (id == R.id.word_chat_btn) {
            showInputDialog("");
        } else if (id == R.id.send_gift_btn) {
            if (roomListener == null) {
                return;
            }

            if (ClickUtil.isFastClick()) {
                return;
            }
            // Clearing the target opens the gift panel with no recipient preselected, unlike the
            // profile path, which sets one.
            GiftManager.getInstance().setTargetUser(null);
            roomListener.showGiftPanel();
        } else if (id == R.id.emojiIv) {
            showEmojiDialog();
        } else if (id == R.id.tvNewMsgCount) {

            // Jumps to the newest row; the scroll listener then clears the badge once the anchor
            // row is visible.
            wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
        }
    }

    private void showInputDialog(String defaultText) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        inputTxtDialog = new InputTxtDialog();
        inputTxtDialog.setOnSendListener(text -> sendTextMessage(text));
        inputTxtDialog.showDialog(getChildFragmentManager());
        inputTxtDialog.setDefaultText(defaultText);
    }

    /**
     * The subclass hook runs before the send. A message is recorded only when ImManager returns
     * one: it goes into RoomManager's store with item type 0 and is then shown through
     * onNewMessage. A null return leaves no local row.
     */
    private void sendTextMessage(String text) {
        onMessageSent(text);
        ChatRoomMessage message = ImManager.getInstance().sendText(text);
        if (message != null) {
            TyMsgBean data = new TyMsgBean(message);
            data.setSelf(true);
            data.setItemType(0);
            data.setContent(text);
            RoomManager.getInstance().getMessages().add(data);
            onNewMessage(data);
        }


    }

    /**
     * 发送文本消息前回调，子类可覆盖做额外处理
     */
    protected void onMessageSent(String data) {

    }

    /**
     * 发出表情后回调：表情发到房间的聊天室，别人的公屏也能看到；子类可覆盖做额外处理
     */
    protected void onEmojiSent(String userId, String content) {
        // The default sends the emoji content through ImManager, so an override that does not call
        // super sends nothing.
        ImManager.getInstance().sendEmoji(content);
    }

    /**
     * Any positive value shows the open-mic icon; 0 or a negative value shows the closed one.
     */
    @Override
    public void onMicStatusChanged(int open) {
        if (ivMicStatus == null) {
            return;
        }

        ivMicStatus.setImageResource(open > 0 ? R.drawable.room_icon_bottom_open_mic : R.drawable.room_icon_mic_close);

    }

    /**
     * The conversation dialog is created once and shown again on later taps.
     */
    private void showConversationDialog() {
         if(conversationDialog==null){
             conversationDialog = new ConversationDialog();
         }
         conversationDialog.showDialog(getChildFragmentManager());

    }

    /**
     * A new rank dialog is made per tap, behind the fast-click guard.
     */
    protected void showRoomRank() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        roomRankDialog = new RoomRankDialog();
        roomRankDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onGiftAnim(GiftAnimBean animBean) {
        if (roomListener == null) {
            return;
        }
        roomListener.onGiftAnim(animBean);
    }

    /**
     * 添加一条应该出现在聊天列表的消息，并根据是否贴底决定是否滚动 / 显示未读提醒。
     */
    @Override
    public void onNewMessage(TyMsgBean data) {
        // The message is added before the null checks, so the adapter count already includes it
        // when scrolling to the last item. A message the picked filter hides changes nothing.
        if (!wordListAdapter.addMessage(data)) {
            return;
        }
        if (wordList == null || newMsgTv == null) {
            return;
        }
        // Bottom case: the badge is hidden, the count reset, and the list follows the new row.
        // isListAtBottom has already cleared the anchor.
        if (isListAtBottom()) {
            //已在底部，直接滚动到最新消息
            newMsgTv.setVisibility(View.GONE);
            unreadCount = 0;

            wordList.scrollToPosition(wordListAdapter.getItemCount() - 1);
        } else {
            //使用提醒的方式，不自动滚动
            unreadCount++;
            newMsgTv.setVisibility(View.VISIBLE);
            // The label caps at "99+" from 99 on while the count keeps growing: 98 gives the plain
            // count label, while 99 and 150 both give the "99+" label.
            newMsgTv.setText(unreadCount >= 99 ? "99+条新消息" : unreadCount + "条新消息");

        }
    }

    @Override
    public void onTopNotify(TopNotifyBean notifyBean) {
        if (roomListener == null) {
            return;
        }
        roomListener.onTopNotify(notifyBean);
    }

    /**
     * Leaves the room through RoomManager, then finishes the host activity only when it is a
     * RoomAc.
     */
    @Override
    public void finishRoom() {
        exitRoom();
        if (getActivity() instanceof RoomAc) {
            getActivity().finish();
        }
    }

    /**
     * Accepting calls upMic(-1) directly rather than requestMicThenUp, so this path shows no
     * permission prompt. Declining only closes the dialog.
     */
    @Override
    public void onInviteUpMic(InviteBean inviteBean) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage("邀请上麦");
        confirmDialog.setPositiveButton("同意", v -> {
            Tracker.onClick(v);
            confirmDialog.dismiss();
            upMic(-1);
        });
        confirmDialog.setNegativeButton("拒绝", v -> {
            Tracker.onClick(v);
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }

    /**
     * PK results are not handled in this class.
     */
    @Override
    public void onPkResult(MsgPkReslutBean resultBean) {
    }

    @Override
    public void onPkValueList(MsgPkValueListBean pkValueBean) {
        // Passes PK scores to the onPkValueUpdate hook, which is empty here.
        onPkValueUpdate(pkValueBean);
    }

    /**
     * PK 分值变化，PK 房覆盖
     */
    public void onPkValueUpdate(MsgPkValueListBean pkValueBean) {
    }

    /**
     * Only the heat text is updated; the other room fields wait for a full RoomInfo through
     * updateRoomInfo.
     */
    @Override
    public void onRoomInfoSync(RoomInfoSyncBean roomInfoSyncBean) {
        if (tvOnlineNum == null) {
            return;
        }
        if (roomInfoSyncBean == null) {
            return;
        }
        tvOnlineNum.setText("热度： " + NumberFormatUtil.formatNumber(roomInfoSyncBean.getHotValue()));
    }

    /**
     * Decides auto-scroll and, as a side effect, maintains unreadAnchorPosition. It returns true
     * when every row fits on screen, or when the last visible row is within the last four and the
     * list is idle; both cases clear the anchor. Otherwise it returns false and sets the anchor to
     * the newest index unless one is already set. Example: with 51 rows and last visible 47 while
     * idle, 47 >= 47 gives true. Last visible 46, or 48 while flinging, gives false and anchor 50.
     */
    private boolean isListAtBottom() {
        LinearLayoutManager lm = (LinearLayoutManager) wordList.getLayoutManager();
        // Without a layout manager, the list counts as scrolled up.
        if (lm == null) {
            return false;
        }
        int visibleItemCount = lm.getChildCount();
        int totalItemCount = lm.getItemCount();
        int lastVisible = lm.findLastVisibleItemPosition();
        int scrollState = wordList.getScrollState();
        if (visibleItemCount >= totalItemCount) {
            unreadAnchorPosition = 0;
            return true;
        } else if (lastVisible >= totalItemCount - 4 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            unreadAnchorPosition = 0;
            return true;
        } else {

            if (unreadAnchorPosition == 0) {
                unreadAnchorPosition = totalItemCount - 1;
            }
            return false;
        }
    }

    /**
     * Builds a new announcement popup on each tap, 240 by 270 dp, showing the cached room's
     * announcement, or an empty text when no room is cached.
     */
    protected PopupWindow buildAnnouncementPopup() {
        String content = "";
        if (RoomManager.getInstance().getRoomInfo() != null) {
            content = RoomManager.getInstance().getRoomInfo().getAnnouncement();
        }
        PopupWindow popupWindow = new PopupWindow(mContext);
        // A background is set together with focusable and outside-touchable below, so a tap
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setWidth(DimenUtil.dp2px(240.0F));
        popupWindow.setHeight(DimenUtil.dp2px(270.0F));
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_rlue, null, false);

        TextView tvContent = view.findViewById(R.id.tv_content);

        tvContent.setText(content);
        popupWindow.setContentView(view);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }


    /**
     * Skipped when offline. Requests scene "1" banners for the top banner.
     */
    private void loadTopBanners() {
        if (!NetworkConfigUtil.isConnected()) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", "1");
        ApiClient.getCommonApi().getBanners(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<List<BannerRes>>) data);
            }

            public void onResult(ApiResponse<List<BannerRes>> data) {
                // An empty list leaves the adapter's current banners in place.
                if (data.getData().size() > 0) {
                    topBannerAdapter.setDatas(data.getData());
                }
            }

            // Returning false opts this request out of the observer's error message.
            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));


    }

    /**
     * Same as loadTopBanners, but requests scene "5" for the bottom banner.
     */
    private void loadBottomBanners() {
        if (!NetworkConfigUtil.isConnected()) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("scene", "5");
        ApiClient.getCommonApi().getBanners(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<List<BannerRes>>) data);
            }

            public void onResult(ApiResponse<List<BannerRes>> data) {
                if (data.getData().size() > 0) {
                    otherBannerAdapter.setDatas(data.getData());
                }
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));


    }

    /**
     * 上麦
     */
    public void upMic(int seatIndex) {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        // Only a non-negative index is sent. The -1 used by the mic button and by invitations
        // sends just the room id.
        if (seatIndex >= 0) {

            params.put("seatIndex", seatIndex);
        }
        ApiClient.getRoomApi().upMic(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<RoomInfo>) data);
            }

            public void onResult(ApiResponse<RoomInfo> data) {
                updateRoomInfo(data.getData());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }


        }));
    }

    /**
     * 下麦
     */
    public void downMic() {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());

        ApiClient.getRoomApi().downMic(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<RoomInfo>) data);
            }

            public void onResult(ApiResponse<RoomInfo> data) {
                updateRoomInfo(data.getData());
            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }
        }));
    }

    /**
     * 开麦闭麦 0 open 1 close
     *
     * @param opType
     */
    public void setMicOpen(int opType) {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", opType);
        ApiClient.getRoomApi().operateMic(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<RoomInfo>) data);
            }

            public void onResult(ApiResponse<RoomInfo> data) {
                updateRoomInfo(data.getData());
                // The mic state is set after updateRoomInfo, so this value replaces the one
                // onSeatListUpdate derived from the seat's mute flag.
                if (opType == 0) {
                    ToastUtils.showShort(getContext(), "已开麦");
                    RoomManager.getInstance().setMicState(0);
                } else {
                    ToastUtils.showShort(getContext(), "已闭麦");
                    RoomManager.getInstance().setMicState(1);
                }
            }

        }));
    }

    /**
     * 设置麦位倒计时
     */
    public void startMicCountDown(int count) {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", 2);
        params.put("countDownSec", count);
        ApiClient.getRoomApi().operateMic(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<RoomInfo>) data);
            }

            public void onResult(ApiResponse<RoomInfo> data) {
            }

        }));
    }

    /**
     * 对用户执行房间操作（抱上/下麦、设置/取消管理员、移出房间等）
     */
    public void operateMember(int opType, String userId) {

        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        params.put("opType", opType);
        params.put("toUserId", userId);
        ApiClient.getRoomApi().operateMember(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {
                LogUtil.d("opType " + opType);
                // Removal (6) also kicks the user from the chat room once the server has agreed.
                if (6 == opType) {
                    kickChatRoomMember(userId);
                    ToastUtils.showShort(getContext(), "移出成功");

                }

                // Codes 1 and 0 show mic toasts; other codes apart from 6 succeed without a
                // message.
                if (opType == 1) {
                    ToastUtils.showShort(getContext(), "已开麦");
                }
                if (opType == 0) {
                    ToastUtils.showShort(getContext(), "已闭麦");
                }

            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }
        }));
    }


    /**
     * 清零魅力值，userId 为空时清零整个房间
     */
    public void clearCharm(String userId) {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        ApiClient.getRoomApi().clearCharm(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {
                ToastUtils.showShort(getContext(), "清除成功");

            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }
        }));


    }

    /**
     * Adds or removes this fragment in MessageObserverRegistry, following the same flag as the
     * status observer.
     */
    private void toggleChatRoomObservers(boolean register) {
        if (register) {
            MessageObserverRegistry.getInstance().register(this);
        } else {
            MessageObserverRegistry.getInstance().unregister(this);
        }

    }


    /**
     * 踢出用户
     */
    protected void kickChatRoomMember(String userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("reason", "kick");


        // Reads getRoomInfo() without its own null check. Its caller in this class, operateMember,
        // has already returned early when no room is cached.
        NIMClient.getService(ChatRoomService.class).kickMember(RoomManager.getInstance().getRoomInfo().getChannelId(), NumberFormatUtil.formatAccount(userId), map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.d("踢出成功");

            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("onFailed code ： " + code);


            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.d("onException ： ");


            }
        });


    }

    /**
     * The mic icon is visible only while on the mic. Going off the mic also sets the mic state to
     * 1 (closed).
     */
    protected void refreshMicStatus() {
        if (ivMicStatus == null) {
            return;
        }
        if (RoomManager.getInstance().isOnMic()) {
            ivMicStatus.setVisibility(View.VISIBLE);
        } else {
            RoomManager.getInstance().setMicState(1);
            ivMicStatus.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the online user list behind the fast-click guard. The count and listener are set after
     * the dialog is shown. A user tap closes the list and goes to onOnlineUserSelected, and remove
     * taps do nothing here.
     */
    private void showOnlineUsers() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The online count comes from the cached room info, so the list opens once the room has
        // loaded.
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        roomUserDialog = new RoomUserDialog();
        roomUserDialog.showDialog(getChildFragmentManager());
        roomUserDialog.setOnlineCount(RoomManager.getInstance().getRoomInfo().getOnlineCnt());
        roomUserDialog.setListener(new RoomUserListListener() {
            @Override
            public void onUserClick(RoomUserListBean userInfo) {
                roomUserDialog.dismiss();
                onOnlineUserSelected(userInfo);

            }

            @Override
            public void onRemoveClick(RoomUserListBean userInfo) {

            }
        });
    }

    /**
     * 点击在线用户时调用，默认弹出用户资料。
     */
    protected void onOnlineUserSelected(RoomUserListBean userInfo) {
        showUserInfoDialog(userInfo.getUserId());
    }

    /**
     * A new emoji picker is made per tap, behind the fast-click guard.
     */
    private void showEmojiDialog() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        emojiDialog = new EmojiDialog();
        emojiDialog.showDialog(getChildFragmentManager());
        emojiDialog.setListener(new EmojiDialog.EmojiSelectListener() {
            @Override
            public void onSelected(EmojiItemBean selectItem, int mode) {
                // The row is built as item type 7, holding the emoji URL as content, its id, and
                // the chosen mode as result. It is stored in RoomManager's list before onEmojiSent
                // sends it and onNewMessage shows it.
                EmojiTyMsgBean emojiTyMsgBean = new EmojiTyMsgBean();
                emojiTyMsgBean.setSelf(true);
                emojiTyMsgBean.setItemType(7);
                emojiTyMsgBean.setContent(selectItem.getUrl());
                emojiTyMsgBean.setId(selectItem.getId());
                emojiTyMsgBean.setResult(mode);

                RoomManager.getInstance().getMessages().add(emojiTyMsgBean);
                onEmojiSent(emojiTyMsgBean.getUserId(), emojiTyMsgBean.getContent());

                onNewMessage(emojiTyMsgBean);
            }
        });

    }

    /**
     * 收藏、取消收藏
     */
    public void toggleFollow(boolean like) {
        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("liked", like);
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());

        ApiClient.getRoomApi().likeRoom(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            // The label and selected state change only on success. After a failure, the label that
            // onViewClicked reads back still shows the old state.
            public void onResult(ApiResponse<Boolean> data) {
                if (like) {
                    ToastUtils.showLong(getContext(), "收藏至首页【房间】-【收藏】");
                    tvRoomFollow.setText("已收藏");
                    tvRoomFollow.setSelected(true);
                } else {
                    tvRoomFollow.setText("收藏");
                    tvRoomFollow.setSelected(false);
                }
            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }
        }));
    }

    /**
     * Asks for the record-audio permission with an explanation text; both outcomes are left
     * without action.
     */
    public void requestRecordPermission() {
        PermissionUtil.requestPermission(getContext(), "麦克风权限申请", "为了发送语音消息、语音通话或连麦功能目的，需获取麦克风权限，不授权将无法使用上述功能。", new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Calls upMic only when the permission is granted; a denial does nothing.
     */
    public void requestMicThenUp(int seatIndex) {
        PermissionUtil.requestPermission(getContext(), "麦克风权限申请", "为了发送语音消息、语音通话或连麦功能目的，需获取麦克风权限，不授权将无法使用上述功能。", new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                upMic(seatIndex);
            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.RECORD_AUDIO);
    }


    /**
     * The menu dialog is created once, but its listener is replaced on every opening. Many entries
     * are empty here, and the rest open dialogs, start screens or call the request methods of this
     * class.
     */
    private void showMoreOperateDialog() {
        if (moreOperateDialog == null) {
            moreOperateDialog = new RoomMoreOperateDialog();
        }
        moreOperateDialog.setListener(new RoomMoreOperateDialog.MoreOperateListener() {
            /**
             * 清除公屏消息
             */
            @Override
            public void onClearPublicScreen() {
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("确认要清除房间内公屏消息吗？");
                confirmDialog.setPositiveButton("确定", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                    clearPublicScreen();
                });
                confirmDialog.setNegativeButton("取消", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                });
                confirmDialog.show();


            }

            @Override
            public void onRoomBackground() {

            }

            /**
             * 清除房间魅力值
             */
            @Override
            public void onClearRoomCharm() {

                ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setTitle("提示");
                confirmDialog.setMessage("确认要清零房间内用户的魅力值吗？");
                confirmDialog.setPositiveButton("确定", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                    clearCharm("");
                });
                confirmDialog.setNegativeButton("取消", v -> {
                    Tracker.onClick(v);
                    confirmDialog.dismiss();
                });
                confirmDialog.show();


            }

            /**
             * 设置房间管理
             */
            @Override
            public void onManagerList() {
                RoomManagerListDialog roomManagerListDialog = new RoomManagerListDialog();
                roomManagerListDialog.showDialog(getChildFragmentManager());
                roomManagerListDialog.setListener(new RoomUserListListener() {
                    @Override
                    public void onUserClick(RoomUserListBean roomUserListBean) {
                        roomManagerListDialog.dismiss();
                        showUserInfoDialog(roomUserListBean.getUserId());
                    }

                    @Override
                    public void onRemoveClick(RoomUserListBean roomUserListBean) {
                        // Removing a manager reuses operate code 3. It passes no menu dialog, so
                        // only the confirm dialog closes and the manager list stays open.
                        showConfirmDialog("确定取消管理员身份？", 3, roomUserListBean.getUserId(), null);

                    }
                });

            }

            /**
             * 发红包
             */
            @Override
            public void onSendRedPacket() {
                SendRedPacketAc.start(getContext());
            }

            @Override
            public void onGameSelect() {
                GameSelectedDialog gameSelectedDialog = new GameSelectedDialog();
                gameSelectedDialog.setListener(new GameSelectedDialog.GameSelectListener() {
                    @Override
                    public void onGameSelected(GameItemBean gameItemBean) {

                    }
                });
                gameSelectedDialog.showDialog(getChildFragmentManager());
            }

            @Override
            public void onHostControl() {

            }

            @Override
            public void onBroadcastSwitch(boolean checked) {

                // The switch state picks which broadcast endpoint is called; only failures are
                // reported.
                if (checked) {
                    enableBroadcast();
                } else {
                    disableBroadcast();
                }

            }

            /**
             * 分享
             */
            @Override
            public void onShare() {

                // The link is built from the share URL constant plus the room id. Title,
                // announcement and cover come from the cached room. The two display targets set
                // the share sheet's choices, and every share callback is empty.
                UMWeb umWeb = new UMWeb(AppConstants.SHARE_ROOM_URL + RoomManager.getInstance().getRoomId());
                umWeb.setTitle(RoomManager.getInstance().getRoomInfo().getTitle());//标题

                umWeb.setDescription(RoomManager.getInstance().getRoomInfo().getAnnouncement());//描述
                umWeb.setThumb(new UMImage(AppContextHolder.getContext(), RoomManager.getInstance().getRoomInfo().getCover()));
                new ShareAction(getActivity())
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,//朋友圈
                                SHARE_MEDIA.WEIXIN)//微信好友
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        })
                        .open();

            }

            @Override
            public void onRoomSkin() {

            }

            @Override
            public void onGuardJoinTip() {

            }

            @Override
            public void onUserLimit() {

            }

            @Override
            public void onResetRoomState() {
                resetRoomState();

            }

            @Override
            public void onAntiHarassment() {

            }

            /**
             * 音效设置
             */
            @Override
            public void onSoundEffect() {
                VoiceSettingDialog voiceSettingDialog = new VoiceSettingDialog();
                voiceSettingDialog.showDialog(getChildFragmentManager());
            }

            /**
             * 调出音乐盒
             */
            @Override
            public void onMusic() {
                MusicAc.start(getContext());
            }

            @Override
            public void onReport() {

            }

            @Override
            public void onPlaymateSetting() {

            }

            @Override
            public void onRoomLock() {

            }

            @Override
            public void onGameOrder() {

            }

            @Override
            public void onRoomMode() {

            }

            @Override
            public void onRoomInfoEdit() {

            }

            @Override
            public void onMicMode() {

            }

            @Override
            public void onSelectType(int type) {

            }

            @Override
            public void onBlackList() {
                RoomBlackListDialog blackListDialog = new RoomBlackListDialog();
                blackListDialog.showDialog(getChildFragmentManager());

            }
        });
        moreOperateDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Asks the server to clear the public screen and only toasts the result. The local list is
     * emptied separately, when onClearMessages is called.
     */
    private void clearPublicScreen() {

        if (RoomManager.getInstance().getRoomInfo() == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomInfo().getRoomId());
        ApiClient.getRoomApi().clearPublicScreen(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {
                ToastUtils.showLong(getContext(), "操作成功");
            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showLong(getContext(), msg);
            }


        }));
    }


    /**
     * Only logs; subclasses can override it.
     */
    protected void onGameListLoaded() {
        LogUtil.d("onChildGameList");
    }

    /**
     * Confirm dialog for member operations. On confirm, the given menu closes together with the
     * dialog before operateMember runs. Cancel closes only the confirm dialog, leaving the menu
     * open.
     */
    private void showConfirmDialog(String content, int opt, String userId, RoomOpatateDialog
            menuDialog) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setTitle("提示");
        confirmDialog.setMessage(content);
        confirmDialog.setPositiveButton("确定", v -> {
            Tracker.onClick(v);
            confirmDialog.dismiss();
            if (menuDialog != null) {
                menuDialog.dismiss();
            }
            operateMember(opt, String.valueOf(userId));
        });
        confirmDialog.setNegativeButton("取消", v -> {
            Tracker.onClick(v);
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }

    /**
     * An occupied, unlocked seat opens its user's profile. An empty or locked seat opens the seat
     * menu for a viewer who is not a manager, and does nothing for a manager. For a null item, a
     * non-manager gets the seat menu marked unlocked, and a manager requests that seat directly.
     */
    @Override
    public void onSeatClick(View view, SeatListBean item, int index) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getUserId()) && !item.isLocked()) {
                showUserInfoDialog(item.getUserId());
            } else {
                if (!RoomManager.getInstance().isManager()) {
                    OpatateMicDialog opatateMicDialog = new OpatateMicDialog(item.isLocked(), index);
                    opatateMicDialog.setListener(new OpatateMicDialog.MicOperateListener() {

                        @Override
                        public void onLockSeat() {
                        }

                        /**
                         * 上麦
                         */
                        @Override
                        public void onUpMic() {
                            requestMicThenUp(index);
                        }
                    });
                    opatateMicDialog.showDialog(getChildFragmentManager());

                }
            }
        } else {
            if (!RoomManager.getInstance().isManager()) {
                OpatateMicDialog opatateMicDialog = new OpatateMicDialog(false, index);
                opatateMicDialog.setListener(new OpatateMicDialog.MicOperateListener() {

                    @Override
                    public void onLockSeat() {
                    }

                    /**
                     * 上麦
                     */
                    @Override
                    public void onUpMic() {
                        requestMicThenUp(index);
                    }
                });
                opatateMicDialog.showDialog(getChildFragmentManager());
            } else {
                requestMicThenUp(index);
            }

        }

    }

    /**
     * Only the adapter is emptied; RoomManager's message store is left as it is.
     */
    @Override
    public void onClearMessages() {
        wordListAdapter.setMessages(new ArrayList<>());
    }

    /**
     * Sends opType 2 with the room id taken from RoomManager.getRoomId(), so no cached RoomInfo is
     * needed. Errors go only through the failure toast, as showErrorMsg returns false.
     */
    private void resetRoomState() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("opType", 2);
        params.put("roomId", RoomManager.getInstance().getRoomId());
        ApiClient.getRoomApi().resetRoomState(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {
                ToastUtils.showShort(getContext(), "操作成功");

            }

            @Override
            public void onErrorCode(int code, String msg) {
                super.onErrorCode(code, msg);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }
        }));
    }

    /**
     * Shows the red dot while any reminder is unread. INVISIBLE keeps its layout space when
     * hidden.
     */
    @Override
    public void onReminderUpdate(ReminderItem reminderItem) {
        if (reminderItem.getUnread() > 0) {
            tvRepPoint.setVisibility(View.VISIBLE);
        } else {
            tvRepPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards entry effects, both this user's own from initWelcomeMessages and incoming ones, to
     * the host screen.
     */
    @Override
    public void onEnterRoom(EnterRoomBean enterRoomBean) {

        if (roomListener == null) {
            return;
        }
        roomListener.onEnterRoom(enterRoomBean);

    }

    /**
     * Forwards red packet events to the host screen when a listener is set.
     */
    @Override
    public void onRedPacket(RoomRedpacketBean redPacketBean) {
        if (roomListener == null) {
            return;
        }
        roomListener.onRedPacket(redPacketBean);
    }

    /**
     * Fetches room detail for the given id, skipping an empty one. A room in the answer goes
     * through updateRoomInfo, and its cover is drawn after that. Errors are not shown to the user.
     */
    private void loadRoomDetail(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        LogUtil.d("getRoomDetail : " + roomId);

        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", roomId);
        ApiClient.getRoomApi().getRoomDetail(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<RoomInfo>) data);
            }

            public void onResult(ApiResponse<RoomInfo> data) {
                // An answer without a room changes nothing.
                if (data.getData() == null) {
                    return;
                }
                updateRoomInfo(data.getData());
                // The cover is loaded here as well as in loadRoomState, because a fetched room has
                // not been drawn before.
                ImageLoader.getInstance().loadRoundImage(ivRoomIcon, data.getData().getCover());

            }


            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public boolean showErrorMsg() {
                return false;
            }

            @Override
            public void onErrorCode(int code, String msg) {
                super.onErrorCode(code, msg);

            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));


    }


    /**
     * Colours the delay dot by transport delay: up to 100 ms is green, 101 to 200 is orange, and
     * above 200 is red. Example: 150 gives orange and the text "150ms". Null stats or an unbound
     * view change nothing.
     */
    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (stats == null) {
            return;
        }
        if (tvDelay == null) {
            return;

        }
        networkDelayMs = stats.networkTransportDelay;
        tvDelay.setVisibility(View.VISIBLE);
        if (networkDelayMs <= 100) {
            tvDelay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_green_circle, 0, 0, 0);
        } else if (networkDelayMs > 100 && networkDelayMs <= 200) {
            tvDelay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_orange_circle, 0, 0, 0);

        } else {
            tvDelay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_red_circle, 0, 0, 0);
        }

        tvDelay.setText(networkDelayMs + "ms");

    }


    /**
     * Turns broadcast on for the room id from RoomManager; a success changes nothing on screen,
     * and a failure shows the server's message.
     */
    private void enableBroadcast() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomId());
        ApiClient.getRoomApi().enableBroadcast(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }


    /**
     * Counterpart of enableBroadcast with the same handling, turning broadcast off.
     */
    private void disableBroadcast() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("roomId", RoomManager.getInstance().getRoomId());
        ApiClient.getRoomApi().disableBroadcast(RequestBodyFactory.create(params)).observe(this, new CommonBaseObserver<>(new ApiResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onResult((ApiResponse<Boolean>) data);
            }

            public void onResult(ApiResponse<Boolean> data) {

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        }));
    }

    /**
     * 倒计时每次回调时在主线程调用，子类可覆盖
     */
    public void onCountDownTick() {
        onRoomReady();
    }

    /**
     * 每秒一次，子类在这里推进麦位倒计时
     */
    public void onRoomReady() {
    }

    /**
     * Empty hook with no caller in this class.
     */
    protected void onCustomAction() {
    }


    /**
     * Made on first use and kept, so later banner taps show the same instance; the same goes for
     * the two fields below.
     */
    private HYJLHomeDialog hyjlHomeDialog;

    private XfmtlHomeDialog xfmtlHomeDialog;

    private ZcmHomeDialog zcmHomeDialog;

    private QtghHomeDialog qtghHomeDialog;

    /**
     * Shows the kept dialog, creating it on the first banner tap that routes here.
     */
    private void showHyjlHomeDialog() {
        if (hyjlHomeDialog == null) {
            hyjlHomeDialog = new HYJLHomeDialog();
        }
        hyjlHomeDialog.showDialog(getChildFragmentManager());

    }

    private void showXfmtlHomeDialog() {
        if (xfmtlHomeDialog == null) {
            xfmtlHomeDialog = new XfmtlHomeDialog();
        }
        xfmtlHomeDialog.showDialog(getChildFragmentManager());
    }

    private void showZcmHomeDialog() {
        if (zcmHomeDialog == null) {
            zcmHomeDialog = new ZcmHomeDialog();
        }
        zcmHomeDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Unlike the three dialogs above, this one is built fresh on each tap, behind the fast-click
     * guard.
     */
    private void showQtghHomeDialog() {
        if (ClickUtil.isFastClick()) return;
        QtghHomeDialog dialog = new QtghHomeDialog();
        dialog.showDialog(getChildFragmentManager());
    }
}

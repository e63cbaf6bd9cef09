/*
 * Center dialog that shows the state of a joinable round: the coin cost, the participant count,
 * the rule type and the joined avatars, plus a countdown and an award list while the round is
 * running. Data comes in on two paths. loadSugarInfo fetches it once when the view is built, and
 * chatRoomObserver applies FullQTGH pushes from the notify channel. Both paths end in
 * updateSugarInfo, which stores the bean and switches the views according to the status and
 * whether the session user is in the joined list. A CountDownHelper tick lowers the shared
 * countDown field, which updateSugarInfo resets from server values. onDestroy removes the observer
 * and cancels the timer.
 */
package com.obrivex.room.ui.dialog.qtgh;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.BaseMsgBean;
import com.obrivex.module_base.base_api.res_data.SugarInfoBean;
import com.obrivex.module_base.base_dialog.BaseCenterDialog;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_base.base_util.NetworkConfigUtil;
import com.obrivex.module_base.base_util.ClickUtil;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.module_base.widget.CountDownHelper;
import com.obrivex.module_home.adapters.RoomItemMicListAdapter;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.LogUtil;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;

import java.util.List;
import java.util.Objects;

public class QtghHomeDialog extends BaseCenterDialog implements View.OnClickListener {

    private ImageView ruleButton;
    private ImageView recordButton;
    private ImageView joinButton;
    private ImageView closeButton;
    private RecyclerView joinUserList;
    private TextView rewardRuleText;
    private TextView joinStatusText;
    private TextView rewardNumberText;
    private TextView joinNumberText;
    private RecyclerView recordList;
    private QtghRecordAdapter recordAdapter;
    private RoomItemMicListAdapter micListAdapter;
    private TextView qtghStatusText;

    private TextView countDownText;

    /**
     * Seconds left, shown in countDownText. It starts at 3, is replaced only by a positive server
     * value, and drops by one on each tick.
     */
    private int countDown = 3;

    /**
     * The last bean applied by updateSugarInfo. It stays null until the first load or push
     * succeeds.
     */
    private SugarInfoBean sugarInfo;

    private LinearLayout countDownLayout;

    private CountDownHelper timer = new CountDownHelper();


    @Override
    public int getLayoutId() {
        return R.layout.dialog_qtgh_home;
    }

    @Override
    public void initView(View view) {
        // Registered here and removed in onDestroy, so pushes are applied only while this dialog
        // exists.
        observeChatRoomMessage(true);

        // The tick lowers countDown by one and stops at zero, so it never shows a negative value.
        // Both happen on the UI thread, where server values set countDown too, because the tick
        // arrives on another thread. The timer starts before countDownText is assigned, so an
        // early tick would find it null.
        timer.start( unit -> {

            LogUtil.d("timer " + unit);

            getActivity().runOnUiThread(() -> {
                if (countDown > 0) {
                    countDown--;
                }
                countDownText.setText( countDown + "秒");
            });
            return null;
        });



        countDownText = view.findViewById(R.id.tvCuntDown);

        countDownLayout = view.findViewById(R.id.llCuntDown);

        joinUserList = view.findViewById(R.id.rvJoinUserAvatat);
        rewardRuleText = view.findViewById(R.id.tvRewardRule);
        joinStatusText = view.findViewById(R.id.tvJoinStatus);
        rewardNumberText = view.findViewById(R.id.tvRewardNumber);
        recordList = view.findViewById(R.id.rvRecord);
        joinButton = view.findViewById(R.id.ivJoin);
        recordButton = view.findViewById(R.id.ivRecord);
        ruleButton = view.findViewById(R.id.ivRlue);
        closeButton = view.findViewById(R.id.ivClose);
        joinNumberText = view.findViewById(R.id.tvJoinNumber);
        qtghStatusText = view.findViewById(R.id.tvQtghStatus);
        recordAdapter = new QtghRecordAdapter();

        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(recordAdapter);

        micListAdapter = new RoomItemMicListAdapter();

        joinUserList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        joinUserList.setAdapter(micListAdapter);

        // All four buttons share onClick, which branches on the view id.
        closeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);

        // First fill of the panel. Later changes arrive through chatRoomObserver.
        loadSugarInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivJoin) {
            // 加入弹窗
            if(NetworkConfigUtil.isQtghJoined()){
                // The flag is set by a successful join in QtghJoinDialog, so after that a tap
                // joins at once, with no confirm dialog and no fast-click check.
                requestJoin();
                return;
            }
            // Double-tap guard for opening dialogs. ivClose has no guard.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The join dialog shows the round's cost, known once loadSugarInfo has succeeded.
            if (sugarInfo == null) {
                return;
            }
            QtghJoinDialog dialog = new QtghJoinDialog();
            dialog.showDialog(getChildFragmentManager());
            // Passes the cost from the last applied bean. For example, costCoin 100 shows "100金币"
            // in the join dialog.
            dialog.showCostCoin(sugarInfo.getCostCoin());
        } else if (id == R.id.ivRecord) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            new QtghRecordDialog().showDialog(getChildFragmentManager());
        } else if (id == R.id.ivRlue) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // 规则弹窗
            new QtghRuleDialog().showDialog(getChildFragmentManager());
        } else if (id == R.id.ivClose) {
            dismiss();
        }
    }


    /**
     * Applies one non-null bean to the panel, and both the fetch and the push paths call it. A
     * status of 1 shows the countdown, the join state text and the award list, and hides the cost,
     * the count, the rule, the avatars and the join controls. Any other status does the reverse,
     * and the join button appears only when the session user is absent from userIdList.
     */
    private void updateSugarInfo(SugarInfoBean sugar) {

        LogUtil.d("getCountDown : " + sugar.getCountDown());

        // A value of 0 or below leaves the local countdown and its text unchanged. For example, a
        // server value of 15 shows "15秒" and the next tick shows 14.
        if (sugar.getCountDown() > 0) {
            countDown = sugar.getCountDown();
            countDownText.setText(countDown + "秒");
        }

        sugarInfo = sugar;

        micListAdapter.setNewInstance(sugarInfo.getAvatarList());

        recordAdapter.setNewInstance(sugar.getAwardUserList());

        // For example, joinCnt 3 and allowCnt 10 show "参与人数：3/10".
        joinNumberText.setText("参与人数：" + sugar.getJoinCnt() + "/" + sugar.getAllowCnt());
        // Type 0 selects the first rule text, and every other type value selects the second.
        if (sugar.getType() == 0) {
            rewardRuleText.setText("参与规则：最低接龙");
        } else {
            rewardRuleText.setText("参与规则：最高接龙");
        }
        rewardNumberText.setText("需要数量：" + sugar.getCostCoin() + "金币");

        if (sugar.getStatus() == 1) {
            countDownLayout.setVisibility(View.VISIBLE);
            qtghStatusText.setVisibility(View.VISIBLE);
            if (isUserJoined(sugar.getUserIdList())) {
                qtghStatusText.setText("本轮已参加");
            } else {
                qtghStatusText.setText("本轮未参加");
            }
            recordList.setVisibility(View.VISIBLE);
            rewardRuleText.setVisibility(View.GONE);
            joinNumberText.setVisibility(View.GONE);
            rewardNumberText.setVisibility(View.GONE);
            joinButton.setVisibility(View.GONE);
            joinUserList.setVisibility(View.GONE);
            joinStatusText.setVisibility(View.GONE);
        } else {
            countDownLayout.setVisibility(View.GONE);
            qtghStatusText.setVisibility(View.GONE);
            recordList.setVisibility(View.GONE);
            rewardRuleText.setVisibility(View.VISIBLE);
            joinNumberText.setVisibility(View.VISIBLE);
            rewardNumberText.setVisibility(View.VISIBLE);

            // The avatars stay visible in both branches. Only the status text and the join button
            // swap depending on whether the user has joined.
            if (isUserJoined(sugar.getUserIdList())) {
                joinStatusText.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.GONE);
                joinUserList.setVisibility(View.VISIBLE);
            } else {
                joinStatusText.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
                joinUserList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts an empty body. Success applies the data through updateSugarInfo, and failure shows the
     * server message as a toast.
     */
    private void loadSugarInfo() {
        ArrayMap<String, Object> body = new ArrayMap<>();
        ApiClient.getService().getSugarInfo(RequestBodyFactory.create(body))
                .observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<SugarInfoBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<SugarInfoBean> response) {
                        updateSugarInfo(response.getData());
                    }

                    @Override
                    public boolean showErrorMsg() {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils.showShort(getContext(),errorMessage);
                    }

                    @Override
                    public void onErrorCode(int code, String msg) {
                        super.onErrorCode(code, msg);
                    }
                }));
    }

    private boolean isUserJoined(List<Integer> list) {
        // A null or empty list counts as not joined.
        if (list == null || list.size() == 0) {
            return false;
        }
        for (Integer id : list) {
            // Compares by value, so each Integer in the list matches the session id converted with
            // Integer.valueOf. A null entry never matches.
            if (Objects.equals(id, Integer.valueOf(SessionManager.getInstance().getUserId()))) {
                return true;
            }
        }
        return false;
    }

    // Refreshes the panel when a FullQTGH notification arrives on the notify channel
    Observer<List<ChatRoomMessage>> chatRoomObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {

            // Only messages whose session id equals the configured notify channel are considered.
            // When no channel is set, every message is ignored.
            if (messages != null && !messages.isEmpty()) {
                for (ChatRoomMessage message : messages) {

                    if (!TextUtils.isEmpty(SessionManager.getInstance().getChatInfo().getNotifyChannel()) && SessionManager.getInstance().getChatInfo().getNotifyChannel().equals(message.getSessionId())) {
                        if (message.getSubtype() == MsgType.FullQTGH.getValue()) {
                            // The attachment is parsed as a BaseMsgBean that wraps a
                            // SugarInfoBean, and its data takes the same path as a fetched result.
                            BaseMsgBean<SugarInfoBean> msg = gson.fromJson(message.getAttachStr(), new TypeToken<BaseMsgBean<SugarInfoBean>>() {
                            }.getType());
                            updateSugarInfo(msg.getData());
                        }
                    }
                }
            }
        }
    };


    private void observeChatRoomMessage(boolean register) {
        // true registers and false unregisters, so the same observer instance has to be passed
        // both times, which the field guarantees.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, register);
    }

    /**
     * Declared after chatRoomObserver but read only when onEvent runs, so the order of the field
     * initializers does not matter.
     */
    Gson gson = new Gson();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops pushes from reaching the views of a destroyed dialog, and cancelling
        // stops the ticks that post to the activity.
        observeChatRoomMessage(false);
        timer.cancel();
    }

    /**
     * Direct join with an empty body, used once the joined flag is set. Success changes nothing in
     * this dialog, so the panel shows the new state only when a later push or load is applied.
     */
    private void requestJoin(){
        ArrayMap<String, Object> body = new ArrayMap<>();
        ApiClient.getService().joinQtgh(RequestBodyFactory.create(body))
                .observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Boolean> response) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        ToastUtils.showShort(getContext(),errorMessage);
                    }
                }));
    }
}

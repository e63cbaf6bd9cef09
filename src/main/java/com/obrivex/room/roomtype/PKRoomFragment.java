/*
 * Runs a room screen with PK mode: it shows seats in a PkMicView and lets the user start or end a
 * PK round. Room-info pushes and PK-result pushes apply the same rule. PK step 0 shows the start
 * button, and any other step shows the end button. The mic view then gets the step, the remaining
 * seconds and the scores. Seat, countdown, speaking and name updates go to the mic view, each
 * behind a null check, because the bound views are null before binding and after unbind. The start
 * and end buttons send roomId and pkShowId to the room API, with a loading indicator shown for the
 * length of the call.
 */
package com.obrivex.room.roomtype;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.base_api.net.CommonBaseObserver;
import com.obrivex.module_base.base_api.res_data.MsgPkReslutBean;
import com.obrivex.module_base.base_api.res_data.MsgPkValueListBean;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_im.common.ToastUtils;
import com.obrivex.module_network.api1.livedata.ApiResultCallback;
import com.obrivex.module_network.bean.ApiResponse;
import com.obrivex.module_network.util.RequestBodyFactory;
import com.obrivex.room.R;
import com.obrivex.room.R2;
import com.obrivex.room.widget.PkMicView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PKRoomFragment extends BaseRoomFragment {

    /**
     * Puts the room id in the arguments bundle under "roomId", so it survives when the framework
     * recreates the fragment.
     */
    public static PKRoomFragment newInstance(String roomId) {
        PKRoomFragment fragment = new PKRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by PKRoomFragment_ViewBinding. All four bound fields are null before binding and again
     * after unbind.
     */
    @BindView(R2.id.micRv)
    PkMicView tyMicView;
    @BindView(R2.id.tvStartPk)
    TextView tvStartPk;
    @BindView(R2.id.tvEndPk)
    TextView tvEndPk;
    @BindView(R2.id.llPKOp)
    LinearLayout llPKOp;

    @Override
    protected void onRoomInfoUpdated(RoomInfo roomInfo) {
        super.onRoomInfoUpdated(roomInfo);
        //更新PK按钮状态
        if (roomInfo.getPkStep() == 0) {
            if (tvStartPk != null) {
                tvStartPk.setVisibility(View.VISIBLE);
            }
            if (tvEndPk != null) {
                tvEndPk.setVisibility(View.GONE);
            }
        } else {
            if (tvStartPk != null) {
                tvStartPk.setVisibility(View.GONE);
            }
            if (tvEndPk != null) {
                tvEndPk.setVisibility(View.VISIBLE);
            }
        }
        //更新PK状态
        if (tyMicView != null) {
            // Scores here come from getPkResult, while onPkResult feeds getPkValueList into the
            // same updateScores call.
            tyMicView.setCurStatus(roomInfo.getPkStep());
            tyMicView.setCurTime(roomInfo.getRemainSec());
            tyMicView.updateScores(roomInfo.getPkResult());
        }
    }

    @Override
    public void onSeatListChanged(List<SeatListBean> list) {
        super.onSeatListChanged(list);
        if (tyMicView != null) {
            tyMicView.setData(list);
        }
    }

    @Override
    public void showCountDown(List<Integer> data) {
        if (tyMicView != null) {
            tyMicView.setCoutDown(data);
        }
    }

    @Override
    public void onRoomReady() {
        super.onRoomReady();
        if (tyMicView != null) {
            // Seats are reset before the countdown starts ticking, so the ticking begins on
            // freshly reset seats.
            tyMicView.resetSeats();
            tyMicView.tickCountdown();
        }
    }


    @Override
    public void updateSeatByUser(String uid, String userName) {
        // The seat is looked up in RoomManager, not in the mic view's data. A user with no seat is
        // ignored, and the name is shown at that seat's index.
        SeatListBean seat = RoomManager.getInstance().getSeatByUserId(uid);
        if (seat == null) {
            return;
        }
        if (tyMicView != null) {
            tyMicView.setSeatName(seat.getSeatIndex(), userName);
        }
    }

    @Override
    public void onPkResult(MsgPkReslutBean bean) {
        // Uses the same visibility rule as onRoomInfoUpdated, driven here by the pushed result's
        // step.
        if (bean.getPkStep() == 0) {
            if (tvStartPk != null) {
                tvStartPk.setVisibility(View.VISIBLE);
            }
            if (tvEndPk != null) {
                tvEndPk.setVisibility(View.GONE);
            }
        } else {
            if (tvStartPk != null) {
                tvStartPk.setVisibility(View.GONE);
            }
            if (tvEndPk != null) {
                tvEndPk.setVisibility(View.VISIBLE);
            }
        }
        if (tyMicView != null) {
            // The start pulse plays only when the step is 1, before the new status is applied. For
            // example, step 2 updates status, time and scores with no pulse.
            if (bean.getPkStep() == 1) {
                tyMicView.playStartPulse();
            }
            tyMicView.setCurStatus(bean.getPkStep());
            tyMicView.setCurTime(bean.getRemainSec());
            tyMicView.updateScores(bean.getPkValueList());
        }
    }

    @Override
    public void onPkValueUpdate(MsgPkValueListBean bean) {
        // The base handling runs first. The mic view only refreshes its scores, and step and time
        // stay as they were.
        super.onPkValueUpdate(bean);
        if (tyMicView!=null){
            tyMicView.updateScores(bean.getPkValueList());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_pk;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These views are dereferenced without null checks, so initViews must run after the
        // ViewBinding has set them.
        tyMicView.setClickListener(this);
        tvStartPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracker.onClick is called before each action on every click.
                Tracker.onClick(v);
                startPk();
            }
        });
        tvEndPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                endPk();
            }
        });
        // Role 2 hides the PK start/end bar. If room info is not loaded yet, the bar is shown.
        if (RoomManager.getInstance().getRoomInfo() != null && RoomManager.getInstance().getRoomInfo().getRole() == 2) {
            llPKOp.setVisibility(View.GONE);
        } else {
            llPKOp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSpeakingUpdate(HashMap<String, Integer> speakingMap) {
        if (tyMicView == null) {
            return;
        }
        // Each non-null seat in the view's own data is marked speaking only if its user id is a
        // key in speakingMap, and the map's values are ignored. For example, a map holding only
        // "u1" marks u1's seat speaking and clears the flag on every other seat.
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            SeatListBean seat = tyMicView.getData().get(i);
            if (seat != null) {
                boolean isSpeaking = speakingMap.containsKey(seat.getUserId());
                seat.setMicSpeaking(isSpeaking);
                tyMicView.updateSpeaking(i, seat);
            }
        }
    }


    private void startPk() {
        // The loading shown here is hidden in onFinish.
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", RoomManager.getInstance().getRoomId());
        // getRoomInfo() is used without a null check, so room info must be loaded before this
        // runs.
        map.put("pkShowId", RoomManager.getInstance().getRoomInfo().getPkShowId());
        ApiClient.getRoomApi().startPk(RequestBodyFactory.create(map)).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Boolean>>() {

            @Override
            public void onSuccess(ApiResponse<Boolean> data) {
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Shows the failure message from the request as a short toast.
                ToastUtils.showShort(getContext(), msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        }));
    }

    /**
     * Same flow as startPk with the same two body fields, but it calls endPk on the room API.
     */
    private void endPk() {
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("roomId", RoomManager.getInstance().getRoomId());
        map.put("pkShowId", RoomManager.getInstance().getRoomInfo().getPkShowId());
        // Failure toasts the message, and onFinish hides the loading indicator opened above.
        ApiClient.getRoomApi().endPk(RequestBodyFactory.create(map)).observe(this, new CommonBaseObserver<>(new ApiResultCallback<ApiResponse<Boolean>>() {

            @Override
            public void onSuccess(ApiResponse<Boolean> data) {
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.showShort(getContext(), msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        }));
    }
}

/*
 * Shows a party room's seats in a TyMicView and passes itself as the view's click listener. Seat
 * lists, countdowns, speaking state and per-user names all go to that view. Every handler except
 * initViews first checks that the view is still bound.
 */
package com.obrivex.room.roomtype;

import android.os.Bundle;

import butterknife.BindView;

import com.obrivex.module_base.RoomViewCallback;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.room.R;
import com.obrivex.room.R2;
import com.obrivex.room.widget.TyMicView;

import java.util.HashMap;
import java.util.List;

public class PartyRoomFragment extends BaseRoomFragment implements RoomViewCallback {

    /**
     * Keeps the room id in the arguments under "roomId" so it survives recreation of the fragment.
     */
    public static PartyRoomFragment newInstance(String roomId) {
        PartyRoomFragment fragment = new PartyRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null before binding and after unbind, which is why most handlers check it first.
     */
    @BindView(R2.id.micRv)
    TyMicView tyMicView;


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
            tyMicView.tickCountdown();
        }
    }


    @Override
    public void updateSeatByUser(String uid, String userName) {
        // The seat is found through RoomManager by user id. Users with no seat are skipped, and
        // the name goes to that seat's index.
        SeatListBean seat = RoomManager.getInstance().getSeatByUserId(uid);
        if (seat == null) {
            return;
        }
        if (tyMicView != null) {
            tyMicView.setSeatName(seat.getSeatIndex(), userName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_party;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This fragment acts as the mic view's click listener.
        tyMicView.setClickListener(this);
    }


    @Override
    public void onSpeakingUpdate(HashMap<String, Integer> speakingMap) {
        if (tyMicView == null) {
            return;
        }
        // A seat counts as speaking only when its user id is a key in speakingMap, and values are
        // ignored. Null seats are skipped and keep their old flag.
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            SeatListBean seat = tyMicView.getData().get(i);
            if (seat != null) {
                boolean isSpeaking = speakingMap.containsKey(seat.getUserId());
                seat.setMicSpeaking(isSpeaking);
                tyMicView.updateSpeaking(i, seat);
            }
        }
    }
}

/*
 * Shows a person room's seats in a PersonMicView and passes itself as the view's click listener.
 * Seat lists, countdowns, speaking state and seat names go to that view. Every handler except
 * initViews checks that the view is bound before using it.
 */
package com.obrivex.room.roomtype;

import android.os.Bundle;

import butterknife.BindView;

import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.room.R;
import com.obrivex.room.R2;
import com.obrivex.room.listener.RoomFragmentCallback;
import com.obrivex.room.widget.PersonMicView;

import java.util.HashMap;
import java.util.List;

public class PersonRoomFragment extends BaseRoomFragment implements RoomFragmentCallback {

    /**
     * Keeps the room id in the arguments under "roomId" so a recreated fragment still has it.
     */
    public static PersonRoomFragment newInstance(String roomId) {
        PersonRoomFragment fragment = new PersonRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null before binding and after unbind.
     */
    @BindView(R2.id.micRv)
    PersonMicView tyMicView;

    @Override
    public void onSpeakingUpdate(HashMap<String, Integer> speakingMap) {
        if (tyMicView == null) {
            return;
        }
        // A seat is speaking only when its user id is a key in speakingMap, and the values are
        // ignored. Null entries in the view's data are skipped.
        for (int i = 0; i < tyMicView.getData().size(); i++) {
            SeatListBean seat = tyMicView.getData().get(i);
            if (seat != null) {
                boolean isSpeaking = speakingMap.containsKey(seat.getUserId());
                seat.setMicSpeaking(isSpeaking);
                tyMicView.updateSpeaking(i, seat);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after binding so the view is set.
        tyMicView.setClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_person;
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
        // Base setup runs before the mic view's countdown starts ticking.
        super.onRoomReady();
        if (tyMicView != null) {
            tyMicView.tickCountdown();
        }
    }


    @Override
    public void updateSeatByUser(String uid, String userName) {
        // The seat comes from RoomManager by user id. Users with no seat are ignored, and the name
        // goes to that seat's index.
        SeatListBean seat = RoomManager.getInstance().getSeatByUserId(uid);
        if (seat == null) {
            return;
        }
        if (tyMicView != null) {
            tyMicView.setSeatName(seat.getSeatIndex(), userName);
        }
    }

}

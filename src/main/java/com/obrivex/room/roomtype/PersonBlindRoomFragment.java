/*
 * Shows a person-blind room's seats in a PersonBlindMicView and passes itself as the view's click
 * listener. Speaking flags, seat lists, countdowns and names go to that view. Every handler except
 * initViews returns or skips work when the view is not bound.
 */
package com.obrivex.room.roomtype;

import android.os.Bundle;

import butterknife.BindView;

import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.room.R;
import com.obrivex.room.R2;
import com.obrivex.room.listener.RoomFragmentCallback;
import com.obrivex.room.widget.PersonBlindMicView;

import java.util.HashMap;
import java.util.List;

public class PersonBlindRoomFragment extends BaseRoomFragment implements RoomFragmentCallback {

    /**
     * Stores the room id under "roomId" in the arguments so it is kept across recreation.
     */
    public static PersonBlindRoomFragment newInstance(String roomId) {
        PersonBlindRoomFragment fragment = new PersonBlindRoomFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null before binding and after unbind.
     */
    @BindView(R2.id.micRv)
    PersonBlindMicView tyMicView;

    @Override
    public void onSpeakingUpdate(HashMap<String, Integer> speakingMap) {
        if (tyMicView == null) {
            return;
        }
        // Each non-null seat is marked speaking only if its user id is a key of speakingMap, and
        // the map's values are not read. For example, an empty map clears the flag on every
        // non-null seat.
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
        // The view must already be bound here.
        tyMicView.setClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_blind_person;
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
        // The base room setup runs first, then the mic view's countdown starts ticking.
        super.onRoomReady();
        if (tyMicView != null) {
            tyMicView.tickCountdown();
        }
    }


    @Override
    public void updateSeatByUser(String uid, String userName) {
        // The seat is looked up in RoomManager. A user without a seat is ignored, and otherwise
        // the name is set at that seat's index.
        SeatListBean seat = RoomManager.getInstance().getSeatByUserId(uid);
        if (seat == null) {
            return;
        }
        if (tyMicView != null) {
            tyMicView.setSeatName(seat.getSeatIndex(), userName);
        }
    }

}

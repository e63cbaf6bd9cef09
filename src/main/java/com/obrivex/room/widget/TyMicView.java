/*
 * Lays out a room's mic seats as rows of CommonMicItemView, with seat 0 alone on the first row and
 * the rest four to a row. setData keeps its own copy of the seat list. It rebuilds the views only
 * when the seat count changes and otherwise rebinds the existing ones. A separate countdown list
 * is set with setCoutDown and lowered by one on each tickCountdown call; both paths redraw through
 * showCountDowns.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.obrivex.module_base.RoomViewCallback;
import com.obrivex.module_base.base_api.res_data.SeatListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间麦位：第一行是房主麦，其余每行四个；麦位倒计时每秒减一
 */
public class TyMicView extends LinearLayout {

    private static final int PER_ROW = 4;

    private final List<SeatListBean> seats = new ArrayList<>();
    /**
     * Parallel to seats by index. Each item's click handler looks up seats at that same index.
     */
    private final List<CommonMicItemView> items = new ArrayList<>();
    /**
     * Indexed like the items, and may be shorter or longer than them.
     */
    private final List<Integer> countDowns = new ArrayList<>();
    private RoomViewCallback clickListener;

    public TyMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickListener(RoomViewCallback clickListener) {
        this.clickListener = clickListener;
    }

    public List<SeatListBean> getData() {
        return seats;
    }

    public void setData(List<SeatListBean> data) {
        seats.clear();
        seats.addAll(data);
        // Views are rebuilt only when the count differs, so an update with the same number of
        // seats reuses them and keeps any custom names until setSeatData overwrites them.
        if (items.size() != seats.size()) {
            buildItems();
        }
        for (int i = 0; i < seats.size(); i++) {
            items.get(i).setSeatData(seats.get(i));
        }
    }

    private void buildItems() {
        removeAllViews();
        items.clear();
        LinearLayout row = null;
        for (int i = 0; i < seats.size(); i++) {
            // New rows start at index 0 and then at 1, 5, 9 and so on: nine seats give rows [0],
            // [1–4] and [5–8].
            if (i == 0 || (i - 1) % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            CommonMicItemView item = new CommonMicItemView(getContext());
            if (i == 0) {
                item.setMicRoleHost(i);
            } else {
                item.setMicRoleCommon(i);
            }
            int index = i;
            // The handler reads seats at tap time, so it reports the latest data for that
            // position. Without a listener, taps are ignored.
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onSeatClick(v, seats.get(index), index);
                }
            });
            // Zero width with a weight of 1 splits each row evenly among its items.
            row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
    }

    public void setCoutDown(List<Integer> counts) {
        countDowns.clear();
        countDowns.addAll(counts);
        showCountDowns();
    }

    public void tickCountdown() {
        for (int i = 0; i < countDowns.size(); i++) {
            // Only positive values are lowered, so entries stop at 0: 2 becomes 1, then 0, then
            // stays 0.
            if (countDowns.get(i) > 0) {
                countDowns.set(i, countDowns.get(i) - 1);
            }
        }
        showCountDowns();
    }

    private void showCountDowns() {
        // Bounded by both lists, so extra countdowns or extra seats are simply skipped.
        for (int i = 0; i < countDowns.size() && i < items.size(); i++) {
            items.get(i).setCountDowntime(countDowns.get(i));
        }
    }

    public void setSeatName(int position, String name) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < items.size()) {
            items.get(position).setName(name);
        }
    }

    public void updateSpeaking(int position, SeatListBean seat) {
        // Unlike setSeatName, this method does not range-check the position, so it must index an
        // existing item, and seat must be non-null.
        if (seat.isMicSpeaking()) {
            items.get(position).startSpeaking();
        } else {
            items.get(position).stopSpeaking();
        }
    }
}

/*
 * Hosts one room. initViews picks a room Fragment based on the current room's type in RoomManager,
 * passes it the roomId extra, and registers itself as that Fragment's listener. Events come back
 * through RoomActionListener: gift, notice and entry events appear as a one-line banner at the top
 * of the page, and a red packet opens a dialog. Closing asks the Fragment to leave the room before
 * the activity finishes.
 */
package com.obrivex.room;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrivex.module_base.base_ac.BaseAc;
import com.obrivex.module_base.base_api.res_data.EnterRoomBean;
import com.obrivex.module_base.base_api.res_data.GiftAnimBean;
import com.obrivex.module_base.base_api.res_data.RoomInfo;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_api.res_data.gift.TopNotifyBean;
import com.obrivex.module_base.base_dialog.OpenRedPackDialog;
import com.obrivex.module_base.base_gift.GiftManager;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.room.roomtype.BaseRoomFragment;
import com.obrivex.room.roomtype.GrounpBlindRoomFragment;
import com.obrivex.room.roomtype.PKRoomFragment;
import com.obrivex.room.roomtype.PartyRoomFragment;
import com.obrivex.room.roomtype.PersonBlindRoomFragment;
import com.obrivex.room.roomtype.PersonRoomFragment;
import com.obrivex.room.roomtype.RadioRoomFragment;

/**
 * 房间页：按房间类型放入对应的房间 Fragment，由 RoomManager.enterRoom 打开
 */
public class RoomAc extends BaseAc implements RoomActionListener {

    /**
     * Set once in initViews and used later by onCloseClick.
     */
    private BaseRoomFragment fragment;
    /**
     * Kept as one shared Runnable so that showEvent can cancel a pending hide by identity before
     * posting a new one.
     */
    private final Runnable hideEvent = () -> findViewById(R.id.tvRoomEvent).setVisibility(View.GONE);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    public void initViews() {
        super.initViews();
        String roomId = getIntent().getStringExtra("roomId");
        RoomInfo room = RoomManager.getInstance().getRoomInfo();
        // Type 1, any unknown type and a missing RoomInfo all fall through to the party room.
        switch (room == null ? 1 : room.getRoomType()) {
            case 2:
                fragment = PKRoomFragment.newInstance(roomId);
                break;
            case 3:
                fragment = PersonRoomFragment.newInstance(roomId);
                break;
            case 4:
                fragment = RadioRoomFragment.newInstance(roomId);
                break;
            case 5:
                fragment = PersonBlindRoomFragment.newInstance(roomId);
                break;
            case 6:
                fragment = GrounpBlindRoomFragment.newInstance(roomId);
                break;
            default:
                fragment = PartyRoomFragment.newInstance(roomId);
                break;
        }
        // The listener is set before the transaction so that callbacks raised while the Fragment
        // starts already have a receiver.
        fragment.setRoomListener(this);
        // commitNow attaches the Fragment synchronously, so it is already in the container when
        // initViews returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.roomContainer, fragment).commitNow();
    }

    @Override
    public void onCloseClick() {
        // Leaving the room comes before finish, while the Fragment is still attached.
        fragment.exitRoom();
        finish();
    }

    /**
     * 送礼面板：送给指定的人，没有指定时送给麦上的人
     */
    @Override
    public void showGiftPanel() {
        StringBuilder names = new StringBuilder();
        SeatListBean target = GiftManager.getInstance().getTargetUser();
        // A chosen target takes priority over the seat list. Seats with no user id are skipped, so
        // seats A, empty and B give the text A、B.
        if (target != null) {
            names.append(target.getNickname());
        } else if (GiftManager.getInstance().getSeatList() != null) {
            for (SeatListBean seat : GiftManager.getInstance().getSeatList()) {
                if (seat != null && !TextUtils.isEmpty(seat.getUserId())) {
                    // The separator goes before every name except the first.
                    names.append(names.length() > 0 ? "、" : "").append(seat.getNickname());
                }
            }
        }
        // If no one qualifies, the message is just the prefix with no names.
        new AlertDialog.Builder(this).setTitle("送礼物").setMessage("送给：" + names).show();
    }

    @Override
    public void onGiftAnim(GiftAnimBean animBean) {
        showEvent(animBean.getFromNickname() + " 送出 " + animBean.getGiftName() + " x" + animBean.getCount());
    }

    @Override
    public void onTopNotify(TopNotifyBean notifyBean) {
        showEvent(notifyBean.getContent());
    }

    @Override
    public void onEnterRoom(EnterRoomBean enterRoomBean) {
        // When the content text is empty, a line naming the vehicle is shown instead.
        showEvent(TextUtils.isEmpty(enterRoomBean.getContent()) ? "座驾 " + enterRoomBean.getVehicle() + " 入场" : enterRoomBean.getContent());
    }

    @Override
    public void onRedPacket(RoomRedpacketBean redpacketBean) {
        OpenRedPackDialog dialog = new OpenRedPackDialog();
        dialog.showDialog(getSupportFragmentManager());
        dialog.setPackageId(redpacketBean.getPackageId());
    }

    /**
     * 动画、通知、进场特效在房间页顶部显示一行字，几秒后隐藏
     */
    private void showEvent(String text) {
        TextView event = findViewById(R.id.tvRoomEvent);
        event.setText(text);
        event.setVisibility(View.VISIBLE);
        // Removing the old hide first resets the timer, so the banner stays visible until three
        // seconds after the latest event.
        event.removeCallbacks(hideEvent);
        event.postDelayed(hideEvent, 3000);
    }
}

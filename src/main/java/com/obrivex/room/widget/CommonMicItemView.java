/*
 * One mic seat view. It inflates its layout into itself and shows an avatar inside a frame, a name
 * and a countdown label. A role setter picks the fallback name used for an empty seat. setSeatData
 * then shows either the occupant or that fallback, along with an empty or locked icon. Speaking is
 * shown by toggling the frame's selected state.
 */
package com.obrivex.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.room.R;

/**
 * 一个麦位：头像（说话时有光圈）、名字和麦位倒计时；空麦位和锁定的麦位显示各自的图标
 */
public class CommonMicItemView extends LinearLayout {

    private final View avatarFrame;
    private final ImageView avatarImage;
    private final TextView nameText;
    private final TextView countDownText;
    /**
     * The name shown for an empty seat. It stays empty until setMicRoleHost or setMicRoleCommon is
     * called.
     */
    private String defaultName = "";

    public CommonMicItemView(Context context) {
        this(context, null);
    }

    public CommonMicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.room_item_mic, this, true);
        setOrientation(VERTICAL);
        avatarFrame = findViewById(R.id.flMicAvatar);
        avatarImage = findViewById(R.id.ivMicAvatar);
        nameText = findViewById(R.id.tvMicName);
        countDownText = findViewById(R.id.tvMicCountDown);
    }

    public void setMicRoleHost(int index) {
        defaultName = "房主";
        nameText.setText(defaultName);
    }

    public void setMicRoleCommon(int index) {
        // Example: index 3 gives "3号麦".
        defaultName = index + "号麦";
        nameText.setText(defaultName);
    }

    public void setSeatData(SeatListBean seat) {
        // A seat counts as occupied only when it exists and has a non-empty user id. A null seat
        // falls to the empty icon.
        if (seat != null && !TextUtils.isEmpty(seat.getUserId())) {
            nameText.setText(seat.getNickname());
            ImageLoader.getInstance().loadAvatar(avatarImage, seat.getAvatar());
        } else {
            // Clearing the highlight stops a previous occupant's speaking glow from staying on the
            // now-empty seat.
            stopSpeaking();
            nameText.setText(defaultName);
            // The locked icon needs a non-null seat flagged locked; otherwise the empty icon is
            // used.
            avatarImage.setImageResource(seat != null && seat.isLocked() ? R.drawable.room_mic_locked : R.drawable.room_mic_empty);
        }
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void startSpeaking() {
        avatarFrame.setSelected(true);
    }

    public void stopSpeaking() {
        avatarFrame.setSelected(false);
    }

    /**
     * 清掉说话光圈，等下一次音量回调再点亮
     */
    public void reset() {
        stopSpeaking();
    }

    /**
     * 剩余秒数，0 时不显示
     */
    public void setCountDowntime(Integer seconds) {
        // The label is shown only for a positive value; null or 0 hides it. Example: 12 shows
        // "12s".
        countDownText.setVisibility(seconds != null && seconds > 0 ? VISIBLE : GONE);
        countDownText.setText(seconds + "s");
    }
}

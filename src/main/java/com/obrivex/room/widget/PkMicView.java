/*
 * Draws a nine-seat PK room panel: a host seat and eight common seats, a red-versus-blue score bar
 * with up to three avatars per side, a phase/countdown label and result icons. The owner first
 * pushes seat beans with setData, which fills the shared seats list and then each seat view. After
 * that, setSeat and setSeatName only touch positions the list already covers, and seat clicks
 * forward the bean at that index to the RoomFragmentCallback. Phase and time are set with
 * setCurStatus and setCurTime, each tickCountdown call then counts down and redraws the label, and
 * updateScores redraws scores, bar and avatars, plus the win or draw icons in the penalty phase.
 */
package com.obrivex.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.obrivex.module_base.base_api.res_data.PkResultBean;
import com.obrivex.module_base.base_api.res_data.SeatListBean;
import com.obrivex.module_base.base_util.ImageLoader;
import com.obrivex.module_base.base_util.TimeUtil;
import com.obrivex.module_network.util.LogUtil;
import com.obrivex.room.R;
import com.obrivex.room.listener.RoomFragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: PK直播间麦位
 */
public class PkMicView extends ConstraintLayout {

    private CommonMicItemView mic1Seat, mic2Seat, mic3Seat, mic4Seat, mic5Seat, mic6Seat, mic7Seat, mic8Seat, mic9Seat;
    private ImageView blueAvatar1,blueAvatar2,blueAvatar3;
    private ImageView redAvatar1,redAvatar2,redAvatar3;
    private TextView redScore,blueScore;
    private ImageView pkRedIcon,pkBlueIcon,pkDrawIcon,pkStartIcon;
    private RoomFragmentCallback clickListener;
    private ProgressBar progressBar;
    private TextView pkStatusText;
    /**
     * Same nine seat views in position order, so index 0 is the host seat and the index matches
     * the seats list and the index passed to onSeatClick.
     */
    private CommonMicItemView[] micSeats;
    // 0-准备阶段，1-PK阶段，2-惩罚阶段
    private int curStatus;
    /**
     * Mirrors the beans last given to setData; its size decides which positions setSeat,
     * setSeatName and the click handlers accept, so before setData every seat click and update is
     * ignored.
     */
    private List<SeatListBean> seats = new ArrayList<>();
    /**
     * Remaining time in seconds, as passed to TimeUtil.formatSeconds; tickCountdown lowers it by
     * one on each call.
     */
    private long curTime = 0;

    public PkMicView(Context context) {
        super(context);
        initViews(context);
    }

    public PkMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 获取当前PK状态
     *
     * @return
     */
    public int getCurStatus() {
        return curStatus;
    }

    /**
     * 设置当前PK状态
     *
     * @param curStatus
     */
    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    /**
     * 设置PK剩余时间
     *
     * @param curTime
     */
    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    /**
     * 计时器
     */
    public void tickCountdown() {
        // The decrement comes before formatting, so after setCurTime(60) the first tick shows 59;
        // it also runs in the preparation phase, where the time is not shown.
        curTime--;
        // Preparation resets the whole board: every result icon and avatar is hidden, the bar is
        // centred and both scores read zero, so a previous round's leftovers are cleared on each
        // tick.
        if (curStatus == 0) {
            pkStatusText.setText("准备阶段");
            pkDrawIcon.setVisibility(View.GONE);
            pkRedIcon.setVisibility(View.GONE);
            pkBlueIcon.setVisibility(View.GONE);
            pkStartIcon.setVisibility(View.GONE);

            redAvatar1.setVisibility(INVISIBLE);
            redAvatar2.setVisibility(INVISIBLE);
            redAvatar3.setVisibility(INVISIBLE);
            blueAvatar1.setVisibility(INVISIBLE);
            blueAvatar2.setVisibility(INVISIBLE);
            blueAvatar3.setVisibility(INVISIBLE);

            progressBar.setProgress(50);
            redScore.setText("0");
            blueScore.setText("0");
        } else if (curStatus == 1) {
            // Phase 1 and any other value only change the label text and leave scores, icons and
            // avatars as updateScores last set them.
            pkStatusText.setText("PK " + TimeUtil.formatSeconds(curTime));
        } else {
            pkStatusText.setText("惩罚 " + TimeUtil.formatSeconds(curTime));
        }
    }

    /**
     * Shows the start icon once; pulseAndHide makes it visible, scales it and hides it again at
     * the end.
     */
    public void playStartPulse(){
        pulseAndHide(pkStartIcon);
    }
    /**
     * PK显示出结果
     *
     * @param pk_config
     */
    public void showResult(List<PkResultBean> pk_config) {
        // Index 0 is always the red side and index 1 the blue side, so the list must hold at least
        // two entries; equal values, including both zero, fall through to a draw.
        int redValue = pk_config.get(0).getValue();
        int blueValue = pk_config.get(1).getValue();
        if (redValue > blueValue) {
            //红方胜
            showRedWin();
        } else if (redValue < blueValue) {
            //蓝方胜
            showBlueWin();
        } else {
            //平局
            showDraw();
        }
    }

    /**
     * 红方胜
     */
    private void showRedWin() {
        // Both side icons stay visible in a win; only the selected flag tells the winner from the
        // loser, so their look comes from the icons' drawables.
        pkRedIcon.setSelected(true);
        pkBlueIcon.setSelected(false);
        pkDrawIcon.setVisibility(View.GONE);
        pkRedIcon.setVisibility(View.VISIBLE);
        pkBlueIcon.setVisibility(View.VISIBLE);
        pkStartIcon.setVisibility(GONE);
        pulse(pkRedIcon);
        pulse(pkBlueIcon);
    }

    /**
     * 蓝方胜
     */
    private void showBlueWin() {
        pkRedIcon.setSelected(false);
        pkBlueIcon.setSelected(true);
        pkDrawIcon.setVisibility(View.GONE);
        pkRedIcon.setVisibility(View.VISIBLE);
        pkBlueIcon.setVisibility(View.VISIBLE);
        pkStartIcon.setVisibility(GONE);
        pulse(pkRedIcon);
        pulse(pkBlueIcon);
    }

    /**
     * 平局
     */
    private void showDraw() {
        // A draw shows the single draw icon in place of the two side icons.
        pkDrawIcon.setVisibility(View.VISIBLE);
        pkRedIcon.setVisibility(View.GONE);
        pkBlueIcon.setVisibility(View.GONE);
        pkStartIcon.setVisibility(GONE);
        pulse(pkDrawIcon);
    }

    /**
     * 更新分数
     *
     * @param pk_config
     */
    public void updateScores(List<PkResultBean> pk_config) {
        // A null list or one with fewer than two entries leaves the whole panel unchanged.
        if(pk_config == null ||pk_config.size() < 2){
            return;
        }
        redScore.setText(String.valueOf(pk_config.get(0).getValue()));
        blueScore.setText(String.valueOf(pk_config.get(1).getValue()));
        // Results are drawn only in the penalty phase, so score pushes during the PK phase update
        // numbers without showing a winner.
        if(curStatus == 2){
            showResult(pk_config);
        }
        // The bar shows red's share out of 100 using integer division: red 30 and blue 10 give
        // 3000 / 40 = 75; both zero keep it at 50.
        int progress = 50;
        if (pk_config.get(0).getValue() == 0 && pk_config.get(1).getValue() == 0){
            progress = 50;
        }else if(pk_config.get(0).getValue() > 0){
            progress = pk_config.get(0).getValue() * 100 / (pk_config.get(1).getValue() + pk_config.get(0).getValue());
        }else{
            // Reached when red is not positive; with red 0 and blue 20 this gives 100 - 2000 / 20
            // = 0, an empty bar.
            progress = 100 - pk_config.get(1).getValue() * 100 / (pk_config.get(1).getValue() + pk_config.get(0).getValue());
        }
        LogUtil.d("progres : " + progress);
        progressBar.setProgress(progress);
        // All six avatars are hidden first so a side whose list shrank does not keep stale
        // pictures from the last update.
        redAvatar1.setVisibility(INVISIBLE);
        redAvatar2.setVisibility(INVISIBLE);
        redAvatar3.setVisibility(INVISIBLE);
        blueAvatar1.setVisibility(INVISIBLE);
        blueAvatar2.setVisibility(INVISIBLE);
        blueAvatar3.setVisibility(INVISIBLE);

        // Each side shows its first one to three avatar URLs in order; entries past the third are
        // ignored and an empty list leaves that side blank.
        if(pk_config.get(0).getAvatarts().size() >= 1){
            redAvatar1.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(redAvatar1,pk_config.get(0).getAvatarts().get(0));
        }
        if(pk_config.get(0).getAvatarts().size() >= 2){
            redAvatar2.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(redAvatar2,pk_config.get(0).getAvatarts().get(1));
        }
        if(pk_config.get(0).getAvatarts().size() >= 3){
            redAvatar3.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(redAvatar3,pk_config.get(0).getAvatarts().get(2));
        }
        if(pk_config.get(1).getAvatarts().size() >= 1){
            blueAvatar1.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(blueAvatar1,pk_config.get(1).getAvatarts().get(0));
        }
        if(pk_config.get(1).getAvatarts().size() >= 2){
            blueAvatar2.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(blueAvatar2,pk_config.get(1).getAvatarts().get(1));
        }
        if(pk_config.get(1).getAvatarts().size() >= 3){
            blueAvatar3.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadAvatar(blueAvatar3,pk_config.get(1).getAvatarts().get(2));
        }
    }
    private void initViews(Context context) {
        // Attaching to this view means the returned root is this layout, so the lookups below find
        // children inflated into it.
        View mBaseView = LayoutInflater.from(context).inflate(R.layout.room_layout_mic_view_pk, this, true);
         blueAvatar1 = mBaseView.findViewById(R.id.ivBule1);
         blueAvatar2 = mBaseView.findViewById(R.id.ivBule2);
         blueAvatar3 = mBaseView.findViewById(R.id.ivBule3);
         redAvatar1 = mBaseView.findViewById(R.id.ivRed1);
         redAvatar2 = mBaseView.findViewById(R.id.ivRed2);
         redAvatar3 = mBaseView.findViewById(R.id.ivRed3);
         progressBar = mBaseView.findViewById(R.id.progressBar);
        //设置进度条总进度
        progressBar.setMax(100);
         redScore = mBaseView.findViewById(R.id.tvRed);
         blueScore = mBaseView.findViewById(R.id.tvBule);
         pkStatusText = mBaseView.findViewById(R.id.tvPkStatus);
         pkRedIcon = mBaseView.findViewById(R.id.ivPkRed);
         pkBlueIcon = mBaseView.findViewById(R.id.ivPkBule);
         pkDrawIcon = mBaseView.findViewById(R.id.ivPkPingju);
         pkStartIcon = mBaseView.findViewById(R.id.ivPkStart);
        mic1Seat = mBaseView.findViewById(R.id.mic_1_layout);
        mic2Seat = mBaseView.findViewById(R.id.mic_2_layout);
        mic3Seat = mBaseView.findViewById(R.id.mic_3_layout);
        mic4Seat = mBaseView.findViewById(R.id.mic_4_layout);
        mic5Seat = mBaseView.findViewById(R.id.mic_5_layout);
        mic6Seat = mBaseView.findViewById(R.id.mic_6_layout);
        mic7Seat = mBaseView.findViewById(R.id.mic_7_layout);
        mic8Seat = mBaseView.findViewById(R.id.mic_8_layout);
        mic9Seat = mBaseView.findViewById(R.id.mic_9_layout);
        // Built once here so the position-based methods can index seats instead of naming each
        // field.
        micSeats = new CommonMicItemView[]{mic1Seat, mic2Seat, mic3Seat, mic4Seat, mic5Seat, mic6Seat, mic7Seat, mic8Seat, mic9Seat};

        // Position 0 gets the host role; positions 1 to 8 are common seats, each told its own
        // index.
        mic1Seat.setMicRoleHost(0);
        mic2Seat.setMicRoleCommon(1);
        mic3Seat.setMicRoleCommon(2);
        mic4Seat.setMicRoleCommon(3);
        mic5Seat.setMicRoleCommon(4);
        mic6Seat.setMicRoleCommon(5);
        mic7Seat.setMicRoleCommon(6);
        mic8Seat.setMicRoleCommon(7);
        mic9Seat.setMicRoleCommon(8);

        mic1Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The size check keeps a click on a seat with no bean yet from reaching the
                // callback; the same guard repeats for each seat with its own index.
                if (seats.size() >= 1)
                    clickListener.onSeatClick(v, seats.get(0), 0);
            }
        });
        mic2Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 2)
                    clickListener.onSeatClick(v, seats.get(1), 1);
            }
        });
        mic3Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 3)
                    clickListener.onSeatClick(v, seats.get(2), 2);
            }
        });
        mic4Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 4)
                    clickListener.onSeatClick(v, seats.get(3), 3);
            }
        });
        mic5Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 5)
                    clickListener.onSeatClick(v, seats.get(4), 4);
            }
        });
        mic6Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 6)
                    clickListener.onSeatClick(v, seats.get(5), 5);
            }
        });
        mic7Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 7)
                    clickListener.onSeatClick(v, seats.get(6), 6);
            }
        });
        mic8Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 8)
                    clickListener.onSeatClick(v, seats.get(7), 7);
            }
        });
        mic9Seat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (seats.size() >= 9)
                    clickListener.onSeatClick(v, seats.get(8), 8);
            }
        });
    }

    public void setClickListener(RoomFragmentCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setSeatName(int position, String name) {
        // Only positions already present in seats are accepted, which also keeps the index inside
        // micSeats as long as setData got no more than nine beans.
        if (position < 0 || position >= seats.size()) return;
        micSeats[position].setName(name);
    }

    /**
     * Has no range check, so position must be 0 to 8; the bean's speaking flag picks whether the
     * seat starts or stops its speaking effect.
     */
    public void updateSpeaking(int position, SeatListBean member) {
        if (member.isMicSpeaking()) {
            micSeats[position].startSpeaking();
        } else {
            micSeats[position].stopSpeaking();
        }
    }

    public void setSeatFlagged(int position, SeatListBean member, Boolean checked) {
        // The flag argument is not used; this simply forwards to setSeat.
        setSeat(position, member);
    }

    public void onSeatUpdate(int position) {

    }

    public void setSeat(int position, SeatListBean member) {
        if (position < 0 || position >= seats.size()) return;
        micSeats[position].setSeatData(member);
        // The list entry is replaced after the view is updated, so later clicks on this seat pass
        // the new bean.
        seats.set(position, member);
    }

    public void resetSeats() {
        for (int i = 0; i < micSeats.length; i++) micSeats[i].reset();
    }

    public void setCoutDown(List<Integer> counts) {
        // Fewer than nine counts leave every seat unchanged; extra entries past the ninth are
        // ignored.
        if (counts.size() < micSeats.length) return;
        for (int i = 0; i < micSeats.length; i++) micSeats[i].setCountDowntime(counts.get(i));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public List<SeatListBean> getData() {
        // Returns the live list, not a copy, so callers that change it also change what clicks and
        // range checks see.
        return seats;
    }

    public void setData(List<SeatListBean> newdata) {
        // The list is refilled before the loop because setSeat rejects any position at or beyond
        // its size.
        seats.clear();
        seats.addAll(newdata);
        for (int i = 0; i < newdata.size(); i++) setSeatFlagged(i, newdata.get(i), true);
    }

    public void pulseAndHide(final ImageView icon) {
        // The icon is shown first, grows to 1.8x and shrinks to 0.5x on both axes together over
        // 1.5 seconds, and is hidden when the set ends.
        icon.setVisibility(View.VISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 1.8f, 0.5f);
        animator1.setDuration(1500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 1.8f, 0.5f);
        animator2.setDuration(1500);
        AnimatorSet s = new AnimatorSet();
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                icon.setVisibility(View.GONE);
            }
        });
        s.play(animator1).with(animator2);
        s.start();
    }

    public void pulse(final ImageView icon) {
        icon.setVisibility(View.VISIBLE);
        // Grows to 1.5x and back to 1x over one second, so the icon ends at normal size and stays
        // visible, unlike pulseAndHide.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 1.5f, 1.0f);
        animator1.setDuration(1000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 1.5f, 1.0f);
        animator2.setDuration(1000);
        AnimatorSet s = new AnimatorSet();
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        s.play(animator1).with(animator2);
        s.start();
    }
}

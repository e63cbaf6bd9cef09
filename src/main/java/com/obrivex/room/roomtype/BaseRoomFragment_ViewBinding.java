/*
 * Connects a BaseRoomFragment to its layout. The constructor looks up each view by id, casts it
 * into the fragment's fields, and gives every clickable view one shared debounced listener that
 * forwards to onViewClicked. unbind reverses this by clearing the fragment's fields and the click
 * listeners, and a second call to it throws. Any required id missing from a room layout fails at
 * bind time with a message naming the field, so every room layout must contain all of these ids.
 */
package com.obrivex.room.roomtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.module_base.widget.LiangView;
import com.obrivex.module_base.widget.WordListSelectedView;
import com.obrivex.room.R;
import com.obrivex.room.widget.ChatLineRecyclerView;
import com.youth.banner.Banner;

/**
 * Binds the views every room layout shares and sends the clicks of the 13 buttons to
 * onViewClicked; the room-type bindings extend it.
 */
public class BaseRoomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private BaseRoomFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener after the fragment's
   * fields are cleared. iv_finish and conversationIv are held only here and have no fragment
   * field.
   */
  private View viewTvOnlineNum;
  private View viewTvRoomFollow;
  private View viewTvRoomHot;
  private View viewIvMicStatus;
  private View viewNewMsgTv;
  private View viewSendWordTv;
  private View viewSendGiftIv;
  private View viewEmojiIv;
  private View viewNoticeTv;
  private View viewMicUp;
  private View viewMoreBtn;
  private View viewIvFinish;
  private View viewConversationIv;

  public BaseRoomFragment_ViewBinding(final BaseRoomFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, then kept for the listener.
    View view;
    // findRequiredViewAsType finds and casts in one step, and throws IllegalStateException naming
    // the quoted field if the id is missing or the type does not match.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tvRoomName, "field 'tvRoomName'", TextView.class);
    // Clickable views are first found as plain Views so the same object can be kept for the
    // listener, and are then cast separately.
    view = Utils.findRequiredView(source, R.id.tvOnlineNum, "field 'tvOnlineNum' and method 'onViewClicked'");
    target.tvOnlineNum = Utils.castView(view, R.id.tvOnlineNum, "field 'tvOnlineNum'", TextView.class);
    viewTvOnlineNum = view;
    // Every room layout must use a LiangView for tvRoomId, because the cast checks the type.
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tvRoomId, "field 'tvRoomId'", LiangView.class);
    view = Utils.findRequiredView(source, R.id.tvRoomFollow, "field 'tvRoomFollow' and method 'onViewClicked'");
    target.tvRoomFollow = Utils.castView(view, R.id.tvRoomFollow, "field 'tvRoomFollow'", TextView.class);
    viewTvRoomFollow = view;
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_Notice_content, "field 'tvNoticeContent'", TextView.class);
    target.ivRoomIcon = Utils.findRequiredViewAsType(source, R.id.ivRoomIcon, "field 'ivRoomIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvRoomHot, "field 'tvRoomHot' and method 'onViewClicked'");
    target.tvRoomHot = Utils.castView(view, R.id.tvRoomHot, "field 'tvRoomHot'", TextView.class);
    viewTvRoomHot = view;
    // Two Banner views are bound here, and both ids are required.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerOther = Utils.findRequiredViewAsType(source, R.id.banner_other, "field 'bannerOther'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ivMicStatus, "field 'ivMicStatus' and method 'onViewClicked'");
    target.ivMicStatus = Utils.castView(view, R.id.ivMicStatus, "field 'ivMicStatus'", ImageView.class);
    viewIvMicStatus = view;
    // The layout id is tvNewMsgCount while the field is newMsgTv; the error text names the field.
    view = Utils.findRequiredView(source, R.id.tvNewMsgCount, "field 'newMsgTv' and method 'onViewClicked'");
    target.newMsgTv = Utils.castView(view, R.id.tvNewMsgCount, "field 'newMsgTv'", TextView.class);
    viewNewMsgTv = view;
    target.ivLocked = Utils.findRequiredViewAsType(source, R.id.ivLocked, "field 'ivLocked'", ImageView.class);
    // wordList must be the custom ChatLineRecyclerView type; a plain RecyclerView in the layout
    // would fail the cast.
    target.wordList = Utils.findRequiredViewAsType(source, R.id.word_list, "field 'wordList'", ChatLineRecyclerView.class);
    // The filter tab row must be a WordListSelectedView.
    target.wordSelectedView = Utils.findRequiredViewAsType(source, R.id.word_selected_view, "field 'wordSelectedView'", WordListSelectedView.class);
    view = Utils.findRequiredView(source, R.id.word_chat_btn, "field 'sendWordTv' and method 'onViewClicked'");
    target.sendWordTv = Utils.castView(view, R.id.word_chat_btn, "field 'sendWordTv'", TextView.class);
    viewSendWordTv = view;
    view = Utils.findRequiredView(source, R.id.send_gift_btn, "field 'sendGiftIv' and method 'onViewClicked'");
    target.sendGiftIv = Utils.castView(view, R.id.send_gift_btn, "field 'sendGiftIv'", ImageView.class);
    viewSendGiftIv = view;
    // gameIv is bound as a field only and gets no click listener here.
    target.gameIv = Utils.findRequiredViewAsType(source, R.id.gameIv, "field 'gameIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.emojiIv, "field 'emojiIv' and method 'onViewClicked'");
    target.emojiIv = Utils.castView(view, R.id.emojiIv, "field 'emojiIv'", ImageView.class);
    viewEmojiIv = view;
    view = Utils.findRequiredView(source, R.id.noticeTv, "field 'noticeTv' and method 'onViewClicked'");
    target.noticeTv = Utils.castView(view, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    viewNoticeTv = view;
    target.tvRepPoint = Utils.findRequiredViewAsType(source, R.id.tvRepPoint, "field 'tvRepPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.micUp, "field 'micUp' and method 'onViewClicked'");
    target.micUp = Utils.castView(view, R.id.micUp, "field 'micUp'", TextView.class);
    viewMicUp = view;
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'onViewClicked'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
    viewMoreBtn = view;
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tvDelay, "field 'tvDelay'", TextView.class);
    // Bound only for its click, so the fragment gets no field for this view, and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    viewIvFinish = view;
    view = Utils.findRequiredView(source, R.id.conversationIv, "method 'onViewClicked'");
    viewConversationIv = view;
    // One listener is shared by all the clickable views. DebouncingOnClickListener ignores further
    // clicks until a reset posted to the main thread has run, so a quick double tap triggers
    // onViewClicked only once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked View and has to tell the buttons apart by its id.
        target.onViewClicked(p0);
      }
    };
    viewTvOnlineNum.setOnClickListener(listener);
    viewTvRoomFollow.setOnClickListener(listener);
    viewTvRoomHot.setOnClickListener(listener);
    viewIvMicStatus.setOnClickListener(listener);
    viewNewMsgTv.setOnClickListener(listener);
    viewSendWordTv.setOnClickListener(listener);
    viewSendGiftIv.setOnClickListener(listener);
    viewEmojiIv.setOnClickListener(listener);
    viewNoticeTv.setOnClickListener(listener);
    viewMicUp.setOnClickListener(listener);
    viewMoreBtn.setOnClickListener(listener);
    viewIvFinish.setOnClickListener(listener);
    viewConversationIv.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    BaseRoomFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the guard above trips on any later call.
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the fragment keeps no view
    // references after unbinding.
    target.tvRoomName = null;
    target.tvOnlineNum = null;
    target.tvRoomId = null;
    target.tvRoomFollow = null;
    target.tvNoticeContent = null;
    target.ivRoomIcon = null;
    target.tvRoomHot = null;
    target.banner = null;
    target.bannerOther = null;
    target.ivMicStatus = null;
    target.newMsgTv = null;
    target.ivLocked = null;
    target.wordList = null;
    target.wordSelectedView = null;
    target.sendWordTv = null;
    target.sendGiftIv = null;
    target.gameIv = null;
    target.emojiIv = null;
    target.noticeTv = null;
    target.tvRepPoint = null;
    target.micUp = null;
    target.moreBtn = null;
    target.tvDelay = null;

    // Listeners are removed through the kept views because the fragment's fields are already null
    // at this point.
    viewTvOnlineNum.setOnClickListener(null);
    viewTvOnlineNum = null;
    viewTvRoomFollow.setOnClickListener(null);
    viewTvRoomFollow = null;
    viewTvRoomHot.setOnClickListener(null);
    viewTvRoomHot = null;
    viewIvMicStatus.setOnClickListener(null);
    viewIvMicStatus = null;
    viewNewMsgTv.setOnClickListener(null);
    viewNewMsgTv = null;
    viewSendWordTv.setOnClickListener(null);
    viewSendWordTv = null;
    viewSendGiftIv.setOnClickListener(null);
    viewSendGiftIv = null;
    viewEmojiIv.setOnClickListener(null);
    viewEmojiIv = null;
    viewNoticeTv.setOnClickListener(null);
    viewNoticeTv = null;
    viewMicUp.setOnClickListener(null);
    viewMicUp = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;
    viewConversationIv.setOnClickListener(null);
    viewConversationIv = null;
  }
}

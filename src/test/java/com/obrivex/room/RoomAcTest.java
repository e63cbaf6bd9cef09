/*
 * Exercises the voice room screen end to end: the header, seats and chat list it shows on entry,
 * the fragment chosen for each room type, banners, notices, sending and filtering chat, the
 * new-message badge, taking and leaving seats, following, and closing. Taps go through
 * RoomTest.click, server effects are read back from roomState and seatState, and user 10001 is the
 * signed-in member whose seat and follow the backend records.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.widget.WordListSelectedView;
import com.obrivex.room.roomtype.GrounpBlindRoomFragment;
import com.obrivex.room.roomtype.PKRoomFragment;
import com.obrivex.room.roomtype.PartyRoomFragment;
import com.obrivex.room.roomtype.PersonBlindRoomFragment;
import com.obrivex.room.roomtype.PersonRoomFragment;
import com.obrivex.room.roomtype.RadioRoomFragment;
import com.obrivex.room.ui.dialog.InputTxtDialog;
import com.obrivex.room.ui.dialog.OpatateMicDialog;
import com.obrivex.room.ui.dialog.UserInfoDialog;
import com.obrivex.room.ui.dialog.hyjl.HYJLHomeDialog;
import com.obrivex.room.ui.dialog.qtgh.QtghHomeDialog;
import com.obrivex.room.ui.dialog.xfmtl.XfmtlHomeDialog;
import com.obrivex.room.ui.dialog.zcm.ZcmHomeDialog;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.RtcEngine;

public class RoomAcTest extends RoomTest {

    private RecyclerView words() {
        return view(R.id.word_list);
    }

    /**
     * A RecyclerView binds only rows near the screen, so the list is scrolled to the position and
     * the test waits for its holder. The name is prepended only when visible, so lines without a
     * shown name come back as their content alone.
     */
    private String wordLine(int position) {
        await(() -> !words().isLayoutRequested());
        words().scrollToPosition(position);
        await(() -> words().findViewHolderForAdapterPosition(position) != null);
        View line = words().findViewHolderForAdapterPosition(position).itemView;
        TextView name = line.findViewById(R.id.tvWordName);
        return (name.getVisibility() == View.VISIBLE ? name.getText() : "") + ((TextView) line.findViewById(R.id.tvWordContent)).getText().toString();
    }

    @Test
    public void enterShowsHeaderSeatsAndFirstLinesAndJoinsChatAndVoice() {
        enter("1001");
        assertEquals("周末派对", text(R.id.tvRoomName));
        assertEquals("靓888", text(R.id.tvRoomId));
        assertEquals("热度： 1.2万", text(R.id.tvOnlineNum));
        assertEquals("收藏", text(R.id.tvRoomFollow));
        assertFalse(view(R.id.tvRoomFollow).isSelected());
        assertEquals(View.GONE, view(R.id.ivLocked).getVisibility());
        assertEquals("上麦", text(R.id.micUp));

        // Of the nine seats, 0 and 1 are occupied and 2 shows its empty-seat label.
        assertEquals(9, seats().size());
        assertEquals("阿杰", seatName(seats().get(0)));
        assertEquals("糖糖", seatName(seats().get(1)));
        assertEquals("2号麦", seatName(seats().get(2)));
        TextView countDown = seats().get(1).findViewById(R.id.tvMicCountDown);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // Seat 1 counts down. The test reads the number, waits for the text to change, and expects
        // one second less, so 30s must become 29s.
        int first = Integer.parseInt(countDown.getText().toString().replace("s", ""));
        await(() -> !countDown.getText().toString().equals(first + "s"));
        assertEquals((first - 1) + "s", countDown.getText().toString());

        assertEquals(3, words().getAdapter().getItemCount());
        assertEquals("欢迎来到语音房，请文明发言", wordLine(0));
        assertEquals("公告：欢迎来到周末派对，请文明发言", wordLine(1));
        assertEquals("小七：进入房间", wordLine(2));
        // Entry joins both the chat room and the voice channel under the same id.
        assertEquals("chat_1001", NIMClient.getService(ChatRoomService.class).getRoomId());
        assertEquals("chat_1001", RtcEngine.get().getChannel());
    }

    @Test
    public void eachRoomTypeOpensItsFragmentAndSecretAndHostRoomsShowSo() {
        Object[][] rooms = {{"1001", PartyRoomFragment.class}, {"1002", PersonRoomFragment.class}, {"1003", RadioRoomFragment.class},
                {"1004", PersonBlindRoomFragment.class}, {"1005", GrounpBlindRoomFragment.class}, {"1006", PKRoomFragment.class}};
        for (Object[] room : rooms) {
            enter((String) room[0]);
            assertEquals(room[1], fragment().getClass());
            assertEquals(9, seats().size());
            if (room[0].equals("1003")) {
                // my own room: the host has no up/down button
                assertEquals(View.GONE, view(R.id.micUp).getVisibility());
            }
            assertEquals(room[0].equals("1004") ? View.VISIBLE : View.GONE, view(R.id.ivLocked).getVisibility());
            // Leaving before the next enter keeps each loop pass starting out of a room, since
            // outOfRooms runs only once per test.
            click(R.id.iv_finish);
        }
    }

    @Test
    public void bannersLoadBothScenesAndRouteByTheirRouter() {
        enter("1001");
        Banner top = view(R.id.banner);
        Banner bottom = view(R.id.banner_other);
        // Both banners load asynchronously, three items each, and each item routes by its own
        // target.
        await(() -> top.getRealCount() == 3 && bottom.getRealCount() == 3);

        tapBanner(top, 0);
        assertNotNull(shown(HYJLHomeDialog.class));
        tapBanner(top, 1);
        assertNotNull(shown(QtghHomeDialog.class));
        tapBanner(top, 2);
        // The third top item is a route action carrying a router extra rather than a dialog.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationUtils.ACTION_ROUTE, route.getAction());
        assertEquals("mall/home", route.getStringExtra("router"));

        tapBanner(bottom, 0);
        assertNotNull(shown(XfmtlHomeDialog.class));
        tapBanner(bottom, 1);
        assertNotNull(shown(ZcmHomeDialog.class));
        tapBanner(bottom, 2);
        // The third bottom item opens a web address through ACTION_VIEW.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://h5.example.com/activity", web.getDataString());
    }

    private void tapBanner(Banner banner, int position) {
        // Jumping without smooth scrolling puts the page in place at once. The ViewPager2's first
        // child is its internal RecyclerView, whose holder is clicked once it is bound.
        banner.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(position) != null);
        click(pages.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void noticeHidesOnTapAndAnnouncementPopupShowsTheRoomsAnnouncement() {
        enter("1001");
        assertEquals("文明聊天，禁止发布违规内容", text(R.id.tv_Notice_content));
        click(R.id.tv_Notice_content);
        // The notice becomes INVISIBLE, not GONE, so its space stays.
        assertEquals(View.INVISIBLE, view(R.id.tv_Notice_content).getVisibility());

        click(R.id.noticeTv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("欢迎来到周末派对，请文明发言", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void sentTextShowsAtOnceAndFiltersRebuildTheList() {
        enter("1001");
        click(R.id.word_chat_btn);
        InputTxtDialog input = shown(InputTxtDialog.class);
        ((EditText) input.getView().findViewById(R.id.etInput)).setText("大家好");
        click(input.getView().findViewById(R.id.tvSend));

        // Sending closes the input dialog and appends the line locally at once, making 3 initial
        // lines + 1 = 4.
        assertNull(shown(InputTxtDialog.class));
        assertEquals(4, words().getAdapter().getItemCount());
        assertEquals("小七：大家好", wordLine(3));
        assertEquals(0, RoomManager.getInstance().getMessages().get(3).getItemType());

        ViewGroup tabs = view(R.id.word_selected_view);
        // Tab 3 keeps none of the four lines. Tab 1 keeps two of them: the entry line and the sent
        // one.
        click(tabs.getChildAt(3));
        assertEquals(0, words().getAdapter().getItemCount());
        assertTrue(tabs.getChildAt(3).isSelected());
        click(tabs.getChildAt(1));
        assertEquals(2, words().getAdapter().getItemCount());
        assertEquals("小七：大家好", wordLine(1));
        // a new line shows only when the picked filter keeps it
        ChatRoomServiceObserver im = NIMClient.getService(ChatRoomServiceObserver.class);
        im.receive(new ChatRoomMessage("chat_1001", null, MsgType.GIFT_ANIM.getValue(), "{\"data\":{\"fromNickname\":\"阿杰\",\"giftName\":\"玫瑰\",\"count\":1}}"));
        im.receive(new ChatRoomMessage("chat_1001", "晚上好", MsgType.TEXT.getValue(), null));
        // Under tab 1 the gift line is filtered out and only the text line is added, giving 2 + 1
        // = 3. The text message carries no extension, so no name is prepended.
        assertEquals(3, words().getAdapter().getItemCount());
        assertEquals("晚上好", wordLine(2));
        click(tabs.getChildAt(0));
        // Tab 0 shows everything: 3 initial lines + sent + gift + text = 6.
        assertEquals(6, words().getAdapter().getItemCount());
    }

    private static TyMsgBean lineFrom(String userId, String nickname, String text) {
        // This builds an incoming line of message type 0, whose sender comes from the remote
        // extension's userId and nickname.
        ChatRoomMessage message = new ChatRoomMessage("chat_1001", text, 0, null);
        Map<String, Object> ext = new HashMap<>();
        ext.put("userId", userId);
        ext.put("nickname", nickname);
        message.setRemoteExtension(ext);
        return new TyMsgBean(message);
    }

    @Test
    public void newLinesWhileScrolledUpCountInTheBadgeAndItsTapScrollsDown() {
        enter("1001");
        for (int i = 0; i < 30; i++) {
            fragment().onNewMessage(lineFrom("10003", "糖糖", "第" + i + "条"));
            // Waiting for layout after each line lets the list keep following the bottom, so no
            // badge is raised.
            await(() -> !words().isLayoutRequested());
        }
        await(() -> !words().isLayoutRequested());
        TextView badge = view(R.id.tvNewMsgCount);
        assertEquals(View.GONE, badge.getVisibility());

        words().scrollToPosition(0);
        await(() -> !words().isLayoutRequested());
        fragment().onNewMessage(lineFrom("10003", "糖糖", "新消息"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1条新消息", badge.getText().toString());
        // The badge counts from 1; after 98 more lines it holds 99 and shows the capped "99+"
        // text.
        for (int i = 0; i < 98; i++) {
            fragment().onNewMessage(lineFrom("10003", "糖糖", "又一条"));
        }
        assertEquals("99+条新消息", badge.getText().toString());

        click(badge);
        await(() -> !words().isLayoutRequested());
        RecyclerView list = words();
        // A one-pixel nudge fires a scroll event after the jump to the bottom, and the badge is
        // then hidden.
        list.scrollBy(0, 1);
        await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aNameOpensTheUserCardAndTheAtFillsTheInput() {
        enter("1001");
        fragment().onNewMessage(lineFrom("10003", "糖糖", "你好"));
        // The new line sits at position 3, after the three initial ones. wordLine is called here
        // only to get it bound.
        wordLine(3);
        View line = words().findViewHolderForAdapterPosition(3).itemView;
        click(line.findViewById(R.id.tvWordName));
        assertEquals("10003", shown(UserInfoDialog.class).getArguments().getString("userId"));
        shown(UserInfoDialog.class).dismiss();
        await(() -> shown(UserInfoDialog.class) == null);

        // The @ control opens the input prefilled with the sender's nickname followed by a space.
        click(line.findViewById(R.id.tvWordAt));
        EditText input = shown(InputTxtDialog.class).getView().findViewById(R.id.etInput);
        assertEquals("@糖糖 ", input.getText().toString());
    }

    @Test
    public void micUpOpenCloseAndDownGoThroughTheServer() {
        grantMic();
        enter("1001");
        // Seats 0 and 1 are taken and seat 2 is locked, so the user lands on seat 3, the first
        // free one.
        click(R.id.micUp);
        await(() -> "下麦".equals(text(R.id.micUp)));
        assertEquals("小七", seatName(seats().get(3)));
        assertEquals(View.VISIBLE, view(R.id.ivMicStatus).getVisibility());
        assertTrue(RoomManager.getInstance().isMicOpen());
        assertFalse(RtcEngine.get().isMuted());

        click(R.id.ivMicStatus);
        await(() -> "已闭麦".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RoomManager.getInstance().isMicOpen());
        assertTrue(RtcEngine.get().isMuted());
        // Closing the mic mutes the voice engine and is also stored on the server as the seat's
        // mute flag.
        assertTrue(seatState("1001", 3).get("mute").getAsBoolean());
        assertEquals(R.drawable.room_icon_mic_close, shadowOf(((android.widget.ImageView) view(R.id.ivMicStatus)).getDrawable()).getCreatedFromResId());

        click(R.id.ivMicStatus);
        await(() -> "已开麦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.room_icon_bottom_open_mic, shadowOf(((android.widget.ImageView) view(R.id.ivMicStatus)).getDrawable()).getCreatedFromResId());

        click(R.id.micUp);
        await(() -> "上麦".equals(text(R.id.micUp)));
        assertEquals("3号麦", seatName(seats().get(3)));
        assertEquals(View.GONE, view(R.id.ivMicStatus).getVisibility());
    }

    @Test
    public void micUpAsksForTheMicrophoneFirstAndAFullRoomIsRefused() {
        enter("1001");
        click(R.id.micUp);
        Dialog ask = latestDialog();
        assertEquals("麦克风权限申请", ((TextView) ask.findViewById(com.obrivex.module_base.R.id.tvTitle)).getText().toString());
        click(ask.findViewById(com.obrivex.module_base.R.id.tvNegative));
        // Declining the permission request sends nothing, so the backend holds no seat for 10001.
        assertNull(seatStateOf("1001", "10001"));

        grantMic();
        // Seats 3 to 8 are filled, and with 0 and 1 taken and 2 locked, no seat is left.
        for (int i = 3; i < 9; i++) {
            seatState("1001", i).addProperty("userId", "10004");
        }
        click(R.id.micUp);
        await(() -> "暂无空闲麦位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上麦", text(R.id.micUp));
    }

    @Test
    public void seatTapsOpenTheCardOrTheSeatMenuAndAManagerGoesStraightUp() {
        grantMic();
        enter("1001");
        click(seats().get(1));
        assertEquals("10003", shown(UserInfoDialog.class).getArguments().getString("userId"));
        shown(UserInfoDialog.class).dismiss();
        await(() -> shown(UserInfoDialog.class) == null);

        // Seat 2 is locked: its menu shows so in the title, and the server refuses the up request.
        click(seats().get(2));
        OpatateMicDialog locked = shown(OpatateMicDialog.class);
        assertEquals("2号麦（已锁定）", ((TextView) locked.getView().findViewById(R.id.tvDialogTitle)).getText().toString());
        click(locked.getView().findViewById(R.id.tvUpMic));
        await(() -> "麦位已锁定".equals(ShadowToast.getTextOfLatestToast()));

        click(seats().get(5));
        click(shown(OpatateMicDialog.class).getView().findViewById(R.id.tvUpMic));
        await(() -> "小七".equals(seatName(seats().get(5))));
        click(R.id.iv_finish);
        // Closing the room frees the seat and removes the user from the members on the server.
        assertNull(seatStateOf("1001", "10001"));
        assertFalse(roomState("1001").getAsJsonArray("members").toString().contains("10001"));

        // As a manager re-entering, the user is back off the mic, and a free seat is taken
        // directly with no menu.
        roomState("1001").getAsJsonArray("managers").add("10001");
        enter("1001");
        assertEquals("上麦", text(R.id.micUp));
        assertEquals("5号麦", seatName(seats().get(5)));
        click(seats().get(4));
        await(() -> "小七".equals(seatName(seats().get(4))));
        assertNull(shown(OpatateMicDialog.class));
    }

    @Test
    public void followTogglesThroughTheServer() {
        enter("1001");
        click(R.id.tvRoomFollow);
        await(() -> "已收藏".equals(text(R.id.tvRoomFollow)));
        assertEquals("收藏至首页【房间】-【收藏】", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.tvRoomFollow).isSelected());
        // The follow is stored server-side in likedBy. Un-following empties it again.
        assertTrue(roomState("1001").getAsJsonArray("likedBy").toString().contains("10001"));

        click(R.id.tvRoomFollow);
        await(() -> "收藏".equals(text(R.id.tvRoomFollow)));
        assertFalse(view(R.id.tvRoomFollow).isSelected());
        assertEquals("[]", roomState("1001").getAsJsonArray("likedBy").toString());
    }

    @Test
    public void closeLeavesTheRoomChatAndVoiceAndFinishes() {
        enter("1001");
        click(R.id.iv_finish);
        assertTrue(ac.isFinishing());
        assertNull(RoomManager.getInstance().getRoomInfo());
        assertNull(NIMClient.getService(ChatRoomService.class).getRoomId());
        assertNull(RtcEngine.get().getChannel());
        assertTrue(RoomManager.getInstance().getMessages().isEmpty());
    }
}

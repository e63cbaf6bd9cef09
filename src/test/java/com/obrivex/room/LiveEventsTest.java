/*
 * Feeds chat room messages, voice engine callbacks and IM profile changes into an entered room,
 * then checks what the room screen and RoomManager show. deliver wraps a payload as {"data":
 * payload} in a ChatRoomMessage for a channel and subtype and passes it to the chat room observer,
 * so a test writes only the payload. The overloads without a channel fix it to chat_1001, the chat
 * room of room 1001, which is the room every test enters. Voice events go straight to the handler
 * the engine holds. After an ordinary entry the room holds three chat lines, so a new line lands
 * at index 3.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obrivex.module_base.base_dialog.OpenRedPackDialog;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.stub.signin.SignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * What reaches a room from the IM chat room and the voice engine, delivered through their stand-ins.
 */
public class LiveEventsTest extends RoomTest {

    /**
     * The payload is spliced in unescaped, so data must itself be valid JSON: an object, an array
     * or "{}".
     */
    private static void deliver(String channel, int subtype, String data) {
        NIMClient.getService(ChatRoomServiceObserver.class).receive(new ChatRoomMessage(channel, null, subtype, "{\"data\":" + data + "}"));
        await(() -> true);
    }

    /**
     * Sends the type's numeric value as the subtype.
     */
    private static void deliver(MsgType type, String data) {
        deliver("chat_1001", type.getValue(), data);
    }

    private RecyclerView words() {
        return view(R.id.word_list);
    }

    private String event() {
        return text(R.id.tvRoomEvent);
    }

    @Test
    public void aLineFromAnotherMemberIsShownAndKeptForTheFilters() {
        enter("1001");
        // A text line carries its text and no attachment. The sender's id and nickname travel in
        // the remote extension, and the name shown in front of the line is taken from there.
        ChatRoomMessage line = new ChatRoomMessage("chat_1001", "晚上好", MsgType.TEXT.getValue(), null);
        Map<String, Object> from = new HashMap<>();
        from.put("userId", "10003");
        from.put("nickname", "糖糖");
        line.setRemoteExtension(from);
        NIMClient.getService(ChatRoomServiceObserver.class).receive(line);
        // Position 3 comes right after the room's three opening lines.
        await(() -> words().findViewHolderForAdapterPosition(3) != null);
        assertEquals("糖糖：", ((TextView) words().findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tvWordName)).getText().toString());
        // RoomManager keeps the line as well, and the chat filters draw on those stored lines.
        assertEquals("晚上好", RoomManager.getInstance().getMessages().get(3).getContent());
    }

    @Test
    public void giftsNoticesAndEntriesShowAShortTextOnTheRoom() {
        enter("1001");
        // The event text joins the sender, a verb, the gift name and "x" plus the count.
        deliver(MsgType.GIFT_ANIM, "{\"fromNickname\":\"阿杰\",\"giftName\":\"玫瑰\",\"count\":3}");
        assertEquals("阿杰 送出 玫瑰 x3", event());
        // Idling three seconds of looper time lets the event banner hide itself, so the notice
        // after it must show the banner again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, view(R.id.tvRoomEvent).getVisibility());
        deliver(MsgType.TOP_NOTIFY, "{\"content\":\"全服公告\"}");
        assertEquals("全服公告", event());
        assertEquals(View.VISIBLE, view(R.id.tvRoomEvent).getVisibility());

        // the gift and the notice are chat lines too, under their filters
        android.view.ViewGroup tabs = view(R.id.word_selected_view);
        // Each pair is a filter tab index and the only line that tab should list: tab 2 the gift,
        // tab 3 the notice. These lines have no sender name, so the name view is gone.
        for (String[] filter : new String[][]{{"2", "阿杰 送出 玫瑰 x3"}, {"3", "全服公告"}}) {
            click(tabs.getChildAt(Integer.parseInt(filter[0])));
            assertEquals(1, words().getAdapter().getItemCount());
            await(() -> words().findViewHolderForAdapterPosition(0) != null);
            View line = words().findViewHolderForAdapterPosition(0).itemView;
            assertEquals(View.GONE, line.findViewById(R.id.tvWordName).getVisibility());
            assertEquals(filter[1], ((TextView) line.findViewById(R.id.tvWordContent)).getText().toString());
        }
        click(tabs.getChildAt(0));
        // Tab 0 lists five lines: the three opening lines plus the gift and the notice.
        assertEquals(5, words().getAdapter().getItemCount());
        // An entry message replaces the banner text with its own content.
        deliver(MsgType.ENTER_ROOM, "{\"content\":\"小鹿 进入房间\",\"entryEffect\":\"star\"}");
        assertEquals("小鹿 进入房间", event());
    }

    @Test
    public void theRoomsStateMessagesReachTheScreen() {
        grantMic();
        enter("1001");
        // A hotValue of 23456 shows as 2.3万, that is, in units of ten thousand to one decimal.
        deliver(MsgType.ROOM_SYNC, "{\"hotValue\":23456}");
        assertEquals("热度： 2.3万", text(R.id.tvOnlineNum));
        // An unread count above zero shows the dot. Zero makes it INVISIBLE rather than GONE, so
        // it keeps its space in the bar.
        deliver(MsgType.REMINDER, "{\"unread\":2}");
        assertEquals(View.VISIBLE, view(R.id.tvRepPoint).getVisibility());
        deliver(MsgType.REMINDER, "{\"unread\":0}");
        assertEquals(View.INVISIBLE, view(R.id.tvRepPoint).getVisibility());

        // Seats 1 and 2 are null, so seat 1 falls back to its numbered label. Seat 3 holds 10001,
        // the signed-in user, which is why the mic button shows the take-down label.
        deliver(MsgType.SEAT_LIST, "[{\"seatIndex\":0,\"userId\":\"10002\",\"nickname\":\"阿杰\"},null,null,{\"seatIndex\":3,\"userId\":\"10001\",\"nickname\":\"小七\"}]");
        assertEquals("1号麦", seatName(seats().get(1)));
        assertEquals("小七", seatName(seats().get(3)));
        assertEquals("下麦", text(R.id.micUp));

        // An empty invite payload still opens the confirmation dialog.
        deliver(MsgType.INVITE_UP_MIC, "{}");
        assertEquals("邀请上麦", ((TextView) latestDialog().findViewById(com.obrivex.module_base.R.id.tvMessage)).getText().toString());

        // Clearing the screen empties both the shown list and RoomManager's stored lines.
        deliver(MsgType.CLEAR_SCREEN, "{}");
        assertEquals(0, words().getAdapter().getItemCount());
        assertTrue(RoomManager.getInstance().getMessages().isEmpty());

        // Closing finishes the screen and drops the room from RoomManager and from the chat room
        // service. Entering again starts from the three opening lines.
        deliver(MsgType.ROOM_CLOSE, "{}");
        assertTrue(ac.isFinishing());
        assertNull(RoomManager.getInstance().getRoomInfo());
        assertNull(NIMClient.getService(ChatRoomService.class).getRoomId());
        enter("1001");
        assertEquals(3, words().getAdapter().getItemCount());
    }

    @Test
    public void aRedPacketAddsALineAndOpensThePacket() {
        enter("1001");
        deliver(MsgType.RED_PACKET, "{\"packageId\":\"rp_1001_1\"}");
        OpenRedPackDialog packet = (OpenRedPackDialog) ac.getSupportFragmentManager().findFragmentByTag("OpenRedPackDialog");
        assertNotNull(packet);
        assertEquals(8, RoomManager.getInstance().getMessages().get(3).getItemType());
        click(packet.getView().findViewById(com.obrivex.module_base.R.id.tvOpen));
        await(() -> backend().me().get("coin").getAsInt() == 138);
    }

    @Test
    public void unknownKindsAndOtherRoomsMessagesChangeNothing() {
        enter("1001");
        // Subtype 99 matches no handled type, and the other two messages are for chat_1002, not
        // the room entered. So the hot value stays at its loaded 1.2万 and the list stays at three
        // lines.
        deliver(99, "{\"hotValue\":1}");
        deliver("chat_1002", MsgType.ROOM_SYNC.getValue(), "{\"hotValue\":1}");
        deliver("chat_1002", MsgType.CLEAR_SCREEN.getValue(), "{}");
        assertEquals("热度： 1.2万", text(R.id.tvOnlineNum));
        assertEquals(3, words().getAdapter().getItemCount());
    }

    private static void deliver(int subtype, String data) {
        deliver("chat_1001", subtype, data);
    }

    @Test
    public void theChatRoomsOnlineStatusIsToldAndAReconnectReloadsTheRoom() {
        enter("1001");
        ChatRoomServiceObserver im = NIMClient.getService(ChatRoomServiceObserver.class);
        // The first LOGINED raises no toast. The later one, which follows a broken connection and
        // a retry, toasts success and reloads the room.
        im.changeStatus("chat_1001", StatusCode.LOGINED);
        await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        im.changeStatus("chat_1001", StatusCode.NET_BROKEN);
        await(() -> true);
        assertEquals("当前网络不佳,聊天室断开连接", ShadowToast.getTextOfLatestToast());
        im.changeStatus("chat_1001", StatusCode.LOGINING);
        await(() -> true);
        assertEquals("正在连接聊天服务器...", ShadowToast.getTextOfLatestToast());
        // The title changes on the backend between the retry and the login, so the new name on
        // screen shows that the room was fetched again.
        roomState("1001").addProperty("title", "周末派对（续）");
        im.changeStatus("chat_1001", StatusCode.LOGINED);
        await(() -> "周末派对（续）".equals(text(R.id.tvRoomName)));
        assertEquals("连接聊天服务器成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Stores an IM profile whose extension holds entryEffect and vehicle, the two fields the entry
     * banner reacts to.
     */
    private static void imUser(String account, String name, String effect, String vehicle) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("entryEffect", effect);
        ext.put("vehicle", vehicle);
        NIMClient.getService(UserService.class).putUser(new NimUserInfo(account, name, "", ext));
    }

    @Test
    public void myEntryEffectPlaysOnFirstEntryExceptForCheckers() {
        // my IM profile, as the data file gives it to the IM server
        enter("1001");
        assertEquals("小七 进入房间", event());
        click(R.id.iv_finish);

        // When the effect is the text "null" and a vehicle is set, the banner announces the
        // vehicle instead of the plain entry.
        imUser("im_10001", "小七", "null", "宝马");
        enter("1001");
        assertEquals("座驾 宝马 入场", event());
        click(R.id.iv_finish);

        // After the backend marks the user a checker and the user signs in again, entering shows
        // no banner and keeps two lines instead of three: the user's own entry line is left out.
        backend().me().addProperty("userType", "checker");
        SignIn.signIn();
        await(() -> "checker".equals(com.obrivex.module_base.session.SessionManager.getInstance().getUserInfo().getUserType()));
        enter("1001");
        assertEquals(View.GONE, view(R.id.tvRoomEvent).getVisibility());
        assertEquals(2, RoomManager.getInstance().getMessages().size());
    }

    @Test
    public void theVoiceEngineReportsDelaySpeakersAndNewNames() {
        enter("1001");
        IRtcEngineEventHandler engine = RtcEngine.get().getHandler();
        // Each row pairs a transport delay in ms with the expected dot drawable: 80 green, 150
        // orange, 250 red. The colour thresholds lie between these values.
        int[][] delays = {{80, R.drawable.room_green_circle}, {150, R.drawable.room_orange_circle}, {250, R.drawable.room_red_circle}};
        for (int[] delay : delays) {
            IRtcEngineEventHandler.RemoteAudioStats stats = new IRtcEngineEventHandler.RemoteAudioStats();
            stats.networkTransportDelay = delay[0];
            engine.onRemoteAudioStats(stats);
            // The delay text is awaited rather than read before the icon is compared.
            await(() -> text(R.id.tvDelay).equals(delay[0] + "ms"));
            TextView tvDelay = view(R.id.tvDelay);
            assertEquals(delay[1], shadowOf(tvDelay.getCompoundDrawables()[0]).getCreatedFromResId());
        }

        IRtcEngineEventHandler.AudioVolumeInfo speaker = new IRtcEngineEventHandler.AudioVolumeInfo();
        // uid 10003 is the user on seat 1. With volume 60 that seat is marked as speaking while
        // seat 0 is not.
        speaker.uid = 10003;
        speaker.volume = 60;
        engine.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{speaker}, 60);
        await(() -> seats().get(1).findViewById(R.id.flMicAvatar).isSelected());
        assertFalse(seats().get(0).findViewById(R.id.flMicAvatar).isSelected());

        // Renaming the IM profile changes the seat name without any seat message.
        imUser("im_10003", "糖糖酱", null, null);
        await(() -> "糖糖酱".equals(seatName(seats().get(1))));
        // A seat list without 10003 clears the speaking mark on seat 1.
        deliver(MsgType.SEAT_LIST, "[{\"seatIndex\":0,\"userId\":\"10002\"},null,null,null,null,null,null,null,null]");
        assertFalse(seats().get(1).findViewById(R.id.flMicAvatar).isSelected());
    }
}

/*
 * Opens entries of the room's more-operations menu and other bar buttons, then checks the toast,
 * dialog, started activity or backend room state each one leaves. menu opens the menu and taps an
 * entry by its label, so every call reopens the menu. manage makes the signed-in user, 10001, a
 * manager of a room, and tests call it before enter. The last tests cover the emoji panel and red
 * packet lines, which are stored in RoomManager after the three opening lines.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.base_api.res_data.RoomRedpacketBean;
import com.obrivex.module_base.base_api.res_data.TyMsgBean;
import com.obrivex.module_base.base_dialog.OpenRedPackDialog;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_msg.ConversationDialog;
import com.obrivex.room.activity.SendRedPacketAc;
import com.obrivex.room.ui.dialog.EmojiDialog;
import com.obrivex.room.ui.dialog.GameSelectedDialog;
import com.obrivex.room.ui.dialog.RoomBlackListDialog;
import com.obrivex.room.ui.dialog.RoomMoreOperateDialog;
import com.obrivex.room.ui.dialog.RoomRankDialog;
import com.obrivex.room.ui.dialog.VoiceSettingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * The more-operations menu, the room bar's other dialogs and screens, emojis and red packets.
 */
public class MoreMenuTest extends RoomTest {

    private void menu(String entry) {
        click(R.id.moreBtn);
        tapItem(shown(RoomMoreOperateDialog.class), entry);
    }

    private void manage(String roomId) {
        roomState(roomId).getAsJsonArray("managers").add("10001");
    }

    @Test
    public void clearingThePublicScreenConfirmsAndAFailureIsToasted() {
        enter("1001");
        // Without the manager role the request ends in a permission toast. After leaving, calling
        // manage and entering again, the same request succeeds and empties the chat list.
        menu("清除公屏");
        confirm("确认要清除房间内公屏消息吗？", true);
        await(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.iv_finish);

        manage("1001");
        enter("1001");
        menu("清除公屏");
        confirm("确认要清除房间内公屏消息吗？", true);
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> ((RecyclerView) view(R.id.word_list)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void clearingTheRoomsCharmClearsEveryonesAfterAConfirmation() {
        manage("1001");
        enter("1001");
        menu("清除魅力值");
        confirm("确认要清零房间内用户的魅力值吗？", true);
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The charm state becomes an empty JSON array for the whole room.
        assertEquals("[]", backend().state().getAsJsonArray("charm").toString());
    }

    @Test
    public void theBroadcastEntrySwitchesItOnAndOff() {
        manage("1001");
        enter("1001");
        menu("开启广播");
        // has() is checked first because the broadcast key is absent until the first switch. The
        // entry's label then flips between turning broadcast on and off.
        await(() -> roomState("1001").has("broadcast") && roomState("1001").get("broadcast").getAsBoolean());
        menu("关闭广播");
        await(() -> !roomState("1001").get("broadcast").getAsBoolean());
    }

    @Test
    public void resettingTheRoomStopsTheSeatCountdowns() {
        manage("1001");
        enter("1001");
        menu("重置房间状态");
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset removes countDownEnd from the backend seat, and the seat's countdown text
        // becomes empty.
        assertTrue(!seatState("1001", 1).has("countDownEnd"));
        await(() -> countDown(seats().get(1)).isEmpty());
    }

    @Test
    public void shareShowsTheBoardWithThePlatformsAndTheRoomsLink() {
        enter("1001");
        menu("分享");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board's title joins the room title, its notice and the share link with newlines.
        assertEquals("周末派对\n欢迎来到周末派对，请文明发言\nhttps://h5.example.com/share/room?roomId=1001",
                shadowOf(board).getTitle().toString());
        ListView platforms = board.getListView();
        // The first two list items are the two share platforms, in this order.
        assertEquals("朋友圈", platforms.getAdapter().getItem(0).toString());
        assertEquals("微信好友", platforms.getAdapter().getItem(1).toString());
    }

    @Test
    public void theOtherEntriesAndBarButtonsOpenTheirScreens() {
        enter("1001");
        menu("发红包");
        // The red packet and music entries start activities, checked by the class name in the next
        // started intent. The entries and buttons after them open dialogs instead.
        assertEquals(SendRedPacketAc.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        menu("音乐");
        assertEquals(MusicAc.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        menu("游戏");
        assertNotNull(shown(GameSelectedDialog.class));
        menu("音效");
        assertNotNull(shown(VoiceSettingDialog.class));
        menu("黑名单");
        assertNotNull(shown(RoomBlackListDialog.class));
        click(R.id.tvRoomHot);
        assertNotNull(shown(RoomRankDialog.class));
        click(R.id.conversationIv);
        ConversationDialog conversation = shown(ConversationDialog.class);
        conversation.dismiss();
        await(() -> shown(ConversationDialog.class) == null);
        click(R.id.conversationIv);
        // Opening the conversation again after dismissing it shows the same dialog instance, so
        // the dialog is kept and reused.
        assertSame(conversation, shown(ConversationDialog.class));
    }

    @Test
    public void aPickedEmojiClosesThePanelAndStaysInTheChatThroughTheFilters() {
        enter("1001");
        click(R.id.emojiIv);
        View panel = shown(EmojiDialog.class).getView();
        RecyclerView emojis = panel.findViewById(R.id.rvUsers);
        // The panel lists three emojis, and the one at row 1 is picked.
        await(() -> emojis.getChildCount() == 3);
        click(emojis.getChildAt(1));
        await(() -> shown(EmojiDialog.class) == null);
        TyMsgBean line = RoomManager.getInstance().getMessages().get(3);
        assertEquals(7, line.getItemType());
        assertEquals("emoji/heart", line.getContent());
        List<ChatRoomMessage> sent = NIMClient.getService(ChatRoomService.class).getSent();
        assertEquals(MsgType.EMOJI.getValue(), sent.get(sent.size() - 1).getSubtype());
        assertTrue(sent.get(sent.size() - 1).getAttachStr().contains("emoji/heart"));

        android.view.ViewGroup tabs = view(R.id.word_selected_view);
        click(tabs.getChildAt(1));
        RecyclerView words = view(R.id.word_list);
        // Filter tab 1 lists two lines, and the emoji is one of them.
        assertEquals(2, words.getAdapter().getItemCount());

        // another member's emoji, as the chat room delivers it
        ChatRoomMessage theirs = new ChatRoomMessage("chat_1001", null, MsgType.EMOJI.getValue(), "{\"data\":{\"url\":\"emoji/dice\"}}");
        Map<String, Object> from = new HashMap<>();
        from.put("userId", "10003");
        from.put("nickname", "糖糖");
        theirs.setRemoteExtension(from);
        NIMClient.getService(ChatRoomServiceObserver.class).receive(theirs);
        await(() -> words.findViewHolderForAdapterPosition(2) != null);
        View their = words.findViewHolderForAdapterPosition(2).itemView;
        // Another member's emoji shows as their name followed by a [表情] placeholder, not the url.
        assertEquals("糖糖：[表情]", ((TextView) their.findViewById(R.id.tvWordName)).getText() + ((TextView) their.findViewById(R.id.tvWordContent)).getText().toString());
    }

    @Test
    public void aRedPacketLineOpensThePacketWhichPaysOnlyOnce() {
        enter("1001");
        // The red packet line is built by hand, with item type 8 and only the packet id, and given
        // to the fragment as a new message.
        TyMsgBean packet = new TyMsgBean(new ChatRoomMessage("chat_1001", null, 0, null));
        packet.setItemType(8);
        packet.setRedPacket(new Gson().fromJson("{\"packageId\":\"rp_1001_1\"}", RoomRedpacketBean.class));
        fragment().onNewMessage(packet);
        RecyclerView words = view(R.id.word_list);
        await(() -> words.findViewHolderForAdapterPosition(3) != null);
        click(words.findViewHolderForAdapterPosition(3).itemView);
        View open = shown(OpenRedPackDialog.class).getView();
        click(open.findViewById(com.obrivex.module_base.R.id.tvOpen));
        TextView result = open.findViewById(com.obrivex.module_base.R.id.tvResult);
        // The first opening pays 88 coins, taking the balance from 50 to 138.
        await(() -> "恭喜获得 88 金币".equals(result.getText().toString()));
        assertEquals(138, backend().me().get("coin").getAsInt());

        // A second tap in the same dialog only toasts that the packet was already taken, and the
        // balance stays at 138.
        click(open.findViewById(com.obrivex.module_base.R.id.tvOpen));
        await(() -> "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(138, backend().me().get("coin").getAsInt());
    }
}

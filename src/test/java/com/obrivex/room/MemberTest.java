/*
 * Works the room's member features through the dialogs they open: the user card opened from a seat
 * or a list row, the member menu opened from the card, the online and manager lists, mic
 * invitations and the gift panel. Each test usually edits the backend's room state (members,
 * managers, seats) first, then enters, drives the screen and checks both the screen and what the
 * backend holds afterwards. card returns only once the nickname is filled, and rows waits until
 * every adapter item has a child view, so callers can index the children directly.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.obrivex.module_base.base_api.res_data.InviteBean;
import com.obrivex.room.ui.dialog.MicCoutDownDialog;
import com.obrivex.room.ui.dialog.RoomMoreOperateDialog;
import com.obrivex.room.ui.dialog.RoomOpatateDialog;
import com.obrivex.room.ui.dialog.RoomUserDialog;
import com.obrivex.room.ui.dialog.UserInfoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user card, the member menu, the online and manager lists, invitations and the gift panel.
 */
public class MemberTest extends RoomTest {

    /**
     * An empty nickname means the card has not filled yet, so the lookups below would read stale
     * views.
     */
    private View card() {
        UserInfoDialog card = shown(UserInfoDialog.class);
        await(() -> !((TextView) card.getView().findViewById(R.id.tvNickName)).getText().toString().isEmpty());
        return card.getView();
    }

    private RecyclerView rows(View dialog) {
        RecyclerView rows = dialog.findViewById(R.id.rvUsers);
        // The child count equals the item count only while all rows fit on screen, which holds for
        // the short lists used here.
        await(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    /**
     * The gift panel is read as a plain AlertDialog whose message names the recipients.
     */
    private static String giftPanel() {
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        return ((TextView) panel.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theUserCardShowsTheUserAndItsButtonsClearCharmSendAGiftAndOpenTheMenu() {
        // The signed-in user, 10001, is made a manager of room 1001 before entering.
        roomState("1001").getAsJsonArray("managers").add("10001");
        enter("1001");
        click(seats().get(1));
        View card = card();
        assertEquals("糖糖", ((TextView) card.findViewById(R.id.tvNickName)).getText().toString());
        // On another user's card the take-down button is hidden. On the user's own card, in the
        // next test, the more button is hidden instead.
        assertEquals(View.GONE, card.findViewById(R.id.tvDownMic).getVisibility());

        click(card.findViewById(R.id.tvClearCharm));
        confirm("确认要清零当前用户的魅力值吗？", true);
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The charm list is checked as raw JSON text for the user id.
        assertFalse(backend().state().getAsJsonArray("charm").toString().contains("\"userId\":\"10003\""));

        // Tapping more closes the card before the menu opens, so only the menu is showing.
        click(card.findViewById(R.id.tvMore));
        assertNull(shown(UserInfoDialog.class));
        assertNotNull(shown(RoomOpatateDialog.class));
        shown(RoomOpatateDialog.class).dismiss();

        click(seats().get(1));
        click(card().findViewById(R.id.tvSendGift));
        assertEquals("送给：糖糖", giftPanel());
    }

    @Test
    public void myOwnCardTakesMeDownAfterAConfirmation() {
        grantMic();
        enter("1001");
        // Taking a seat first puts the user on seat 3, whose card is the user's own.
        click(R.id.micUp);
        await(() -> "下麦".equals(text(R.id.micUp)));
        click(seats().get(3));
        View card = card();
        assertEquals(View.GONE, card.findViewById(R.id.tvMore).getVisibility());
        click(card.findViewById(R.id.tvDownMic));
        confirm("确定下麦？", true);
        await(() -> "上麦".equals(text(R.id.micUp)));
        // After the confirmation, the backend no longer has a seat in room 1001 for 10001.
        assertNull(seatStateOf("1001", "10001"));
    }

    /**
     * menuFor opens the card from a seat. menu assumes a card is already showing, from any source.
     */
    private RoomOpatateDialog menuFor(int seat) {
        click(seats().get(seat));
        return menu();
    }

    private RoomOpatateDialog menu() {
        click(card().findViewById(R.id.tvMore));
        return shown(RoomOpatateDialog.class);
    }

    @Test
    public void theMemberMenuConfirmsThenAppliesEachOperationOnTheServerAndTheSeatsShowIt() {
        // Room 1003 gets two extra members, with 10003 on seat 2, so the menu has someone to act
        // on.
        roomState("1003").getAsJsonArray("members").add("10003");
        roomState("1003").getAsJsonArray("members").add("10004");
        seatState("1003", 2).addProperty("userId", "10003");
        enter("1003");

        tapItem(menuFor(2), "设为管理员");
        confirm("确定设置管理员身份？", true);
        await(() -> roomState("1003").getAsJsonArray("managers").toString().contains("10003"));

        tapItem(menuFor(2), "抱下麦");
        // Declining leaves the seat as it was and the menu open, and the next tap reuses that open
        // menu.
        confirm("确定将Ta抱下麦？", false);
        assertEquals("10003", seatState("1003", 2).get("userId").getAsString());
        tapItem(shown(RoomOpatateDialog.class), "抱下麦");
        confirm("确定将Ta抱下麦？", true);
        await(() -> "2号麦".equals(seatName(seats().get(2))));
        assertNull(seatStateOf("1003", "10003"));
        // A confirmed take-down also closes the menu.
        assertNull(shown(RoomOpatateDialog.class));

        // off the mic, the card opens from the online list
        click(R.id.tvOnlineNum);
        click(rows(shown(RoomUserDialog.class).getView()).getChildAt(0));
        // Muting a user who is off the mic only toasts that the user is not on a mic.
        tapItem(menu(), "闭麦");
        await(() -> "该用户不在麦上".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.tvOnlineNum);
        click(rows(shown(RoomUserDialog.class).getView()).getChildAt(0));
        // The user on row 0 of the online list lands on seat 1.
        tapItem(menu(), "抱上麦");
        confirm("确定将Ta抱上麦？", true);
        await(() -> "糖糖".equals(seatName(seats().get(1))));

        tapItem(menuFor(1), "麦位倒计时");
        click(shown(MicCoutDownDialog.class).getView().findViewById(R.id.tvTime30));
        // Both 30s and 29s are accepted, since a second may pass before the check.
        await(() -> countDown(seats().get(1)).matches("(30|29)s"));
        shown(MicCoutDownDialog.class).dismiss();

        // Dismissing the countdown dialog leaves the member menu showing underneath, so this tap
        // goes to that menu.
        tapItem(shown(RoomOpatateDialog.class), "移出房间");
        confirm("确定移出房间？", true);
        await(() -> "移出成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "1号麦".equals(seatName(seats().get(1))));
        assertFalse(roomState("1003").getAsJsonArray("members").toString().contains("10003"));
        // Removal also kicks the member from the chat room, recorded as a channel/account pair.
        assertTrue(NIMClient.getService(ChatRoomService.class).getKicked().contains("chat_1003/im_10003"));
    }

    @Test
    public void theOnlineListShowsTheCountAndItsRowsOpenTheCard() {
        roomState("1001").getAsJsonArray("members").add("10004");
        enter("1001");
        click(R.id.tvOnlineNum);
        View users = shown(RoomUserDialog.class).getView();
        // The count is 3, which includes the added 10004. Row 1 is that user, whose card the tap
        // opens.
        assertEquals("在线用户（3）", ((TextView) users.findViewById(R.id.tvDialogTitle)).getText().toString());
        RecyclerView rows = rows(users);
        assertEquals(3, rows.getChildCount());
        assertEquals("小鹿", ((TextView) rows.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        click(rows.getChildAt(1));
        assertNull(shown(RoomUserDialog.class));
        assertEquals("10004", shown(UserInfoDialog.class).getArguments().getString("userId"));
    }

    @Test
    public void theOnlineCountOpensNothingUntilTheRoomHasLoaded() {
        // the screen as the system brings it back, with the app's room gone and the room loading
        synchronized (backend()) {
            // The screen is launched without entering through the app, and the tap is made inside
            // the same block, so it comes before the room has loaded and must open nothing.
            ac = track(Robolectric.buildActivity(RoomAc.class, new Intent().putExtra("roomId", "1001"))).setup().get();
            view(R.id.tvOnlineNum).performClick();
        }
        assertNull(shown(RoomUserDialog.class));
        await(() -> "周末派对".equals(text(R.id.tvRoomName)));
        click(R.id.tvOnlineNum);
        assertNotNull(shown(RoomUserDialog.class));
    }

    @Test
    public void theManagerListOpensACardAndItsRemoveCancelsTheManager() {
        roomState("1003").getAsJsonArray("members").add("10003");
        roomState("1003").getAsJsonArray("managers").add("10003");
        enter("1003");
        click(R.id.moreBtn);
        tapItem(shown(RoomMoreOperateDialog.class), "管理员");
        // RoomManagerListDialog is used without an import, so it belongs to this package.
        View managers = shown(RoomManagerListDialog.class).getView();
        RecyclerView rows = rows(managers);
        assertEquals("糖糖", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        click(rows.getChildAt(0).findViewById(R.id.tvRemove));
        confirm("确定取消管理员身份？", true);
        // The removed manager's row stays in the list, so tapping it still opens that user's card.
        await(() -> roomState("1003").getAsJsonArray("managers").size() == 0);

        click(rows.getChildAt(0));
        assertNull(shown(RoomManagerListDialog.class));
        assertEquals("10003", shown(UserInfoDialog.class).getArguments().getString("userId"));
    }

    @Test
    public void anInvitationToTheMicIsAcceptedOrDeclined() {
        grantMic();
        enter("1001");
        // Calls the fragment with an empty invite. Declining keeps the user off the seats, and
        // accepting seats the user.
        fragment().onInviteUpMic(new InviteBean());
        confirm("邀请上麦", false);
        assertNull(seatStateOf("1001", "10001"));
        fragment().onInviteUpMic(new InviteBean());
        confirm("邀请上麦", true);
        await(() -> "下麦".equals(text(R.id.micUp)));
        assertNotNull(seatStateOf("1001", "10001"));
    }

    @Test
    public void theGiftButtonOpensThePanelForTheSeatedUsers() {
        enter("1001");
        click(R.id.send_gift_btn);
        // With no seat picked, the panel addresses every seated user, joined with "、".
        assertEquals("送给：阿杰、糖糖", giftPanel());
    }
}

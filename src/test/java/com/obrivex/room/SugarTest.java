/*
 * Covers the sugar game panel, opened from the top banner's second item, and the mic countdown
 * dialog. The panel's view is kept in a field after showPanel, and tests steer the game by editing
 * the backend's "sugar" round and "sugarRecords" list, sending IM notices and tapping the panel.
 * Panel labels, join state and countdown are then checked once the UI catches up.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.base_util.NetworkConfigUtil;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.room.ui.dialog.MicCoutDownDialog;
import com.obrivex.room.ui.dialog.qtgh.QtghHomeDialog;
import com.obrivex.room.ui.dialog.qtgh.QtghJoinDialog;
import com.obrivex.room.ui.dialog.qtgh.QtghRecordDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The sugar game, opened from the room's "SUGARDialog" banner, and the mic countdown dialog.
 */
public class SugarTest extends RoomTest {

    /**
     * This is the view of the shown QtghHomeDialog, set by showPanel and read by panelText. It is
     * null until showPanel has run.
     */
    private View panel;

    private View openPanel() {
        showPanel();
        // An empty join count means the round has not loaded yet, so openPanel waits for it.
        // showPanel alone does not wait, for the test where loading fails.
        await(() -> !panelText(R.id.tvJoinNumber).isEmpty());
        return panel;
    }

    private void showPanel() {
        enter("1001");
        Banner top = view(R.id.banner);
        await(() -> top.getRealCount() == 3);
        // Item 1 of the top banner opens the sugar panel. The page is jumped to without animation,
        // and its holder is clicked once bound.
        top.setCurrentItem(1, false);
        RecyclerView pages = (RecyclerView) top.getViewPager2().getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        click(pages.findViewHolderForAdapterPosition(1).itemView);
        panel = shown(QtghHomeDialog.class).getView();
    }

    private String panelText(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private QtghHomeDialog home() {
        return shown(QtghHomeDialog.class);
    }

    private static JsonObject round() {
        return backend().state().getAsJsonObject("sugar");
    }

    @Test
    public void beforeTheRoundRunsThePanelShowsItsRulesAndTheJoinButton() {
        openPanel();
        // The loaded round has 2 of 3 players, a cost of 50 and two avatars, and the countdown
        // stays hidden until the round runs.
        assertEquals("参与人数：2/3", panelText(R.id.tvJoinNumber));
        assertEquals("参与规则：最低接龙", panelText(R.id.tvRewardRule));
        assertEquals("需要数量：50金币", panelText(R.id.tvRewardNumber));
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.rvJoinUserAvatat)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ivJoin).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.tvJoinStatus).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.llCuntDown).getVisibility());

        // joined, while the round waits for players: the label stands instead of the button
        NIMClient.getService(ChatRoomServiceObserver.class).receive(notice("notify_all", MsgType.FullQTGH.getValue(),
                "{\"status\":0,\"joinCnt\":2,\"allowCnt\":3,\"userIdList\":[10002,10001]}"));
        await(() -> panel.findViewById(R.id.tvJoinStatus).isShown());
        assertEquals("本轮已参加", panelText(R.id.tvJoinStatus));
        assertEquals(View.GONE, panel.findViewById(R.id.ivJoin).getVisibility());
    }

    @Test
    public void theFirstJoinGoesThroughTheJoinDialogAndLaterOnesJoinAtOnce() {
        openPanel();
        click(panel.findViewById(R.id.ivJoin));
        // The join dialog is a child of the panel's fragment manager, so it is looked up there by
        // type.
        QtghJoinDialog join = home().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QtghJoinDialog).map(f -> (QtghJoinDialog) f).findFirst().get();
        assertEquals("50金币", ((TextView) join.getView().findViewById(R.id.tvNumber)).getText().toString());
        click(join.getView().findViewById(R.id.ivJoin));
        await(() -> !join.isAdded());
        // Once this join goes through, the local joined flag is set, the coins are spent, and the
        // third player fills the round, so status becomes 1.
        assertTrue(NetworkConfigUtil.isQtghJoined());
        assertEquals(0, backend().me().get("coin").getAsInt());
        assertEquals(1, round().get("status").getAsInt());

        // the next round: the panel joins without asking
        round().addProperty("status", 0);
        // Index 2 is the join just made, which is removed to leave 2 of 3 again; 50 coins are
        // restored for another join.
        round().getAsJsonArray("joined").remove(2);
        backend().me().addProperty("coin", 50);
        click(panel.findViewById(R.id.ivJoin));
        await(() -> round().getAsJsonArray("joined").size() == 3);
        // Because the flag is already set, the panel joins directly and no dialog is added.
        assertTrue(home().getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aJoinTapBeforeTheRoundHasLoadedOpensNothing() {
        JsonElement sugar;
        synchronized (backend()) {
            // The round is removed under the backend's lock so the panel's load fails. It is put
            // back only after the failure toast.
            sugar = backend().state().remove("sugar");
        }
        showPanel();
        await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend()) {
            backend().state().add("sugar", sugar);
        }
        // The panel holds no round from its failed load, so the join tap opens nothing, even
        // though the backend has the round again.
        click(panel.findViewById(R.id.ivJoin));
        assertTrue(home().getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aRefusedJoinIsToastedAndTheFlagStaysUnset() {
        // 10 coins is below the cost of 50, so the server refuses the join.
        backend().me().addProperty("coin", 10);
        openPanel();
        click(panel.findViewById(R.id.ivJoin));
        QtghJoinDialog join = (QtghJoinDialog) home().getChildFragmentManager().getFragments().get(0);
        click(join.getView().findViewById(R.id.ivJoin));
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the dialog stays open and the joined flag stays unset.
        assertTrue(join.isAdded());
        assertFalse(NetworkConfigUtil.isQtghJoined());
    }

    @Test
    public void aRoundAJoinFillsRunsInTheOpenPanelListsTheAwardsAndEndsIntoTheRecords() {
        backend().me().addProperty("coin", 50);
        openPanel();
        click(panel.findViewById(R.id.ivJoin));
        QtghJoinDialog join = (QtghJoinDialog) home().getChildFragmentManager().getFragments().get(0);
        click(join.getView().findViewById(R.id.ivJoin));
        // This join is the third of three, so the round starts and the panel switches to its
        // countdown.
        await(() -> panel.findViewById(R.id.llCuntDown).getVisibility() == View.VISIBLE);
        assertEquals("本轮已参加", panelText(R.id.tvQtghStatus));
        assertEquals(View.GONE, panel.findViewById(R.id.ivJoin).getVisibility());
        String first = panelText(R.id.tvCuntDown);
        await(() -> !panelText(R.id.tvCuntDown).equals(first));
        int before = Integer.parseInt(first.replace("秒", ""));
        // The countdown ticks in one-second steps, so 45秒 becomes 44秒.
        assertEquals((before - 1) + "秒", panelText(R.id.tvCuntDown));

        RecyclerView awards = panel.findViewById(R.id.rvRecord);
        await(() -> awards.getChildCount() == 3);
        int best = 0;
        for (int i = 0; i < 3; i++) {
            View row = awards.findViewHolderForAdapterPosition(i).itemView;
            String id = ((TextView) row.findViewById(R.id.tvId)).getText().toString();
            // Only the user's own row, ID:10001, is selected.
            assertEquals(id.equals("ID:10001"), row.findViewById(R.id.clContent).isSelected());
            best += row.findViewById(R.id.ivSymble).getVisibility() == View.VISIBLE ? 1 : 0;
            assertTrue(((TextView) row.findViewById(R.id.tvNumber)).getText().toString().startsWith("x"));
        }
        // Exactly one of the three rows shows ivSymble.
        assertEquals(1, best);

        // the round's time runs out on the server's clock: the panel waits for players again
        synchronized (backend()) {
            // Moving startTime back a minute ends the round on the server. The panel then returns
            // to joining with 0 of 3, and the finished round is recorded first in sugarRecords
            // with all three players.
            round().addProperty("startTime", System.currentTimeMillis() - 60_000);
        }
        await(() -> panel.findViewById(R.id.ivJoin).getVisibility() == View.VISIBLE);
        assertEquals("参与人数：0/3", panelText(R.id.tvJoinNumber));
        JsonObject played = backend().state().getAsJsonArray("sugarRecords").get(0).getAsJsonObject();
        assertEquals("第8轮", played.get("title").getAsString());
        assertEquals(3, played.getAsJsonArray("list").size());
    }

    private static ChatRoomMessage notice(String channel, int subtype, String data) {
        // The payload is wrapped under "data", as every IM notice in these tests is.
        return new ChatRoomMessage(channel, null, subtype, "{\"data\":" + data + "}");
    }

    @Test
    public void aFullRoundNoticeOnTheNotifyChannelReplacesThePanelAndOthersChangeNothing() {
        openPanel();
        ChatRoomServiceObserver im = NIMClient.getService(ChatRoomServiceObserver.class);
        String full = "{\"status\":1,\"type\":1,\"joinCnt\":3,\"allowCnt\":3,\"costCoin\":50,\"countDown\":45,\"userIdList\":[10002]}";
        // The right type on the room channel and the wrong type on notify_all both leave the panel
        // unchanged. await(() -> true) only lets the looper run.
        im.receive(notice("chat_1001", MsgType.FullQTGH.getValue(), full));
        im.receive(notice("notify_all", MsgType.FullQTGH.getValue() + 1, full));
        await(() -> true);
        assertEquals(View.GONE, panel.findViewById(R.id.llCuntDown).getVisibility());

        im.receive(notice("notify_all", MsgType.FullQTGH.getValue(), full));
        await(() -> panel.findViewById(R.id.llCuntDown).getVisibility() == View.VISIBLE);
        // 10001 is not in userIdList, so the status shows not joined, and the countdown starts
        // from the notice's 45.
        assertEquals("本轮未参加", panelText(R.id.tvQtghStatus));
        assertEquals("45秒", panelText(R.id.tvCuntDown));
    }

    @Test
    public void recordsPageOnAtTheEndStopAtAShortPageAndRefreshFromTheFirst() {
        openPanel();
        click(panel.findViewById(R.id.ivRecord));
        View records = home().getChildFragmentManager().getFragments().get(0).getView();
        assertNotNull(records);
        RecyclerView list = records.findViewById(com.obrivex.module_base.R.id.recyclerView);
        // The first page has 5 rows.
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("第7轮", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
        // page 2 fails once: reaching the end again asks for it again
        JsonElement rounds = backend().state().remove("sugarRecords");
        // Reaching the last row asks for page 2, which fails while the records are removed.
        list.scrollToPosition(4);
        await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        backend().state().add("sugarRecords", rounds);
        // rows that leave the screen are bound again when they come back
        list.setItemViewCacheSize(0);
        list.scrollToPosition(0);
        await(() -> true);
        list.scrollToPosition(4);
        // Page 2 adds 2 rows, which is fewer than 5, so the list treats itself as complete.
        await(() -> list.getAdapter().getItemCount() == 7);
        // page 2 was short: more past rounds now would fill a third page, were it asked for
        com.google.gson.JsonArray past = rounds.getAsJsonArray();
        for (int i = 0; i < 4; i++) {
            past.add(past.get(0).deepCopy());
        }
        list.scrollToPosition(0);
        await(() -> true);
        // Even with four more records on the server and the last row reached again, no third page
        // is requested and the count stays 7.
        list.scrollToPosition(6);
        await(() -> list.findViewHolderForAdapterPosition(6) != null);
        await(() -> true);
        assertEquals(7, list.getAdapter().getItemCount());

        past.get(0).getAsJsonObject().addProperty("title", "最新一轮");
        ((SmartRefreshLayout) records.findViewById(com.obrivex.module_base.R.id.smartRefreshLayout)).autoRefresh();
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "最新一轮".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString()));
        assertTrue(home().getChildFragmentManager().getFragments().get(0) instanceof QtghRecordDialog);
    }

    @Test
    public void theMicCountDownIsSentForASeatInTheRoomAndNotOutsideOne() {
        // Only a manager gets the countdown through here, so 10001 is made one before entry.
        roomState("1001").getAsJsonArray("managers").add("10001");
        enter("1001");
        MicCoutDownDialog dialog = new MicCoutDownDialog();
        dialog.showDialog(fragment().getChildFragmentManager());
        dialog.setUserId("10003");
        click(dialog.getView().findViewById(R.id.tvTime60));
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // 10003 sits on seat 1. A 60-second countdown ends more than 55 s from now, which leaves
        // room for the clock the clicks advance.
        assertTrue(seatState("1001", 1).get("countDownEnd").getAsLong() > System.currentTimeMillis() + 55_000);

        // 10004 holds no seat in room 1001, so the server refuses.
        dialog.setUserId("10004");
        click(dialog.getView().findViewById(R.id.tvTime10));
        await(() -> "该用户不在麦上".equals(ShadowToast.getTextOfLatestToast()));

        click(dialog.getView().findViewById(R.id.tvCancle));
        // After leaving, a dialog shown from the host sends nothing: seat 0 gets no countDownEnd,
        // and the latest toast still has the not-on-mic text.
        RoomManager.getInstance().leaveRoom();
        MicCoutDownDialog outside = new MicCoutDownDialog();
        outside.showDialog(host().getSupportFragmentManager());
        outside.setUserId("10002");
        click(outside.getView().findViewById(R.id.tvTime30));
        assertNull(seatState("1001", 0).get("countDownEnd"));
        assertEquals("该用户不在麦上", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the PK room, 1006, through its controls and its server messages. Each test edits the
 * room's server-side JSON before or after entering, then polls with await until the screen shows
 * what the backend answered.
 */
package com.obrivex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obrivex.module_base.global.MsgType;
import com.obrivex.room.widget.PkMicView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The PK room: start and end through the server, the score bar, the result icons and who sees the
 * PK bar.
 */
public class PkTest extends RoomTest {

    /**
     * Making user 10001 a manager has to happen before enter, because the room reads its roles on
     * entry. Without it the PK bar stays hidden, as anOrdinaryMemberSeesNoPkBar checks.
     */
    private void enterAsManager() {
        roomState("1006").getAsJsonArray("managers").add("10001");
        enter("1006");
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    @Test
    public void startAndEndMoveThePkAndTheMicView() {
        enterAsManager();
        assertEquals(View.VISIBLE, visibility(R.id.tvStartPk));
        assertEquals(View.GONE, visibility(R.id.tvEndPk));
        await(() -> "准备阶段".equals(text(R.id.tvPkStatus)));
        // With no score on either side, the bar sits at its midpoint.
        assertEquals(50, ((ProgressBar) view(R.id.progressBar)).getProgress());

        click(R.id.tvStartPk);
        await(() -> view(R.id.tvEndPk).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, visibility(R.id.tvStartPk));
        // The start goes through the server, which moves the room's pkStep to 1.
        assertEquals(1, roomState("1006").get("pkStep").getAsInt());
        // This is a prefix match, because the exact second shown depends on how far the clicks and
        // polling have moved the clock.
        await(() -> text(R.id.tvPkStatus).startsWith("PK 04:5"));

        // a name for a seat past the nine changes nothing
        ((PkMicView) view(R.id.micRv)).setSeatName(9, "小七");

        click(R.id.tvEndPk);
        await(() -> text(R.id.tvPkStatus).startsWith("惩罚 00:5"));
        assertEquals(2, roomState("1006").get("pkStep").getAsInt());
        // No score was ever sent, so the sides are level and ivPkPingju shows instead of ivPkRed.
        assertEquals(View.VISIBLE, visibility(R.id.ivPkPingju));
        assertEquals(View.GONE, visibility(R.id.ivPkRed));

        // on the server's clock the punishment ends, a second PK starts, and its time runs out too
        timeRunsOut();
        await(() -> "准备阶段".equals(text(R.id.tvPkStatus)));
        assertEquals(View.VISIBLE, visibility(R.id.tvStartPk));
        click(R.id.tvStartPk);
        await(() -> text(R.id.tvPkStatus).startsWith("PK "));
        timeRunsOut();
        await(() -> text(R.id.tvPkStatus).startsWith("惩罚 00:5"));
    }

    /**
     * Stamping pkEnd with the current time makes the backend treat the running phase as over. The
     * lock keeps this write from interleaving with the backend's own reads of the same JSON.
     */
    private static void timeRunsOut() {
        synchronized (backend()) {
            roomState("1006").addProperty("pkEnd", System.currentTimeMillis());
        }
    }

    @Test
    public void scoresSetTheBarAsRedsShareAndUpToThreeAvatarsASide() {
        enterAsManager();
        // Red has 30 and blue has 10, so the bar shows red's share: 30 * 100 / (30 + 10) = 75. Red
        // lists four avatars, but only three slots are filled.
        String values = "{\"currentStep\":1,\"pkShowId\":1,\"pkNextSec\":200,\"pkValueList\":["
                + "{\"value\":30,\"avatarts\":[\"\",\"\",\"\",\"\"]},{\"value\":10,\"avatarts\":[\"\"]}]}";
        NIMClient.getService(ChatRoomServiceObserver.class).receive(
                new ChatRoomMessage("chat_1006", null, MsgType.PK_VALUE.getValue(), "{\"data\":" + values + "}"));
        await(() -> "30".equals(text(R.id.tvRed)));
        assertEquals("10", text(R.id.tvBule));
        assertEquals(75, ((ProgressBar) view(R.id.progressBar)).getProgress());
        assertEquals(View.VISIBLE, visibility(R.id.ivRed3));
        assertEquals(View.VISIBLE, visibility(R.id.ivBule1));
        // The unused slot is INVISIBLE rather than GONE, so it still takes its space.
        assertEquals(View.INVISIBLE, visibility(R.id.ivBule2));
    }

    @Test
    public void atThePunishmentStepTheWinnersIconIsSelected() {
        // Step 2 and a result of 12 for red against 40 for blue are set before entry, so the room
        // opens in the punishment step with blue ahead.
        roomState("1006").addProperty("pkStep", 2);
        roomState("1006").add("pkResult", JsonParser.parseString("[{\"value\":12,\"avatarts\":[]},{\"value\":40,\"avatarts\":[]}]"));
        enterAsManager();
        assertEquals(View.GONE, visibility(R.id.tvStartPk));
        assertEquals(View.VISIBLE, visibility(R.id.tvEndPk));
        assertTrue(view(R.id.ivPkBule).isSelected());
        assertFalse(view(R.id.ivPkRed).isSelected());
        assertEquals(View.VISIBLE, visibility(R.id.ivPkRed));
        assertEquals(View.GONE, visibility(R.id.ivPkPingju));
    }

    @Test
    public void anOrdinaryMemberSeesNoPkBar() {
        enter("1006");
        assertEquals(View.GONE, visibility(R.id.llPKOp));
    }

    @Test
    public void aRefusedStartIsToastedAndTheButtonsStay() {
        enterAsManager();
        // The server's step changes only after entry, so the screen still offers start while the
        // server refuses it.
        roomState("1006").addProperty("pkStep", 1);
        click(R.id.tvStartPk);
        await(() -> "PK已开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, visibility(R.id.tvStartPk));
    }
}

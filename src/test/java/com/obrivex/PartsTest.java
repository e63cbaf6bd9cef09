package com.obrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.imuxuan.floatingview.utils.SystemUtils;
import com.obrivex.module_base.base_api.res_data.ConversationRecommandUser;
import com.obrivex.module_base.base_api.res_data.GiftWallItemBean;
import com.obrivex.module_base.base_api.res_data.RoomItemInfo;
import com.obrivex.module_base.base_gift.widget.FloatingMagnetView;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_home.adapters.RecommandRoomListAdapter;
import com.obrivex.module_home.adapters.SearchHistoryAdapter;
import com.obrivex.module_home.dialog.FirstPayDialog;
import com.obrivex.module_mine.GiftWallShowDialog;
import com.obrivex.module_mine.adapters.UserInfoGiftWallAdapter;
import com.obrivex.module_msg.MsgRecommandUserListAdapter;
import com.obrivex.room.RoomAc;
import com.obrivex.room.activity.CharmValueListDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts that screens outside this code show: each on a plain host activity, with the data
 * those screens would hand them (from the backend stand-in's data file).
 */
public class PartsTest extends AppTest {

    /** The backend data file's list under that key. */
    public static <T> List<T> data(String key, Class<T> type) {
        // state() is read when data is called, so entries a test added beforehand are included.
        JsonArray array = backend().state().getAsJsonArray(key);
        // TypeToken.getParameterized builds the runtime type List<type>, so Gson makes each
        // element an instance of type rather than a generic map.
        return new Gson().fromJson(array, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Raw types let one helper take any adapter whatever its item type; the caller must pass data
     * whose elements fit that adapter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private RecyclerView list(BaseQuickAdapter adapter, List data) {
        AppCompatActivity host = host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // The await runs the main looper until one child is bound per item, so every data list
        // used here must fit on the host screen, or the count is never reached and the test fails
        // after five seconds.
        adapter.setNewInstance(data);
        await(() -> list.getChildCount() == data.size());
        return list;
    }

    private static String text(View parent, int id) {
        // A missing id gives a NullPointerException and a view that is no TextView gives a
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // performClick runs the listener at once; await(() -> true) then returns only once the
        // looper is idle and no call waits, so whatever the click posted or requested has
        // finished.
        view.performClick();
        await(() -> true);
    }

    @Test
    public void giftWallDialogPagesThroughTheGiftsAndOnlyItsCloseButtonDismissesIt() {
        AppCompatActivity host = host();
        GiftWallShowDialog dialog = new GiftWallShowDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        // The dialog starts on entry 0 of the gift list; an owned gift has no colour filter on its
        // icon, while an unowned one is greyed with a filter.
        dialog.showGiftAt(0, data("giftWall", GiftWallItemBean.class));
        View view = dialog.getView();
        assertEquals("玫瑰", text(view, com.obrivex.module_mine.R.id.tvName));
        assertEquals("100金币", text(view, com.obrivex.module_mine.R.id.tvPrice));
        assertEquals("已获得", text(view, com.obrivex.module_mine.R.id.tvShow));
        ImageView icon = view.findViewById(com.obrivex.module_mine.R.id.ivGift);
        assertNull(icon.getColorFilter());

        // On the first entry ivPre does not move and only toasts.
        tap(view.findViewById(com.obrivex.module_mine.R.id.ivPre));
        assertEquals("最前一页", ShadowToast.getTextOfLatestToast());
        tap(view.findViewById(com.obrivex.module_mine.R.id.ivNext));
        assertEquals("跑车", text(view, com.obrivex.module_mine.R.id.tvName));
        assertEquals("未获得", text(view, com.obrivex.module_mine.R.id.tvShow));
        assertNotNull(icon.getColorFilter());
        tap(view.findViewById(com.obrivex.module_mine.R.id.ivNext));
        tap(view.findViewById(com.obrivex.module_mine.R.id.ivNext));
        assertEquals("最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals("城堡", text(view, com.obrivex.module_mine.R.id.tvName));

        // The down and up events make one back press; await runs what they posted before isShowing
        // is checked, and only ivClose then removes the fragment.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> true);
        assertTrue(dialog.getDialog().isShowing());
        tap(view.findViewById(com.obrivex.module_mine.R.id.ivClose));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void giftWallGridShowsCountsAndGreysWhatIsNotOwned() {
        // The first two giftWall entries are the owned and the unowned gift seen in the dialog
        // test.
        RecyclerView list = list(new UserInfoGiftWallAdapter(), data("giftWall", GiftWallItemBean.class));
        View rose = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("玫瑰", text(rose, com.obrivex.module_mine.R.id.tvGiftname));
        assertEquals("x3", text(rose, com.obrivex.module_mine.R.id.tvNum));
        assertNull(((ImageView) rose.findViewById(com.obrivex.module_mine.R.id.ivGift)).getColorFilter());
        View car = list.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(((ImageView) car.findViewById(com.obrivex.module_mine.R.id.ivGift)).getColorFilter());
    }

    @Test
    public void firstPayOpensTheFirstPageAndIgnoresAnOutsideTouch() {
        AppCompatActivity host = host();
        FirstPayDialog dialog = new FirstPayDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        // Dialog has no getter for this flag, so it is read from Robolectric's shadow.
        assertFalse(shadowOf(dialog.getDialog()).isCancelableOnTouchOutside());
        tap(dialog.getView().findViewById(com.obrivex.module_home.R.id.ivPay));
        // getNextStartedActivity also takes the intent off the queue, so it cannot be mistaken for
        // a later screen.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationUtils.ACTION_ROUTE, page.getAction());
        assertEquals("first", page.getStringExtra("router"));
        tap(dialog.getView().findViewById(com.obrivex.module_home.R.id.ivClose));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void charmListLoadsTheContributorsAndOpensTheirProfile() {
        // a giver of two gifts is one row with their sum
        backend().state().getAsJsonArray("charm").add(com.google.gson.JsonParser.parseString("{\"roomId\":\"1001\",\"userId\":\"10002\",\"fromUserId\":\"10003\",\"value\":250}"));
        AppCompatActivity host = host();
        CharmValueListDialog dialog = new CharmValueListDialog();
        dialog.showDialog(host.getSupportFragmentManager());
        // loadCharmValues asks the backend; three rows are awaited. With the added 250 from 10003,
        // the first row's total of 370 means the data file's other gift from 10003 to 10002 in
        // room 1001 is worth 120.
        dialog.loadCharmValues("1001", "10002");
        RecyclerView list = dialog.getView().findViewById(com.obrivex.room.R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("糖糖", text(top, com.obrivex.room.R.id.tvName));
        assertEquals("贡献值：370", text(top, com.obrivex.room.R.id.tvCharm));
        // The profile route carries the giver's fromUserId, not the receiving userId.
        tap(top);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("user/info", profile.getStringExtra("router"));
        assertEquals("10003", profile.getStringExtra("userId"));
    }

    @Test
    public void aRecommendedRoomShowsItsLockLogsTheTapAndEntersTheRoom() {
        // RoomManager's singleton outlives a test, so leaving any room first makes the tap take
        // the path of entering a new one.
        RoomManager.getInstance().leaveRoom();
        RecyclerView list = list(new RecommandRoomListAdapter(), data("recommendRooms", RoomItemInfo.class));
        View open = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("阿杰", text(open, com.obrivex.module_home.R.id.tvRoomHostName));
        assertEquals(View.GONE, open.findViewById(com.obrivex.module_home.R.id.ivLock).getVisibility());
        View secret = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, secret.findViewById(com.obrivex.module_home.R.id.ivLock).getVisibility());

        tap(secret);
        // ShadowLog keeps what the app wrote to android.util.Log. open() then checks that the tap
        // started RoomAc and builds it from that intent.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("event room_list not 1004")));
        RoomAc room = open(RoomAc.class);
        assertEquals("心动相亲", ((TextView) room.findViewById(com.obrivex.room.R.id.tvRoomName)).getText().toString());
    }

    @Test
    public void searchHistoryReportsTheRowAndItsDeleteButton() {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter();
        List<String> reported = new ArrayList<>();
        // The listener records calls in order; if the delete button's click also reached
        // onItemClick, reported would hold a third entry.
        adapter.setListener(new SearchHistoryAdapter.SearchHistoryListener() {
            @Override
            public void onDeleteClick(String item) {
                reported.add("delete " + item);
            }

            @Override
            public void onItemClick(String item) {
                reported.add("open " + item);
            }
        });
        RecyclerView list = list(adapter, data("searchHistory", String.class));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小鹿", text(row, com.obrivex.module_home.R.id.tvContent));
        tap(row.findViewById(com.obrivex.module_home.R.id.ivDeleteItem));
        tap(row);
        assertEquals("[delete 小鹿, open 小鹿]", reported.toString());
    }

    @Test
    public void aRecommendedUserShowsTheirNameAndEntersTheirRoom() {
        // Same room reset as above: the tap on a user must enter that user's own room.
        RoomManager.getInstance().leaveRoom();
        RecyclerView list = list(new MsgRecommandUserListAdapter(), data("recommendUsers", ConversationRecommandUser.class));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小鹿", text(row, com.tm.module_msg.R.id.tvName));
        tap(row);
        RoomAc room = open(RoomAc.class);
        assertEquals("小鹿的个人房", ((TextView) room.findViewById(com.obrivex.room.R.id.tvRoomName)).getText().toString());
    }

    @Test
    public void theFloatingViewFollowsTheFingerInsideItsParentAndSnapsToTheNearerSide() {
        AppCompatActivity host = host();
        FrameLayout parent = new FrameLayout(host);
        FloatingMagnetView floating = new FloatingMagnetView(host);
        // The view is 100 by 100 at the parent's top-left corner, so it starts at x 0 and y 0.
        parent.addView(floating, new FrameLayout.LayoutParams(100, 100));
        host.setContentView(parent);
        await(() -> parent.getWidth() > 0);
        int statusBar = SystemUtils.getStatusBarHeight(host);

        // It moves by the finger's difference: 50,50 to 150,300 puts it at 100,250. The second
        // drag's −800 in y is clamped at the status bar height. The third drag's huge y is clamped
        // at the parent height minus the view's 100.
        drag(floating, 50, 50, 150, 300);
        assertEquals(100f, floating.getX(), 0.5f);
        assertEquals(250f, floating.getY(), 0.5f);
        drag(floating, 150, 300, 120, -500);
        assertEquals(statusBar, floating.getY(), 0.5f);
        drag(floating, 120, statusBar + 50, 120, 100000);
        assertEquals(parent.getHeight() - 100, floating.getY(), 0.5f);

        // x is 100 − 30 = 70 after the second drag, which is nearer the left side, so the release
        // snaps to EDGE_MARGIN. The last drag adds width − 100, which puts the view on the right
        // half, so that release snaps right.
        release(floating);
        await(() -> Math.abs(floating.getX() - FloatingMagnetView.EDGE_MARGIN) < 0.5f);
        drag(floating, 80, 500, parent.getWidth() - 20, 500);
        release(floating);
        await(() -> Math.abs(floating.getX() - (parent.getWidth() - 100 - FloatingMagnetView.EDGE_MARGIN)) < 0.5f);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Each drag is a fresh gesture: a DOWN at the start point, then one MOVE 10 ms later to
        // the end point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    private static void release(View view) {
        // The snap is checked by awaiting the position, not read at once, so it is expected to
        // finish through the main looper.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

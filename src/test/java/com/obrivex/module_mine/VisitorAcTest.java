/*
 * Drives the visitor screen through its tabs and checks the rows against the backend's visitor
 * data. Each tab is a pager page whose fragment holds a refreshable list. openTab opens the screen
 * on a given tab and stores it in ac, which every other helper reads, so openTab must run before
 * any of them. list and row always read the page the pager shows now, and row scrolls before it
 * reads so that rows off screen get bound. Some tests edit backend state, or hold the backend's
 * lock, to control what a page request returns and when.
 */
package com.obrivex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrivex.AppTest;
import com.obrivex.module_base.base_util.NavigationUtils;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_base.widget.BaseFragmentAdapter;
import com.obrivex.module_mine.activity.VisitorAc;
import com.obrivex.room.RoomAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class VisitorAcTest extends AppTest {

    private VisitorAc ac;

    /**
     * Starts the screen through its own start entry with the tab index, then takes the opened
     * instance. Opening again replaces ac, so later lookups go to the new screen.
     */
    private VisitorAc openTab(int index) {
        VisitorAc.start(host(), index);
        ac = open(VisitorAc.class);
        return ac;
    }

    private ViewPager pager() {
        return ac.findViewById(R.id.viewPager);
    }

    /** The list of the tab shown. */
    private RecyclerView list() {
        return page(pager().getCurrentItem()).findViewById(com.obrivex.module_base.R.id.recyclerView);
    }

    /**
     * Goes through the pager's adapter for the fragment at that index and returns its root view,
     * which exists only once that fragment has been created.
     */
    private View page(int index) {
        return ((BaseFragmentAdapter) pager().getAdapter()).getItem(index).getView();
    }

    /**
     * Scrolls first because a RecyclerView keeps view holders only for rows near the screen. The
     * wait covers the layout pass after the scroll, and the holder is looked up again so that the
     * bound view is returned.
     */
    private View row(int position) {
        list().scrollToPosition(position);
        await(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside that row; otherwise the cast or the lookup fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabPickedShowsItsFirstPageThenTheNextAtTheEnd() {
        openTab(0);
        assertEquals(0, pager().getCurrentItem());
        assertTrue(((ViewGroup) ac.findViewById(R.id.tabLayout)).getChildAt(0).isSelected());
        // The count is awaited rather than read, because the list fills only after the screen has
        // opened.
        await(() -> list().getAdapter().getItemCount() == 13);
        View first = row(0);
        assertEquals("阿杰", text(first, R.id.tvNickName));
        assertEquals("1次", text(first, R.id.tvContent1));
        assertEquals("1分钟前", text(first, R.id.tvTime));
        // Row 10 lies past the first screenful, so reading it scrolls the list down.
        assertEquals("一一", text(row(10), R.id.tvNickName));

        // Opening with index 2 checks that the index picks the pager page. The rows on that tab
        // are rooms, with the room title in the name view and a member name in the content view.
        openTab(2);
        assertEquals(2, pager().getCurrentItem());
        await(() -> list().getAdapter().getItemCount() == 3);
        View room = row(0);
        assertEquals("周末派对", text(room, R.id.tvNickName));
        assertEquals("阿杰", text(room, R.id.tvContent));
    }

    @Test
    public void aShortPageEndsPaging() {
        openTab(0);
        await(() -> list().getAdapter().getItemCount() == 13);
        // The visitors array is read live from backend state, so the copies added below are what a
        // further page request would get.
        JsonArray visitors = backend().state().getAsJsonArray("visitors");
        // enough older visits for a third page, were one asked for
        for (int i = 0; i < 10; i++) {
            JsonObject visit = visitors.get(0).getAsJsonObject().deepCopy();
            visit.addProperty("minutesAgo", 100000 + i);
            visitors.add(visit);
        }
        // Scrolling to the last row, back to the top and down again gives the list two chances to
        // ask for more.
        row(12);
        row(0);
        row(12);
        await(() -> true);
        // The count is still 13: the short page stopped paging, even though the backend now has
        // more visits.
        assertEquals(13, list().getAdapter().getItemCount());
    }

    @Test
    public void aPageAnsweredAfterARefreshIsTakenAsThePageAskedFor() throws Exception {
        openTab(0);
        await(() -> list().getAdapter().getItemCount() == 13);
        SmartRefreshLayout refresh = page(0).findViewById(com.obrivex.module_base.R.id.smartRefreshLayout);
        // The listener is read by reflection from the refresh layout's private field. If the
        // refresh library renames that field, this test fails even though the screen still works.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        OnRefreshListener pull = (OnRefreshListener) listener.get(refresh);
        // a pull to refresh shows page 1, whose last row asks for page 2; that answer waits until
        // the next pull has gone out
        pull.onRefresh(refresh);
        answered();
        // While the backend's monitor is held, the main looper is idled until calls() is non-zero,
        // failing after 100 rounds.
        synchronized (backend()) {
            for (int i = 0; calls() == 0; i++) {
                assertTrue(i < 100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        answered();
        // This second pull goes out after the page-2 request. The rows read afterwards must still
        // look like a first load, with the newest visit at the top and the same row at index 10.
        pull.onRefresh(refresh);
        await(() -> list().getAdapter().getItemCount() == 13);
        assertEquals("1分钟前", text(row(0), R.id.tvTime));
        assertEquals("一一", text(row(10), R.id.tvNickName));
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        // Removing the visitors key makes the first load fail, which shows a toast and leaves the
        // list empty. The removed array is kept so it can be put back for the retry.
        JsonArray visitors = backend().state().remove("visitors").getAsJsonArray();
        openTab(1);
        await(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list().getAdapter().getItemCount());

        backend().state().add("visitors", visitors);
        ((SmartRefreshLayout) page(1).findViewById(com.obrivex.module_base.R.id.smartRefreshLayout)).autoRefresh();
        await(() -> list().getAdapter().getItemCount() == 4);
        View first = row(0);
        assertEquals("南风", text(first, R.id.tvNickName));
        assertEquals("今天也要开心", text(first, R.id.tvContent));
    }

    @Test
    public void aUserRowOpensTheProfileAndARoomRowEntersTheRoom() {
        openTab(1);
        await(() -> list().getAdapter().getItemCount() == 4);
        row(1).performClick();
        // The profile opens through a route intent: action ACTION_ROUTE, with the router path and
        // the user id as extras.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationUtils.ACTION_ROUTE, profile.getAction());
        assertEquals("user/info", profile.getStringExtra("router"));
        assertEquals("10009", profile.getStringExtra("userId"));

        // Clears any room RoomManager holds before a room row is tapped.
        RoomManager.getInstance().leaveRoom();
        pager().setCurrentItem(2);
        await(() -> list().getAdapter().getItemCount() == 3);
        row(2).performClick();
        RoomAc room = open(RoomAc.class);
        assertEquals("PK 擂台", ((TextView) room.findViewById(com.obrivex.room.R.id.tvRoomName)).getText().toString());
    }
}

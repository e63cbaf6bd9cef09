/*
 * Renders one screen, chosen by the start system property, for manual inspection rather than
 * assertion. start opens it the way the app does, then idles the main looper for a fixed time. It
 * then prints the visible texts of the activity and of each dialog collected on the way, and draws
 * each of them into a PNG. GraphicsMode NATIVE makes draw() produce real pixels for those files.
 */
package com.obrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrivex.module_base.base_api.res_data.ConversationRecommandUser;
import com.obrivex.module_base.base_api.res_data.GiftWallItemBean;
import com.obrivex.module_base.base_api.res_data.RoomItemInfo;
import com.obrivex.module_base.base_gift.widget.FloatingMagnetView;
import com.obrivex.module_home.adapters.RecommandRoomListAdapter;
import com.obrivex.module_home.adapters.SearchHistoryAdapter;
import com.obrivex.module_home.dialog.FirstPayDialog;
import com.obrivex.module_mine.GiftWallShowDialog;
import com.obrivex.module_mine.adapters.UserInfoGiftWallAdapter;
import com.obrivex.module_msg.MsgRecommandUserListAdapter;
import com.obrivex.room.activity.CharmValueListDialog;
import com.youth.banner.Banner;

import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_home.activity.ExchangeAc;
import com.obrivex.module_mine.activity.VisitorAc;
import com.obrivex.room.RoomAc;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * README "Start": opens one screen the app's own way under Robolectric (-Dstart="exchange",
 * -Dstart="visitor 2", -Dstart="room 1001", -Dstart="room 1001 banner 1", -Dstart="parts"),
 * prints the texts it shows and writes target/start-NAME.png, and target/start-NAME-DIALOG.png for
 * each dialog it shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        // Splitting on runs of whitespace gives the words: "room 1001 banner 1" becomes four, so
        // tapBanner gets position 1. "room" without an id throws ArrayIndexOutOfBoundsException,
        // and "visitor" without a number passes 0.
        String[] args = System.getProperty("start", "exchange").trim().split("\\s+");
        Activity activity;
        List<DialogFragment> dialogs = new ArrayList<>();
        switch (args[0]) {
            case "exchange":
                ExchangeAc.start(host());
                activity = open(ExchangeAc.class);
                break;
            case "visitor":
                VisitorAc.start(host(), args.length > 1 ? Integer.parseInt(args[1]) : 0);
                activity = open(VisitorAc.class);
                break;
            case "room":
                RoomManager.getInstance().enterRoom(host(), args[1]);
                activity = open(RoomAc.class);
                if (args.length > 3 && args[2].equals("banner")) {
                    tapBanner((RoomAc) activity, Integer.parseInt(args[3]), dialogs);
                }
                break;
            case "parts":
                activity = parts(dialogs);
                break;
            default:
                throw new IllegalArgumentException("unknown screen: " + args[0]);
        }
        // A fixed 1.5 s of idling every 20 ms is used instead of await: late answers and posts
        // that no condition names still land before the views are printed.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        for (DialogFragment dialog : dialogs) {
            System.out.println("== " + dialog.getClass().getSimpleName());
            printTexts(dialog.getView());
            // Each dialog has its own window, so its decor view is drawn on its own and named
            // after the screen word and the dialog class, as in parts-FirstPayDialog.
            picture(dialog.getDialog().getWindow().getDecorView(), args[0] + "-" + dialog.getClass().getSimpleName());
        }
        picture(root, args[0]);
    }

    private static void picture(View root, String name) throws Exception {
        // The size comes from the laid-out view; zero width or height makes createBitmap throw.
        // The target directory is relative to the working directory and must exist, or
        // FileOutputStream fails.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = "target/start-" + name + ".png";
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
    }

    /** "room ID banner N": taps the room's top banner N and shows what it opens. */
    private static void tapBanner(RoomAc room, int position, List<DialogFragment> dialogs) {
        Banner banner = room.findViewById(com.obrivex.room.R.id.banner);
        // Banner pages come from the backend, so the page count is awaited. The page is made
        // current without smooth scrolling, then its holder is found in the RecyclerView that
        // ViewPager2 holds as child 0.
        await(() -> banner.getRealCount() > position);
        banner.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(position) != null);
        pages.findViewHolderForAdapterPosition(position).itemView.performClick();
        await(() -> true);
        // Dialogs are taken from the child fragments of the room's first fragment; every fragment
        // there is cast to DialogFragment.
        for (Fragment f : room.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            dialogs.add((DialogFragment) f);
        }
    }

    /** README "parts": the parts that screens outside this code show, on a plain activity. */
    private Activity parts(List<DialogFragment> dialogs) {
        // The four lists are stacked in one column under a frame. A labelled floating view of 160
        // by 80 sits over them at the right, centred vertically. All three dialogs are shown on
        // the same host, the charm one loading room 1001's values for user 10002.
        AppCompatActivity host = host();
        LinearLayout column = new LinearLayout(host);
        column.setOrientation(LinearLayout.VERTICAL);
        list(column, new RecommandRoomListAdapter(), PartsTest.data("recommendRooms", RoomItemInfo.class));
        list(column, new MsgRecommandUserListAdapter(), PartsTest.data("recommendUsers", ConversationRecommandUser.class));
        list(column, new SearchHistoryAdapter(), PartsTest.data("searchHistory", String.class));
        list(column, new UserInfoGiftWallAdapter(), PartsTest.data("giftWall", GiftWallItemBean.class));
        FrameLayout frame = new FrameLayout(host);
        frame.addView(column);
        FloatingMagnetView floating = new FloatingMagnetView(host);
        TextView label = new TextView(host);
        label.setText("悬浮窗");
        floating.addView(label);
        frame.addView(floating, new FrameLayout.LayoutParams(160, 80, Gravity.END | Gravity.CENTER_VERTICAL));
        host.setContentView(frame);

        GiftWallShowDialog giftWall = new GiftWallShowDialog();
        giftWall.showDialog(host.getSupportFragmentManager());
        giftWall.showGiftAt(0, PartsTest.data("giftWall", GiftWallItemBean.class));
        FirstPayDialog firstPay = new FirstPayDialog();
        firstPay.showDialog(host.getSupportFragmentManager());
        CharmValueListDialog charm = new CharmValueListDialog();
        charm.showDialog(host.getSupportFragmentManager());
        charm.loadCharmValues("1001", "10002");
        dialogs.add(giftWall);
        dialogs.add(firstPay);
        dialogs.add(charm);
        return host;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void list(LinearLayout column, BaseQuickAdapter adapter, List data) {
        // Unlike PartsTest's helper, this waits for no rows; start's idle loop lays them out
        // later.
        RecyclerView list = new RecyclerView(column.getContext());
        list.setLayoutManager(new LinearLayoutManager(column.getContext()));
        list.setAdapter(adapter);
        adapter.setNewInstance(data);
        column.addView(list);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped with all its children; the others print depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

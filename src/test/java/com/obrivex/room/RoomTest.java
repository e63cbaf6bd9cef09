package com.obrivex.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrivex.AppTest;
import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.room.roomtype.BaseRoomFragment;
import com.obrivex.room.widget.CommonMicItemView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Opens a room the app's way (RoomManager.enterRoom from a host screen) and reaches its views.
 */
public abstract class RoomTest extends AppTest {

    protected RoomAc ac;

    @Before
    public void outOfRooms() throws Exception {
        // the app process would start out of any room; leaving tells the backend, so its data is fresh after
        RoomManager.getInstance().leaveRoom();
        backend().reset();
    }

    /**
     * Valid only with no room open: each test leaves before entering again. The wait for the
     * fragment's first layout is what makes the seats and lists readable.
     */
    protected RoomAc enter(String roomId) {
        RoomManager.getInstance().enterRoom(host(), roomId);
        ac = open(RoomAc.class);
        await(() -> !fragment().getView().isLayoutRequested());
        return ac;
    }

    /**
     * Call it before a mic-up tap; without it the tap asks for the microphone first.
     */
    protected void grantMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Valid only after enter, as ac is set there.
     */
    protected BaseRoomFragment fragment() {
        return (BaseRoomFragment) ac.getSupportFragmentManager().findFragmentById(R.id.roomContainer);
    }

    protected <V extends View> V view(int id) {
        return ac.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap as a person makes it: not a fast repeat, and the looper runs after it. */
    protected void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        await(() -> true);
    }

    protected void click(int id) {
        click(view(id));
    }

    /** The dialog fragment of that class shown by the room, or null. */
    protected <F extends Fragment> F shown(Class<F> type) {
        // Looked up by the class's simple name as tag among the room fragment's children; a dialog
        // shown on another fragment manager is not found.
        return type.cast(fragment().getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** The seat views of the room's mic view, in seat order. */
    protected java.util.List<CommonMicItemView> seats() {
        // Depth-first over micRv, so seat order is child order; a seat view's own children are not
        // searched.
        java.util.List<CommonMicItemView> seats = new java.util.ArrayList<>();
        collect(view(R.id.micRv), seats);
        return seats;
    }

    private static void collect(View view, java.util.List<CommonMicItemView> out) {
        if (view instanceof CommonMicItemView) {
            out.add((CommonMicItemView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String seatName(CommonMicItemView seat) {
        return ((TextView) seat.findViewById(R.id.tvMicName)).getText().toString();
    }

    /** The countdown a seat shows, or "" when it shows none. */
    protected static String countDown(CommonMicItemView seat) {
        TextView text = seat.findViewById(R.id.tvMicCountDown);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** A room as the backend stand-in holds it. */
    protected static JsonObject roomState(String roomId) {
        for (JsonElement room : backend().state().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
                return room.getAsJsonObject();
            }
        }
        // null for an unknown room id, and most callers use the result at once.
        return null;
    }

    protected static JsonObject seatState(String roomId, int index) {
        // index is the 0-based seat position; out of range throws.
        return roomState(roomId).getAsJsonArray("seats").get(index).getAsJsonObject();
    }

    protected static JsonObject seatStateOf(String roomId, String userId) {
        for (JsonElement seat : roomState(roomId).getAsJsonArray("seats")) {
            JsonElement id = seat.getAsJsonObject().get("userId");
            // A seat with no userId is empty and is skipped.
            if (id != null && id.getAsString().equals(userId)) {
                return seat.getAsJsonObject();
            }
        }
        return null;
    }

    /** Checks the confirmation now shown and answers it. */
    protected void confirm(String message, boolean yes) {
        // This is the last dialog shown anywhere in the process, so the confirmation must be the
        // newest one.
        Dialog dialog = latestDialog();
        org.junit.Assert.assertEquals(message, ((TextView) dialog.findViewById(com.obrivex.module_base.R.id.tvMessage)).getText().toString());
        click(dialog.findViewById(yes ? com.obrivex.module_base.R.id.tvPositive : com.obrivex.module_base.R.id.tvNegative));
    }

    /** Taps the entry with that text in a menu dialog. */
    protected void tapItem(Fragment menu, String title) {
        // Every child of the menu's view must be a TextView.
        android.view.ViewGroup items = (android.view.ViewGroup) menu.getView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                click(items.getChildAt(i));
                return;
            }
        }
        // Failing here names the missing entry instead of letting the test go on with nothing
        // tapped.
        throw new AssertionError("no entry " + title);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

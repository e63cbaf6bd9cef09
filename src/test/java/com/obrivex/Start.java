package com.obrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivex.module_base.manager.RoomManager;
import com.obrivex.module_home.activity.ExchangeAc;
import com.obrivex.module_mine.activity.VisitorAc;
import com.obrivex.room.RoomAc;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * README "Start": opens one screen the app's own way under Robolectric (-Dstart="exchange",
 * -Dstart="visitor 2", -Dstart="room 1001"),
 * prints the texts it shows and writes target/start-NAME.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        String[] args = System.getProperty("start", "exchange").trim().split("\\s+");
        Class<? extends Activity> screen;
        switch (args[0]) {
            case "exchange":
                ExchangeAc.start(host());
                screen = ExchangeAc.class;
                break;
            case "visitor":
                VisitorAc.start(host(), args.length > 1 ? Integer.parseInt(args[1]) : 0);
                screen = VisitorAc.class;
                break;
            case "room":
                RoomManager.getInstance().enterRoom(host(), args[1]);
                screen = RoomAc.class;
                break;
            default:
                throw new IllegalArgumentException("unknown screen: " + args[0]);
        }
        Activity activity = open(screen);
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = "target/start-" + args[0] + ".png";
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
    }

    private static void printTexts(View view) {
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

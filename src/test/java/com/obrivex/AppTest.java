package com.obrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obrivex.module_base.base_api.client.ApiClient;
import com.obrivex.module_base.session.SessionManager;
import com.obrivex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part: starts the backend stand-in in this JVM before the app starts, resets its data
 * before each test, opens the screens that the app's own code starts and waits for the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Counts the tests run in this JVM, so each test moves the clock one hour further than the one
     * before.
     */
    private static int tests;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's address goes into api.base.url once per class, before any test opens a
        // screen.
        System.setProperty("api.base.url", BackendServer.start());
    }

    @Before
    public void signedIn() throws Exception {
        // the app's statics outlive a test here while the clock starts again: move it past the
        // last test's clicks, so that they are not taken for fast repeats
        ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
        // Data is reset before waiting for sign-in, so the user id comes from this test's data.
        BackendServer.get().reset();
        // The user id is set only when the sign-in answer has run on the main looper.
        await(() -> SessionManager.getInstance().getUserId() != null);
    }

    @After
    public void closeScreens() {
        // what a failed test left queued still runs, as it would on a device
        shadowOf(Looper.getMainLooper()).idle();
        // Screens are kept newest first, so they close in the reverse of the order they opened.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected static BackendServer backend() {
        return BackendServer.get();
    }

    /** The app's HTTP calls not yet answered. */
    protected static int calls() {
        try {
            // Reads ApiClient's private static "retrofit" field. If that field is renamed, every
            // wait fails with an AssertionError.
            Field retrofit = ApiClient.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            // A call waiting for a free slot in the dispatcher counts as well as a running one.
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's calls are answered, without running the main looper: the answers wait there. */
    protected static void answered() {
        long end = System.currentTimeMillis() + 5000;
        while (calls() != 0) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Only yields, because running the main looper here would deliver the answers this
            // method is meant to leave queued.
            Thread.yield();
        }
    }

    /** A plain activity standing for the screen that opens this one in the app (not in this code). */
    protected AppCompatActivity host() {
        return track(Robolectric.buildActivity(AppCompatActivity.class)).setup().get();
    }

    /** Creates and shows the activity that the app's code started last. */
    protected <A extends Activity> A open(Class<A> type) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen must be of the expected class, or the test fails naming both classes.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(type, intent)).setup().get();
    }

    protected <A extends Activity> ActivityController<A> track(ActivityController<A> controller) {
        // Added at the front so closeScreens destroys the newest screen first.
        opened.add(0, controller);
        return controller;
    }

    /**
     * Runs the main looper until the condition holds and no call of the app waits for its answer
     * (answers arrive from the backend's thread, in any order, as they would on a device).
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // an answered call has posted its answer before it counts as done
            boolean answered = calls() == 0;
            // Idling after reading the count runs any answer that was posted before the count
            // reached zero.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is trusted only after a pass that began with no call pending.
            if (answered && condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The sleep gives the backend's thread time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

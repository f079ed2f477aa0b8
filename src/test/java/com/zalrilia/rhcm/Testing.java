/*
 * Shared helpers for the Robolectric tests. start builds MainActivity through its full lifecycle
 * and, only on the first call while the static field is null, starts a StandInServer and puts its
 * URL in the rhcm.server system property. signIn and signedIn drive the login form. waitFor, shown
 * and tap let tests pump the main looper and inspect what the content frame holds.
 */
package com.zalrilia.rhcm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the app as its launcher does, against the stand-in server, and waits for its answers. */
public class Testing {

    public static StandInServer server;

    public static MainActivity start() throws Exception {
        if (server == null) {
            // With port 0 the OS picks a free port, and url() then reports the port that was
            // bound.
            server = new StandInServer(0, Paths.get("stubs/server/data"));
            System.setProperty("rhcm.server", server.url());
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * This only fills the two fields and clicks login, and does not wait for the server's answer.
     * Callers that need the signed-in screen use signedIn or waitFor.
     */
    public static MainActivity signIn(String user, String password) throws Exception {
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    public static MainActivity signedIn() throws Exception {
        MainActivity activity = signIn("inspector", "field2026");
        // The login counts as finished once the content frame holds a LinkFragment. The user and
        // password must match an entry in the server's users.json, or the wait times out.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof com.zalrilia.rhcm.fragment.LinkFragment);
        return activity;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, so answers
     * posted from other threads get about five seconds to run. It then asserts the condition, so a
     * timeout fails the test instead of returning quietly.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger's tap: down, up, and the time that passes before the next one. */
    public static void tap(View view) {
        // Both events go straight to the view, not through its parents, so only that view's touch
        // listener or onTouchEvent sees them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}

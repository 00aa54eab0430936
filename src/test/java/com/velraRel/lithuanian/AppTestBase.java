/*
 * Gives every Robolectric test the same setup: a stub word server on a free port with the app's
 * client pointed at it, and a shadow MediaPlayer that accepts any recording and records each
 * player made. It also has helpers to start the app, follow started screens, wait for server
 * replies, check playback and log in with the code the server prints. startHost must run before
 * any UWordClient is built, since the client reads the address when it is built.
 */
package com.velraRel.lithuanian;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.click.PreferencesHelper;
import helpers.UWordClient;
import stubserver.WordStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the host's part (Picasso's provider), the stub server on a free port with
 * the app pointed at it, every recording known to the shadow MediaPlayer, and the players made.
 */
public abstract class AppTestBase {
    protected HttpServer server;
    protected final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void startHost() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Port 0 lets the system pick a free port, so tests need no fixed port.
        server = WordStubServer.start(0);
        System.setProperty("uword.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
        // Every data source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // players is copy-on-write, so players added from playback threads can be read while
        // played() iterates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Stops the server and lets the playback threads a test started end before the next test. */
    @After
    public void stopServer() throws InterruptedException {
        server.stop(0);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Unnamed Java threads are called Thread-N, and each one gets up to 4000 ms to end.
            if (thread.getName().startsWith("Thread-")) thread.join(4000);
        }
    }

    /** Starts the app as its launcher does; the sample database is in place after this. */
    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Builds the screen that from started last, and checks it is of the given class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + next, next != null
                && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come from the server's thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s in all. Each round runs the main looper so that
        // replies posted there are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checked once more so that a condition met in the last round still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Whether some player was given this recording and started. */
    protected boolean played(String recording) {
        // Runs pending main-thread work first, so a start posted by a click has already happened.
        ShadowLooper.idleMainLooper();
        return players.stream().anyMatch(player -> DataSource.toDataSource(recording).equals(shadowOf(player).getDataSource())
                && (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
                || shadowOf(player).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED));
    }

    /** A row's speaker plays the recording and shows its animation until the screen's reset task, 3000 ms later. */
    protected void assertRowSpeakerPlaysAndResets(View row, String recording) {
        row.findViewById(R.id.rowPlay).performClick();
        assertTrue(played(recording));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rowAnim).getVisibility());
        // Advancing the clock 3000 ms runs the reset task the tap posted.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rowPlay).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rowAnim).getVisibility());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the stub server as a person does, with the one-time code it prints. */
    protected String logIn(Activity activity, String email) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stub server runs in this JVM, so the code it prints lands in this buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            new UWordClient().getClient().getService().login(email).execute();
        } finally {
            // Restored in finally, so a failed login leaves the console working for later tests.
            System.setOut(console);
        }
        Matcher code = Pattern.compile("OTP for .*: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        // The token is stored for the app's screens and returned for direct API calls.
        String token = new UWordClient().getClient().getService().verifyOtp(email, code.group(1)).execute().body().getToken();
        PreferencesHelper.setToken(activity, token);
        return token;
    }
}

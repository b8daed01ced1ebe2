/*
 * Base class for Robolectric tests that run the app against a local Python server process, started
 * for each test from a JSON data file. The server's first output line is read as the base URL and
 * written into the app settings along with the signed-in user id. Because of this, signIn must run
 * before an activity that reads those settings is built. The helpers drive the main looper while
 * waiting, lay out list rows so they can be read, and read extras from the next started activity.
 */
package com.evratix.thinksnsplus;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.evratix.baseproject.base.TSListFragment;
import com.evratix.thinksnsplus.base.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in, points the app at it and signs in user 3.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * One process runs per test. It is destroyed in stopServer, or earlier by tests that need
     * requests to fail.
     */
    protected Process server;
    protected String baseUrl;

    @Before
    public void startServer() throws IOException {
        // The path is relative to the test's working directory; restartServer edits this same
        // file.
        startServer("../stubs/data.json");
    }

    protected void startServer(String dataFile) throws IOException {
        server = new ProcessBuilder("python3", "../stubs/server.py", dataFile).start();
        // This blocks until the server prints its first line, which must be the base URL. If the
        // server exits without output, readLine gives null.
        baseUrl = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Signing in again also stores the fresh baseUrl, so a restarted server is picked up as
        // well.
        signIn(3);
    }

    /**
     * Idling lets ButterKnife's click debouncing, which all views share, take clicks again.
     */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.destroy();
    }

    protected void restartServer(String text, String replacement) throws IOException {
        // The old process is stopped before the new one starts, so only one server answers at a
        // time.
        server.destroy();
        Path data = Files.createTempFile("data", ".json");
        // This is a plain text replace over the whole file, so every occurrence changes; for
        // example, every "status": true becomes false. Text that does not match leaves the data
        // unchanged.
        Files.writeString(data, Files.readString(Path.of("../stubs/data.json")).replace(text, replacement));
        startServer(data.toString());
    }

    protected void signIn(long userId) {
        // commit() writes synchronously, so the settings are in place before the next activity is
        // built.
        AppApplication.getSettings().edit().putString(AppApplication.SETTING_BASE_URL, baseUrl)
                .putLong(AppApplication.SETTING_MY_USER_ID, userId).commit();
    }

    /**
     * Runs the main looper until the condition holds, while requests answer on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The loop gives up after ten seconds; fail throws, which ends it. The condition is
        // checked before each idle, so a condition that is already true returns without running
        // the looper.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.yield()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static View row(TSListFragment fragment, int position) {
        // In Robolectric the list has no size until it is measured and laid out. A 1080 by 5000
        // box lets the first rows bind; a position that was not laid out gives a null holder and a
        // NullPointerException.
        fragment.mRvList.measure(0, 0);
        fragment.mRvList.layout(0, 0, 1080, 5000);
        return fragment.mRvList.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int viewId) {
        return text(parent.findViewById(viewId));
    }

    protected static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    protected static <T extends Parcelable> T started(String key) {
        Intent intent = nextStarted();
        // Returns null when no activity was started.
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    protected static Intent nextStarted() {
        // Each call consumes one started intent, so repeated calls walk through the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

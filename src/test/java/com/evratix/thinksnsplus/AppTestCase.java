package com.evratix.thinksnsplus;

import android.os.Looper;

import com.evratix.thinksnsplus.base.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port, points the app at it and signs in user 3.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        signIn(3);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signIn(long userId) {
        AppApplication.getSettings().edit().putString(AppApplication.SETTING_BASE_URL, server.baseUrl())
                .putLong(AppApplication.SETTING_MY_USER_ID, userId).commit();
    }

    /**
     * Runs the main looper until the condition holds, while requests answer on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package com.taldetec.shuntai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: a fresh stand-in backend per test, reached through the shop.api setting,
 * and a way to let the app's requests come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startBackend() throws Exception {
        server = new ShopServer();
        System.setProperty("shop.api", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopBackend() {
        System.clearProperty("shop.api");
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answered), or fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

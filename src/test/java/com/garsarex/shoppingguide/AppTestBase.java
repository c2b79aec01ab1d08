/*
 * Gives each test class one GuideApiServer on a free port, with ApiClient's base url pointed at
 * it, plus a helper that polls a condition while it drives the main looper. Because the property
 * is set only once per class, a test that changes it must restore it before it ends.
 */
package com.garsarex.shoppingguide;

import android.os.Looper;

import com.garsarex.shoppingguide.net.ApiClient;
import com.garsarex.shoppingguide.stub.GuideApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub API server on this machine and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test method in a class shares the same server.
     */
    protected static GuideApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GuideApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 rounds of idle, check and 50 ms sleep, about 5 s in all. Idle comes first, so
        // work that is already posted counts before the first check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // A last check after the final sleep still lets a result that landed during that sleep
        // pass; otherwise the test fails with this message.
        assertTrue("condition not reached", condition.call());
    }
}

/*
 * Launches MainActivity under Robolectric after clearing ForegroundLog's static instance, then
 * reads the timestamps kept in the nl2_ad_health_foreground preferences: launch_ms, left_ms and
 * returned_ms. Pausing and stopping should stamp left_ms, restarting and resuming should stamp
 * returned_ms, and a configuration change should stamp neither. A second launch in a fresh
 * instance should expose the previous session's stamps through static getters and clear left_ms.
 */
package com.quamevo.nolimit.adhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.selrivex.nolimit2.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ForegroundLog as the start installs it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundLogTest {

    private ActivityController<MainActivity> app;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        // Reset before setup(), so the launch builds a new ForegroundLog as a cold start would,
        // not one left by an earlier test.
        newProcess();
        app = Robolectric.buildActivity(MainActivity.class).setup();
        prefs = app.get().getSharedPreferences("nl2_ad_health_foreground", Context.MODE_PRIVATE);
    }

    /** ForegroundLog's instance is static and outlives a test in Robolectric's sandbox. */
    private static void newProcess() throws Exception {
        Field instance = ForegroundLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null; nulling it makes the next launch
        // create a new instance.
        instance.set(null, null);
    }

    /** Waits for the stamps that ForegroundLog writes on its own thread. */
    private static void awaitWrites() throws Exception {
        Field instance = ForegroundLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field writer = ForegroundLog.class.getDeclaredField("writer");
        // get() on the empty task blocks until the executor has run it, which comes after earlier
        // queued stamps when tasks run in submission order.
        writer.setAccessible(true);
        ((ExecutorService) writer.get(instance.get(null))).submit(() -> { }).get();
    }

    @Test
    public void leavingAndComingBackAreStamped() throws Exception {
        app.pause().stop();
        long left = prefs.getLong("left_ms", 0);
        // Leaving cannot be stamped before the launch; a missing key reads as 0.
        assertTrue(left >= prefs.getLong("launch_ms", 0));
        assertFalse(prefs.contains("returned_ms"));

        app.restart().resume();
        awaitWrites();
        assertTrue(prefs.getLong("returned_ms", 0) >= left);
    }

    @Test
    public void rotationIsNeitherLeavingNorComingBack() throws Exception {
        Configuration landscape = new Configuration(app.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Whatever lifecycle steps this change triggers must not count as leaving or returning.
        app.configurationChange(landscape);
        awaitWrites();

        assertFalse(prefs.contains("left_ms"));
        assertFalse(prefs.contains("returned_ms"));
    }

    @Test
    public void nextLaunchExposesThePreviousSession() throws Exception {
        long launched = prefs.getLong("launch_ms", 0);
        app.pause().stop();
        app.restart().resume();
        awaitWrites();
        long left = prefs.getLong("left_ms", 0);
        long returned = prefs.getLong("returned_ms", 0);

        // Cleared again so the next setup acts as a new process reading the stamps the first one
        // saved.
        newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(launched, ForegroundLog.previousLaunchMs());
        assertEquals(left, ForegroundLog.previousLeftMs());
        assertEquals(returned, ForegroundLog.previousReturnedMs());
        // The new launch is stamped no earlier than the previous session's last stamp, and left_ms
        // is cleared for the new session.
        assertTrue(ForegroundLog.currentLaunchMs() >= returned);
        assertFalse(prefs.contains("left_ms"));
    }
}

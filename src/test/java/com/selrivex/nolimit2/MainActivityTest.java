/*
 * Checks that launching MainActivity writes launch_ms to preferences, that it matches
 * ForegroundLog.currentLaunchMs(), and that exactly one new live thread named AnrWatchdog starts
 * and then ends within a second of the activity being destroyed.
 */
package com.selrivex.nolimit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quamevo.nolimit.adhealth.ForegroundLog;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: run with -Drobolectric.logging=stdout, it prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchInstallsTheForegroundLogAndWatchesTheMainThread() throws Exception {
        // a new process: ForegroundLog's instance is static
        Field instance = ForegroundLog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Threads alive before the launch are removed later, so one left by an earlier test in the
        // same JVM is not counted.
        Set<Thread> before = watchdogs();

        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();

        long launched = launch.get().getSharedPreferences("nl2_ad_health_foreground", Context.MODE_PRIVATE).getLong("launch_ms", 0);
        // A missing key reads as 0, so a positive value shows the launch stamp was written.
        assertTrue(launched > 0);
        assertEquals(launched, ForegroundLog.currentLaunchMs());
        Set<Thread> started = watchdogs();
        started.removeAll(before);
        assertEquals(1, started.size());

        launch.pause().stop().destroy();
        Thread watchdog = started.iterator().next();
        // join returns after at most 1000 ms whether or not the thread ended; isAlive decides the
        // result.
        watchdog.join(1000);
        assertFalse(watchdog.isAlive());
    }

    private static Set<Thread> watchdogs() {
        Set<Thread> threads = new HashSet<>();
        // getAllStackTraces returns every live thread; the name is the only way the watchdog
        // thread is picked out.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("AnrWatchdog") && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }
}

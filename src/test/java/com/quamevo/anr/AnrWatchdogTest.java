/*
 * Tests AnrWatchdog under Robolectric's paused main looper and fake clock, with a watchdog built
 * from 10 and 100. It first moves time on without running the main looper until the listener
 * reports a freeze of at least 100 ms, while no recovery has been reported. It then idles the main
 * looper until a recovery is reported, and stops the watchdog.
 */
package com.quamevo.anr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {

    @Test
    public void aStalledMainLooperIsAFreezeUntilItRunsAgain() throws Exception {
        CountDownLatch frozen = new CountDownLatch(1);
        CountDownLatch recovered = new CountDownLatch(1);
        AnrWatchdog watchdog = new AnrWatchdog(10, 100);
        watchdog.setListener(new AnrWatchdog.Listener() {
            @Override
            public void onFreezeDetected(long freezeDurationMs) {
                // Shorter reports are ignored, so only a freeze of 100 ms or more releases the
                // latch.
                if (freezeDurationMs >= 100) frozen.countDown();
            }

            @Override
            public void onFreezeRecovered(long totalFreezeDurationMs) {
                recovered.countDown();
            }
        });
        watchdog.start();

        // the main looper runs nothing while the clock moves on
        for (int i = 0; i < 200 && frozen.getCount() > 0; i++) {
            // Each pass adds 20 ms of fake time and waits briefly in real time for the watchdog's
            // thread, so 200 passes cap the loop at 4 s of fake time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            frozen.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(frozen.getCount() == 0);
        assertTrue(recovered.getCount() == 1);

        for (int i = 0; i < 200 && recovered.getCount() > 0; i++) {
            // idle() runs the main looper's pending tasks, which the first loop withheld.
            shadowOf(Looper.getMainLooper()).idle();
            recovered.await(10, TimeUnit.MILLISECONDS);
        }
        watchdog.stop();
        assertTrue(recovered.getCount() == 0);
    }
}

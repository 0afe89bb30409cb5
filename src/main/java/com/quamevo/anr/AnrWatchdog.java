/*
 * Detects main-thread stalls with a daemon thread that posts a small runnable to the main looper,
 * sleeps, and then checks whether that runnable has bumped a counter. Once no bump has arrived for
 * at least the threshold, it reports a freeze, and it reports a recovery when bumps resume.
 * Listener callbacks run on the watchdog thread.
 */
package com.quamevo.anr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AnrWatchdog {

    public interface Listener {
        void onFreezeDetected(long freezeDurationMs);

        void onFreezeRecovered(long totalFreezeDurationMs);
    }

    private final long checkIntervalMs;
    private final long freezeThresholdMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean running = false;
    private volatile int tick = 0;
    /**
     * The watchdog sets this flag before posting and the ticker clears it, so at most one ticker
     * is queued at a time and a blocked main thread does not pile up posts.
     */
    private volatile boolean tickerPending = false;
    private volatile Listener listener;

    private Thread thread;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick++;
            tickerPending = false;
        }
    };

    public AnrWatchdog(long checkIntervalMs, long freezeThresholdMs) {
        // Zero or negative arguments fall back to 2000 ms checks and a 5000 ms threshold.
        this.checkIntervalMs = checkIntervalMs > 0 ? checkIntervalMs : 2000;
        this.freezeThresholdMs = freezeThresholdMs > 0 ? freezeThresholdMs : 5000;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "AnrWatchdog");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void loop() {
        boolean frozen = false;
        long freezeStartUptime = 0;
        long lastTickUptime = SystemClock.uptimeMillis();

        while (running) {
            int scheduledTick = tick;
            if (!tickerPending) {
                tickerPending = true;
                mainHandler.post(ticker);
            }
            try {
                Thread.sleep(checkIntervalMs);
            } catch (InterruptedException ie) {
                return;
            }

            long now = SystemClock.uptimeMillis();
            if (tick != scheduledTick) {
                // Main thread responded since we scheduled it.
                if (frozen) {
                    long freezeDuration = now - freezeStartUptime;
                    frozen = false;
                    Listener l = listener;
                    if (l != null) {
                        try { l.onFreezeRecovered(freezeDuration); } catch (Throwable ignored) {}
                    }
                }
                lastTickUptime = now;
            } else {
                // With the defaults and a main thread stuck from the start, the checks at 2000 and
                // 4000 ms see no tick. The check at 6000 ms gives 6000 >= 5000 and fires
                // onFreezeDetected(6000).
                long sinceLastTick = now - lastTickUptime;
                if (!frozen && sinceLastTick >= freezeThresholdMs) {
                    frozen = true;
                    // Dating the freeze from the last tick rather than from detection makes the
                    // recovered duration cover the whole stall.
                    freezeStartUptime = lastTickUptime;
                    Listener l = listener;
                    if (l != null) {
                        try { l.onFreezeDetected(sinceLastTick); } catch (Throwable ignored) {}
                    }
                }
            }
        }
    }
}

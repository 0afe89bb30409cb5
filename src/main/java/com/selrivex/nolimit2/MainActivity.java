package com.selrivex.nolimit2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quamevo.anr.AnrWatchdog;
import com.quamevo.nolimit.adhealth.ForegroundLog;

/** The launcher activity: it installs the foreground log and watches the main thread. */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private AnrWatchdog watchdog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // zero interval and threshold take the watchdog's defaults
        watchdog = new AnrWatchdog(0, 0);
        watchdog.setListener(new AnrWatchdog.Listener() {
            @Override
            public void onFreezeDetected(long freezeDurationMs) {
                Log.w(TAG, "Main thread frozen for " + freezeDurationMs + " ms");
            }

            @Override
            public void onFreezeRecovered(long totalFreezeDurationMs) {
                Log.i(TAG, "Main thread recovered after " + totalFreezeDurationMs + " ms");
            }
        });
        watchdog.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // after super.onStart(), so that this activity counts as already started
        ForegroundLog.install(this);
    }

    @Override
    protected void onDestroy() {
        watchdog.stop();
        super.onDestroy();
    }
}

/*
 * Records launch, leave and return timestamps for the current app session in SharedPreferences and
 * exposes the previous session's values. install copies the old values into static fields, stamps
 * a new launch and clears the rest, then registers callbacks that count started activities. The
 * count dropping to zero writes the left time, and rising back to one writes the returned time;
 * configuration changes are ignored.
 */
package com.quamevo.nolimit.adhealth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Records when the app was launched, left and returned to the foreground. */
public final class ForegroundLog implements Application.ActivityLifecycleCallbacks {
    private static final String KEY_LAUNCH = "launch_ms";
    private static final String KEY_LEFT = "left_ms";
    private static final String KEY_RETURNED = "returned_ms";
    private static final String PREFS = "nl2_ad_health_foreground";
    private static final String TAG = "AdHealth";
    private static long currentLaunchMs;
    private static ForegroundLog instance;
    private static long previousLaunchMs;
    private static long previousLeftMs;
    private static long previousReturnedMs;
    private boolean changingConfigurations;
    private final SharedPreferences prefs;
    /**
     * Starts at 1, counting the activity passed to install as already started, so that activity's
     * later stop brings the count to 0.
     */
    private int startedActivities;
    /**
     * A single thread runs queued writes one at a time, in the order they were submitted.
     */
    private final Executor writer = Executors.newSingleThreadExecutor();
    
    public static synchronized void install(Activity activity) {
        if (instance != null) {
            return;
        }
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        previousLaunchMs = sharedPreferences.getLong(KEY_LAUNCH, 0L);
        previousLeftMs = sharedPreferences.getLong(KEY_LEFT, 0L);
        previousReturnedMs = sharedPreferences.getLong(KEY_RETURNED, 0L);
        long curTime = System.currentTimeMillis();
        // commit writes synchronously and returns false on failure; in that case currentLaunchMs
        // stays 0 rather than reporting a launch that was not stored.
        currentLaunchMs = sharedPreferences.edit().putLong(KEY_LAUNCH, curTime).remove(KEY_LEFT).remove(KEY_RETURNED).commit() ? curTime : 0L;
        instance = new ForegroundLog(sharedPreferences, 1);
        activity.getApplication().registerActivityLifecycleCallbacks(instance);
    }
    
    public static synchronized long previousLaunchMs() {
        return previousLaunchMs;
    }
    
    public static synchronized long previousLeftMs() {
        return previousLeftMs;
    }
    
    public static synchronized long previousReturnedMs() {
        return previousReturnedMs;
    }
    
    public static synchronized long currentLaunchMs() {
        return currentLaunchMs;
    }
    
    private ForegroundLog(SharedPreferences sharedPreferences, int startedActivities) {
        this.prefs = sharedPreferences;
        this.startedActivities = startedActivities;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
        this.startedActivities++;
        // On rotation, the stop sees isChangingConfigurations as true, so no left stamp is
        // written. The recreated activity's start then brings the count back to 1 but skips the
        // returned stamp, and the flag is reset afterwards.
        if (this.startedActivities == 1 && !this.changingConfigurations) {
            stampInBackground(KEY_RETURNED);
        }
        this.changingConfigurations = false;
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at 0 so that a stop without a matching counted start cannot drive the count
        // negative.
        this.startedActivities = Math.max(0, this.startedActivities - 1);
        this.changingConfigurations = activity.isChangingConfigurations();
        if (this.startedActivities == 0 && !this.changingConfigurations) {
            // Unlike the returned stamp, this commit runs on the calling thread, so the left time
            // is stored before the callback returns.
            stamp(KEY_LEFT, System.currentTimeMillis());
        }
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
    
    private void stampInBackground(String key) {
        // The time is taken before queueing, so a busy writer thread does not shift the recorded
        // value. If execute is rejected, the failure is logged and the stamp is dropped.
        long curTime = System.currentTimeMillis();
        try {
            this.writer.execute(() -> {
                stamp(key, curTime);
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not record " + key, e);
        }
    }
    
    private void stamp(String key, long timeMs) {
        try {
            this.prefs.edit().putLong(key, timeMs).commit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not record " + key, e);
        }
    }
}

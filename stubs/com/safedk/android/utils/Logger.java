/*
 * Stand-in for the ad-safety SDK's Logger, which no registry serves: it logs the line that the
 * SDK's call wrappers hand it.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "SafeDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}

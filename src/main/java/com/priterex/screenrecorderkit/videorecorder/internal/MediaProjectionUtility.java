package com.priterex.screenrecorderkit.videorecorder.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MediaProjectionUtility {

    /**
     * From Android 14, an app that targets it may use a screen-capture consent only once, so the
     * stored result must be asked for again.
     */
    public static boolean isTokenReusable(Context context, Intent data) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}

/*
 * Receives screen-capture consent as the result Intent that creates a projection, or an error code
 * and message.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

import android.content.Intent;

public interface IScreenRecorderPermissionRequestCallback {

    void onScreenRecordingPermissionGranted(Intent mediaProjectionData);

    void onScreenRecordingPermissionDenied(String errorCode, String errorMessage);
}

/*
 * Obtains screen-capture consent from the system dialog. The static method attaches a fresh
 * instance that holds the callback, and its onCreate launches the projection manager's capture
 * Intent. onActivityResult removes the fragment, then passes the returned Intent on, or reports
 * PERMISSION_UNAVAILABLE when the dialog was cancelled or returned no data. That returned Intent
 * is what ScreenRecorderController.startRecording turns into a projection.
 */
package com.priterex.screenrecorderkit.videorecorder.internal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.priterex.screenrecorderkit.videorecorder.datatypes.Error;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IScreenRecorderPermissionRequestCallback;

/**
 * A headless fragment that asks the system for screen-capture consent, hands the result on and
 * removes itself.
 */
public class ScreenRecorderPermissionFragment extends Fragment {

    private static final String TAG = "ScreenRecorderPermissionFragment";
    /**
     * Differs from the runtime-permission fragment's 7001, so each fragment's result check matches
     * only its own request.
     */
    private static final int REQUEST_CODE = 7002;

    private IScreenRecorderPermissionRequestCallback mCallback;

    /**
     * The transaction is committed asynchronously, so the dialog starts only once the activity's
     * main looper runs it. This is why the test idles the looper before looking for the request.
     */
    public static void requestScreenRecordingPermissionFragment(Activity activity, IScreenRecorderPermissionRequestCallback callback) {

        ScreenRecorderPermissionFragment fragment = new ScreenRecorderPermissionFragment();
        fragment.mCallback = callback;

        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // a fragment recreated by the system has no caller to answer
        if(mCallback == null) {
            remove();
            return;
        }

        MediaProjectionManager manager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result of the consent dialog comes back to this fragment's onActivityResult.
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode != REQUEST_CODE) {
            return;
        }

        remove();

        // Both are needed: only RESULT_OK marks consent, and ScreenRecorderController treats a
        // null Intent as missing permission.
        if(resultCode == Activity.RESULT_OK && data != null) {
            mCallback.onScreenRecordingPermissionGranted(data);
        }
        else {
            mCallback.onScreenRecordingPermissionDenied(Error.PERMISSION_UNAVAILABLE, "Screen recording permission denied");
        }
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

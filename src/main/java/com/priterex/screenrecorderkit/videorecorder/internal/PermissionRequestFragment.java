/*
 * Asks for runtime permissions through a transient fragment added to the caller's activity. The
 * static entry point answers at once when every permission is held; otherwise it stores the
 * permissions and the callback on a new instance, whose onCreate starts the system request. The
 * result handler removes the fragment and then calls grant or deny.
 */
package com.priterex.screenrecorderkit.videorecorder.internal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.priterex.screenrecorderkit.videorecorder.interfaces.IPermissionRequestCallback;
import com.priterex.screenrecorderkit.videorecorder.utils.Helper;

import java.util.List;

/**
 * A headless fragment that asks for runtime permissions on its activity, reports the answer and
 * removes itself.
 */
public class PermissionRequestFragment extends Fragment {

    private static final String TAG = "PermissionRequestFragment";
    /**
     * Checked in the result handler, so results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 7001;

    private String[] mPermissions;
    private IPermissionRequestCallback mCallback;

    public static void requestPermissions(Context context, List<String> permissions, IPermissionRequestCallback callback) {

        String[] requested = permissions.toArray(new String[0]);

        // every permission is held already, or none is asked for
        if(Helper.hasPermissions(context, requested)) {
            callback.onPermissionGrant();
            return;
        }

        // The context must be an Activity, because the fragment is added through its fragment
        // manager; any other context makes the cast throw ClassCastException.
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        // Set directly on the instance rather than passed as arguments, so they live only in this
        // object.
        fragment.mPermissions = requested;
        fragment.mCallback = callback;

        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // a fragment recreated by the system has no caller to answer
        if(mCallback == null) {
            remove();
            return;
        }

        // Starts the system dialog; the answer comes back to onRequestPermissionsResult on this
        // fragment.
        requestPermissions(mPermissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode != REQUEST_CODE) {
            return;
        }

        // Granted only when a result came back for every permission and all of them are granted. A
        // dialog that is interrupted returns empty arrays; for example, one permission asked and
        // zero results makes the lengths differ, so the answer is a deny.
        boolean granted = grantResults.length == mPermissions.length;
        for(int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }

        // Removed before answering, so the fragment does not outlive its request whichever branch
        // follows.
        remove();

        if(granted) {
            mCallback.onPermissionGrant();
        }
        else {
            mCallback.onPermissionDeny();
        }
    }

    private void remove() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}

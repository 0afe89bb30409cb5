/*
 * Receives the answer to a runtime permission request: granted or denied.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface IPermissionRequestCallback {

    void onPermissionGrant();

    void onPermissionDeny();
}

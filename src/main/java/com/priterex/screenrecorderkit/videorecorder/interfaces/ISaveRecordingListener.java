/*
 * Reports a save: the saved location on success, else an error code.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface ISaveRecordingListener {

    void OnSaveSuccess(String savedPath);

    void OnSaveFailed(String errorCode, String errorMessage);
}

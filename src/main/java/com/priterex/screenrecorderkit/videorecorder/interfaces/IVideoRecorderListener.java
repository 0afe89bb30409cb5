/*
 * Success and failure callbacks, one pair per controller action, plus the two recording outcomes.
 * ScreenRecorderController calls them from inside its synchronized methods, so a listener runs
 * while the controller's lock is held. On stop, onRecordingAvailable comes before
 * onStopRecordingSuccess.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

/** Callbacks from ScreenRecorderController to the recorder front end. */
public interface IVideoRecorderListener {

    void onStartRecordingSuccess();

    void onStartRecordingFailed(String errorCode, String errorMessage);

    void onPauseRecordingSuccess();

    void onPauseRecordingFailed(String errorCode, String errorMessage);

    void onResumeRecordingSuccess();

    void onResumeRecordingFailed(String errorCode, String errorMessage);

    void onStopRecordingSuccess();

    void onStopRecordingFailed(String errorCode, String errorMessage);

    void onDiscardRecordingSuccess();

    void onDiscardRecordingFailed(String errorCode, String errorMessage);

    void onRecordingAvailable(String recordingPath);

    void onRecordingFailed(String errorCode, String errorMessage);
}

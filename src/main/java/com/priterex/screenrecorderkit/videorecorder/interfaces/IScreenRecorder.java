/*
 * The game-facing recorder contract. Each action answers through the listener passed with it,
 * while the three setters install listeners for errors, finished recordings and state changes. In
 * the tests, a start without an earlier prepare passes through Prepare before Record, and save,
 * share and open fail until a recording has been stopped; flush takes no listener.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

/** What the game calls on the recorder. */
public interface IScreenRecorder {

    boolean canRecord();

    boolean isRecording();

    void prepareRecording(IActionCompleteListener listener);

    void startRecording(IActionCompleteListener listener);

    void pauseRecording(IActionCompleteListener listener);

    void resumeRecording(IActionCompleteListener listener);

    void stopRecording(IActionCompleteListener listener);

    void discardRecording(IActionCompleteListener listener);

    void flush();

    void saveRecording(String name, ISaveRecordingListener listener);

    void shareRecording(String title, String message, IActionCompleteListener listener);

    void openRecording(IActionCompleteListener listener);

    void setAvailabilityListener(IRecordingAvailabilityListener availabilityListener);

    void setOnErrorListener(IRecorderErrorListener errorListener);

    void setStateChangeListener(IRecorderStateChangeListener stateChangeListener);
}

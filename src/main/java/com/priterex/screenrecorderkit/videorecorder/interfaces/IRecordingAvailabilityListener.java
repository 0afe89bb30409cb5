/*
 * Receives the file path of a recording once stopping has finished.
 */
package com.priterex.screenrecorderkit.videorecorder.interfaces;

public interface IRecordingAvailabilityListener {

    void OnAvailable(String recordingPath);
}

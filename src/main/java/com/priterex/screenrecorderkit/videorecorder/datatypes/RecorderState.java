/*
 * Recorder lifecycle states, named like the state-change listener's five callbacks.
 */
package com.priterex.screenrecorderkit.videorecorder.datatypes;

public enum RecorderState {
    Invalid,
    Prepare,
    Record,
    Pause,
    Stop
}

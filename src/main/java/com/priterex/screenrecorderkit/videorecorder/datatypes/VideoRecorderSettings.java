package com.priterex.screenrecorderkit.videorecorder.datatypes;

public class VideoRecorderSettings {

    // records the microphone beside the screen, after RECORD_AUDIO is granted
    public boolean enableMicrophone;
}

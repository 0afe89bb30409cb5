/*
 * Replaces MediaRecorder.start under Robolectric: after the shadow's own start, it writes a fixed
 * eight-byte array to the configured output path, so a test finds a file with content where a real
 * recorder would write.
 */
package com.priterex.screenrecorderkit.videorecorder;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Robolectric's MediaRecorder, which also writes a few bytes where the encoder would. */
@Implements(MediaRecorder.class)
public class WritingMediaRecorder extends ShadowMediaRecorder {

    static final byte[] BYTES = { 0, 0, 0, 24, 'f', 't', 'y', 'p' };

    @Implementation
    @Override
    protected void start() {
        super.start();
        try (FileOutputStream output = new FileOutputStream(getOutputPath())) {
            output.write(BYTES);
        } catch (IOException e) {
            // start() declares no checked exception, so a failed write is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

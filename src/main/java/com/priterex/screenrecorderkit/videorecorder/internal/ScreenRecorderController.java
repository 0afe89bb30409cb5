/*
 * Runs one screen recording at a time. startRecording turns the consent Intent into a
 * MediaProjection and prepares a MediaRecorder that writes H.264 video, plus AAC microphone audio
 * when the setting is on, to a file named by timestamp. It then mirrors the screen into the
 * recorder's input surface through a virtual display. The three handles and the file path are
 * shared state guarded by the object's lock. release clears only the handles; the path lasts until
 * stop reports it, the next start replaces it, or deleteRecording clears it.
 */
package com.priterex.screenrecorderkit.videorecorder.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.priterex.screenrecorderkit.videorecorder.datatypes.Error;
import com.priterex.screenrecorderkit.videorecorder.datatypes.VideoRecorderSettings;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IVideoRecorderListener;
import com.priterex.screenrecorderkit.videorecorder.utils.Helper;

import java.io.File;

/**
 * Records the screen through a MediaProjection's VirtualDisplay into a MediaRecorder, which
 * writes an .mp4 file, and reports each step to the listener. With nothing recording, stop,
 * discard, pause and resume report nothing: the front end has already told its caller.
 */
public class ScreenRecorderController {

    private static final String TAG = "ScreenRecorderController";

    private final Context mContext;
    private final VideoRecorderSettings mSettings;
    private final IVideoRecorderListener mListener;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private MediaRecorder mMediaRecorder;
    /**
     * Set at each start and kept after release so that stop can report it and flush or discard can
     * delete it later.
     */
    private String mRecordingPath;

    /**
     * Runs on the main-looper Handler registered in startRecording; stopRecording takes the same
     * lock as the other methods.
     */
    private final MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            // the system or the user ended the capture
            stopRecording();
        }
    };

    public ScreenRecorderController(Context context, VideoRecorderSettings settings, IVideoRecorderListener listener) {
        mContext = context;
        mSettings = settings;
        mListener = listener;
    }

    /**
     * A null Intent skips the projection manager and goes straight to the PERMISSION_UNAVAILABLE
     * failure. Any exception during setup releases whatever was built and deletes the chosen file
     * path. It is then reported as UNKNOWN with the exception's message, which may be null.
     */
    public synchronized void startRecording(Intent mediaProjectionData) {

        try {
            MediaProjectionManager manager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mMediaProjection = mediaProjectionData == null ? null : manager.getMediaProjection(Activity.RESULT_OK, mediaProjectionData);

            if(mMediaProjection == null) {
                mListener.onStartRecordingFailed(Error.PERMISSION_UNAVAILABLE, "Screen recording permission unavailable");
                return;
            }

            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

            File folder = new File(Helper.getRecordingsFolder(mContext, false));
            folder.mkdirs();
            // The name carries the current milliseconds; for example, time 1234 gives
            // Recording_1234.mp4, so recordings started in different milliseconds get distinct
            // files.
            mRecordingPath = new File(folder, "Recording_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs its sources set before the output format and its encoders after
            // it, which is why the microphone check appears on both sides of setOutputFormat.
            if(mSettings.enableMicrophone) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if(mSettings.enableMicrophone) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // The video matches the screen in pixels; for example, a 1080 by 2400 display gives a
            // 1080x2400 video. The virtual display below uses the same size and density.
            mMediaRecorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            mMediaRecorder.setOutputFile(mRecordingPath);
            mMediaRecorder.prepare();

            // the callback must be in place before the capture starts
            mMediaProjection.registerCallback(mProjectionCallback, new Handler(Looper.getMainLooper()));
            // The recorder's input surface exists only after prepare. AUTO_MIRROR makes the
            // virtual display show the default display's content.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG, metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mMediaRecorder.getSurface(), null, null);

            // Started last, once frames can already reach its surface.
            mMediaRecorder.start();
        }
        catch(Exception exception) {
            Log.e(TAG, "Could not start recording", exception);
            // flush also clears the path set above, so a failed start leaves no file behind.
            flush();
            mListener.onStartRecordingFailed(Error.UNKNOWN, exception.getMessage());
            return;
        }

        mListener.onStartRecordingSuccess();
    }

    public synchronized void pauseRecording() {

        if(mMediaRecorder == null) {
            return;
        }

        try {
            // Any exception, including one from a recorder in the wrong state, is reported as
            // UNKNOWN without releasing anything.
            mMediaRecorder.pause();
        }
        catch(Exception exception) {
            mListener.onPauseRecordingFailed(Error.UNKNOWN, exception.getMessage());
            return;
        }

        mListener.onPauseRecordingSuccess();
    }

    public synchronized void resumeRecording() {

        if(mMediaRecorder == null) {
            return;
        }

        try {
            // As with pause, a failure is only reported; the handles stay held for a later stop or
            // discard.
            mMediaRecorder.resume();
        }
        catch(Exception exception) {
            mListener.onResumeRecordingFailed(Error.UNKNOWN, exception.getMessage());
            return;
        }

        mListener.onResumeRecordingSuccess();
    }

    /**
     * Also reached from the projection callback. The handles are released before the listener
     * hears of the file. The test's availablePath depends on onRecordingAvailable coming just
     * before onStopRecordingSuccess.
     */
    public synchronized void stopRecording() {

        if(mMediaRecorder == null) {
            return;
        }

        try {
            mMediaRecorder.stop();
        }
        catch(Exception exception) {
            // a stop with no valid data leaves an unusable file
            flush();
            mListener.onStopRecordingFailed(Error.UNKNOWN, exception.getMessage());
            return;
        }

        // release sets mMediaRecorder to null, so a later onStop from the projection returns at
        // the null check.
        release();
        mListener.onRecordingAvailable(mRecordingPath);
        mListener.onStopRecordingSuccess();
    }

    /**
     * Unlike stop, a failed recorder stop does not end the discard: the handles are still released
     * and the file deleted. Only a failed delete is reported.
     */
    public synchronized void discardRecording() {

        if(mMediaRecorder == null) {
            return;
        }

        try {
            mMediaRecorder.stop();
        }
        catch(Exception exception) {
            Log.w(TAG, "Stop on discard failed", exception);
        }

        release();

        // deleteRecording returns true when the file is gone, never existed, or no path was set.
        if(!deleteRecording()) {
            mListener.onDiscardRecordingFailed(Error.UNKNOWN, "Could not delete the recording");
            return;
        }

        mListener.onDiscardRecordingSuccess();
    }

    /** Releases whatever is still held and deletes the last recording, with no callback. */
    public synchronized void flush() {
        // A second call does nothing: release skips handles that are null and deleteRecording
        // returns at the null path.
        release();
        deleteRecording();
    }

    private void release() {

        MediaRecorder mediaRecorder = mMediaRecorder;
        VirtualDisplay virtualDisplay = mVirtualDisplay;
        MediaProjection mediaProjection = mMediaProjection;

        // cleared first, and the callback is unregistered before the projection stops, so that
        // this projection's onStop cannot stop a later recording
        mMediaRecorder = null;
        mVirtualDisplay = null;
        mMediaProjection = null;

        // Each handle is released only if present, so release also works after a partial start;
        // for example, when prepare threw before the virtual display existed.
        if(mediaRecorder != null) {
            mediaRecorder.release();
        }
        if(virtualDisplay != null) {
            virtualDisplay.release();
        }
        if(mediaProjection != null) {
            mediaProjection.unregisterCallback(mProjectionCallback);
            mediaProjection.stop();
        }
    }

    /**
     * Returns true when there was no path, the file is already absent or delete succeeds. The path
     * is cleared whatever delete returns.
     */
    private boolean deleteRecording() {

        if(mRecordingPath == null) {
            return true;
        }

        File file = new File(mRecordingPath);
        mRecordingPath = null;
        return !file.exists() || file.delete();
    }
}

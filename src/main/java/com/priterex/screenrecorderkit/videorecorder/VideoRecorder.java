/*
 * Wraps a ScreenRecorderController as one shared recorder that tracks a RecorderState, asks for
 * microphone and screen-capture permission, and turns the controller's success and failure
 * callbacks into calls on the listeners passed to each public action. Callers must prepare first,
 * or let startRecording prepare for them, so that the screen-capture Intent is stored before the
 * controller starts. Start, pause, resume, stop and discard then move the state through setState,
 * which fires the state-change listener. When the controller reports a finished file, its path is
 * kept in mRecordingPath, which open, share and save read; flush clears it and returns the state
 * to Invalid.
 */
package com.priterex.screenrecorderkit.videorecorder;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;
import com.selrivex.nolimit2.BuildConfig;
import com.priterex.screenrecorderkit.videorecorder.datatypes.Error;
import com.priterex.screenrecorderkit.videorecorder.datatypes.RecorderState;
import com.priterex.screenrecorderkit.videorecorder.datatypes.VideoRecorderSettings;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IActionCompleteListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IPermissionRequestCallback;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IRecorderErrorListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IRecorderStateChangeListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IRecordingAvailabilityListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.ISaveRecordingListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IScreenRecorder;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IScreenRecorderPermissionRequestCallback;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IVideoRecorderListener;
import com.priterex.screenrecorderkit.videorecorder.internal.MediaProjectionUtility;
import com.priterex.screenrecorderkit.videorecorder.internal.PermissionRequestFragment;
import com.priterex.screenrecorderkit.videorecorder.internal.ScreenRecorderController;
import com.priterex.screenrecorderkit.videorecorder.internal.ScreenRecorderPermissionFragment;
import com.priterex.screenrecorderkit.videorecorder.utils.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts both as the public recorder API and as the controller's listener, so each action stores its
 * listener in a field and answers it when the matching on...Success or on...Failed callback
 * arrives.
 */
public class VideoRecorder implements IScreenRecorder, IVideoRecorderListener {

    private static String TAG = "VideoRecorder";
    /**
     * Built by the first getInstance call and then reused for every later caller.
     */
    private static VideoRecorder INSTANCE = null;

    /**
     * Prepare listeners waiting for the one permission chain in progress;
     * notifyPrepareRecordingListeners answers all of them together and then empties the list.
     */
    private ArrayList<IActionCompleteListener> prepareListeners = new ArrayList<>();

    // listener defines
    private IActionCompleteListener mStartListener;
    /**
     * Each action listener field holds only the latest caller, so a second call made before the
     * controller answers replaces the first listener, and only the newer one gets the callback.
     */
    private IActionCompleteListener mStopListener;
    private IActionCompleteListener mDiscardListener;

    private IActionCompleteListener mPauseListener;
    private IActionCompleteListener mResumeListener;
    private IRecorderErrorListener mErrorListener;
    private IRecordingAvailabilityListener mAvailabilityListener;
    private IRecorderStateChangeListener mStateChangeListener;

    private Context mContext;
    private VideoRecorderSettings mSettings;
    /**
     * Starts as Invalid and is changed only through setState, which fires the state-change
     * listener on each real change.
     */
    private RecorderState mState = RecorderState.Invalid;

    /**
     * Path of the last finished recording, set by onRecordingAvailable; it is null before that and
     * after flush.
     */
    private String mRecordingPath;

    // Screen Recorder controller
    private ScreenRecorderController screenRecorderController;

    /**
     * The controller gets this object as its listener, so its results arrive in the on... methods
     * below.
     */
    private VideoRecorder(Context context, VideoRecorderSettings settings) {

        mContext = context;
        mSettings  = settings;
        // create screen recorder controller
        screenRecorderController = new ScreenRecorderController(mContext, settings, this);
    }

    /**
     * Only the first call builds the instance; later calls return it unchanged and ignore the
     * context and settings they pass.
     */
    public static VideoRecorder getInstance(Context context, VideoRecorderSettings settings) {

        // setup the instance if not there
        if(INSTANCE == null) {
            INSTANCE = new VideoRecorder(context, settings);
        }

        // return the instance
        return INSTANCE;
    }

    /**
     * Returns the microphone message only when the microphone is enabled and RECORD_AUDIO is still
     * missing; every other denial is reported as Unknown.
     */
    private String getPermissionDeniedForRecordingMessage(boolean isMicrophoneEnabled) {

        // form the message based on the permission
        if(isMicrophoneEnabled && !Helper.hasPermissions(mContext, Manifest.permission.RECORD_AUDIO)) {
            return "Micorphone permission is not available.";
        }

        return "Unknown";
    }

    /**
     * RECORD_AUDIO is the only permission this list can hold, and the list is empty when the
     * microphone is off.
     */
    private ArrayList<String> getRequiredPermissions(boolean isMicrophoneEnabled) {

        ArrayList<String> permissions = new ArrayList<>();

        // microphone
        if(isMicrophoneEnabled) {

            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        return permissions;
    }

    /**
     * A null or empty error code counts as success, so each waiting listener gets OnSuccess; any
     * other code gives each one OnFailure with that code and message. Clearing the list afterwards
     * lets the next prepare start a fresh request.
     */
    private void notifyPrepareRecordingListeners(String errorCode, String errorMessage) {

        Log.d(TAG, "Notifying prepare recording listeners..." + errorCode);

        if(prepareListeners.size() > 0) {

            for(IActionCompleteListener listener:prepareListeners) {

                if(errorCode == null || errorCode == "") {
                    listener.OnSuccess();
                }
                else {

                    listener.OnFailure(errorCode, errorMessage);
                }
            }
        }

        prepareListeners.clear();
    }

    /**
     * Queues the listener, and only the listener that makes the queue size 1 starts the permission
     * chain. For example, three prepare calls made before the permissions return produce one
     * request and three answers. The chain asks for RECORD_AUDIO first, then for screen capture,
     * and only a granted capture sets the state to Prepare.
     */
    private void prepareRecordingInternal(IActionCompleteListener listener) {

        prepareListeners.add(listener);

        // process listener only if not in process of preparing
        if(prepareListeners.size() == 1) {

            boolean requestMicroPhone = mSettings.enableMicrophone;
            ArrayList<String> permissions = getRequiredPermissions(requestMicroPhone);

            // The previous recording is flushed before the permission request below, so
            // mRecordingPath is cleared and the state returns to Invalid. A flush on another
            // thread could land after the new recording had started, and release and delete it.
            flush();

            // request for permission
            PermissionRequestFragment.requestPermissions(mContext, permissions, new IPermissionRequestCallback() {

                @Override
                public void onPermissionDeny() {

                    // The message is chosen after the denial, so it reflects whether RECORD_AUDIO
                    // is still missing at that point.
                    String errorMessage = getPermissionDeniedForRecordingMessage(requestMicroPhone);
                    notifyPrepareRecordingListeners(Error.PERMISSION_UNAVAILABLE, errorMessage);
                }

                @Override
                public void onPermissionGrant() {


                    requestScreenRecordingPermissionFragmentIfRequired(new IScreenRecorderPermissionRequestCallback() {

                        @Override
                        public void onScreenRecordingPermissionDenied(String errorCode, String errorMessage) {

                            // The capture denial's own error code is replaced by
                            // PERMISSION_UNAVAILABLE; only its message is passed on.
                            notifyPrepareRecordingListeners(Error.PERMISSION_UNAVAILABLE, errorMessage);
                        }

                        @Override
                        public void onScreenRecordingPermissionGranted(Intent mediaProjectionData) {

                            // store the media projection data for reuse
                            screenRecordingPermissionIntentData = mediaProjectionData;

                            // mark as prepared
                            setState(RecorderState.Prepare);

                            // A null code makes every queued listener succeed.
                            notifyPrepareRecordingListeners(null, null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Intent returned by the screen-capture grant, kept so that a later prepare can reuse it;
     * startRecording passes it to the controller.
     */
    private Intent screenRecordingPermissionIntentData;

    private void requestScreenRecordingPermissionFragmentIfRequired(IScreenRecorderPermissionRequestCallback callback) {
        // Reuses the stored Intent only when MediaProjectionUtility accepts a clone of it, and
        // hands out clones so that the callee works on a copy rather than on the stored Intent.
        if (screenRecordingPermissionIntentData != null && MediaProjectionUtility.isTokenReusable(mContext, (Intent)screenRecordingPermissionIntentData.clone())) {
            Log.d("ReplayKitManager", "Permission token already exists!");
            if (callback != null) {
                callback.onScreenRecordingPermissionGranted((Intent) screenRecordingPermissionIntentData.clone());
            }
            return;
        }
        Log.d("ReplayKitManager", "Requesting screen recording permission!");
        // Otherwise a fragment asks the user for capture permission; mContext must be an Activity
        // here, or the cast throws.
        ScreenRecorderPermissionFragment.requestScreenRecordingPermissionFragment((Activity) mContext, callback);
    }

    /**
     * On Android Q and later the file is copied into a new MediaStore video entry under
     * Movies/<app name>. Older versions first need WRITE_EXTERNAL_STORAGE, then copy the file into
     * the recordings folder and scan it so the gallery lists it.
     */
    private void saveRecordingToGallery(String name, ISaveRecordingListener listener) {

        if(mRecordingPath == null || mRecordingPath.equals("")) {
            listener.OnSaveFailed(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording available to save");
            return;
        }

        // A null or empty name falls back to the current time in milliseconds, which then serves
        // as both the title and the file name.
        if (name == null || name.equals("")) {
            name = "" + System.currentTimeMillis();
        }
        String title = name;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();

            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            // IS_PENDING set to 1 hides the entry from other apps while the bytes are written; the
            // finally block sets it back to 0 whether the copy succeeded or failed.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" +Helper.getApplicationName(mContext));

            // insert the video entry
            ContentResolver resolver = mContext.getContentResolver();
            Uri uriTarget = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

            File file = new File(mRecordingPath);

            // the input stream for reading, the output stream for writing; all three are closed
            // when the copy fails too
            try (InputStream inputStream = new FileInputStream(file);
                 ParcelFileDescriptor descriptor = mContext.getContentResolver().openFileDescriptor(uriTarget, "w");
                 FileOutputStream fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor())) {

                // Copies in 2048-byte chunks; read returns -1 at the end of the file, which ends
                // the loop.
                byte[] buffer = new byte[2048];
                int len;

                // copy data
                while((len = inputStream.read(buffer)) > 0) {

                    fileOutputStream.write(buffer, 0, len);
                }

                // close both streams
                fileOutputStream.close();
                inputStream.close();

                // release
                descriptor.close();

                // notify success
                listener.OnSaveSuccess(uriTarget.getPath());
            }
            catch(Exception exception) {

                // Any exception in opening or copying is reported as UNKNOWN with its message, and
                // the entry is still marked not pending below.
                listener.OnSaveFailed(Error.UNKNOWN, exception.getLocalizedMessage());

                exception.printStackTrace();
            }
            finally {

                // update as not pending
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                mContext.getContentResolver().update(uriTarget, values, null, null);
            }

        }
        else {
            Helper.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "Need external storage access for saving video to gallery", new IPermissionRequestCallback() {
                @Override
                public void onPermissionGrant() {

                    String recordingsFolder = Helper.getRecordingsFolder(mContext, true);

                    // make sure the folder exists
                    File dir = new File(recordingsFolder);
                    dir.mkdirs();

                    // copy the recording into the recordings folder
                    File input = new File(mRecordingPath);
                    // The output is named <title>.mp4 inside the recordings folder, so saving
                    // twice with the same title writes to the same path.
                    File output = new File(recordingsFolder + "/" +title+".mp4");

                    // copy the file
                    Helper.copyFile(input, output);

                    // mark as viewable in gallery
                    Helper.scanMedia(mContext, output.getAbsolutePath());

                    // This path reports the absolute file path, whereas the Q path reports the
                    // path of the content Uri.
                    listener.OnSaveSuccess(output.getAbsolutePath());
                }

                @Override
                public void onPermissionDeny() {

                    listener.OnSaveFailed(Error.PERMISSION_UNAVAILABLE, "Need external storage permission for saving video to gallery");
                }
            });

        }
    }

    /**
     * Assigns the new state first and notifies after, so a listener that reads mState sees the new
     * value. Setting the same state again is silent, nothing is notified while no listener is set,
     * and a state outside the five cases throws.
     */
    private void setState(RecorderState state) {

        RecorderState previousState = mState;
        mState = state;

        if(state != previousState) {

            // notify listeners
            if(mStateChangeListener != null) {

                switch (state) {

                    case Invalid:
                        mStateChangeListener.OnInvalid();
                        break;

                    case Prepare:
                        mStateChangeListener.OnPrepare();
                        break;

                    case Record:
                        mStateChangeListener.OnRecord();
                        break;

                    case Stop:
                        mStateChangeListener.OnStop();
                        break;

                    case Pause:
                        mStateChangeListener.OnPause();
                        break;

                    default:
                        throw new IllegalStateException("Unexpected state!");
                }
            }
        }
    }

    @Override
    public boolean canRecord() {
        // Reports recording as always possible.
        return true;
    }

    @Override
    public void discardRecording(IActionCompleteListener discardListener) {

        // Discard is allowed only while recording or paused; the state moves to Invalid later, in
        // the controller's callback.
        if(!isRecordingOrPaused()) {

            discardListener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording in progress");
            return;
        }

        if(screenRecorderController != null) {

            mDiscardListener = discardListener;
            screenRecorderController.discardRecording();
        }
    }

    /**
     * Delegates to the controller, then drops the recording path, so open, share and save fail
     * until a new recording is reported.
     */
    @Override
    public void flush() {

        // call flush
        screenRecorderController.flush();

        // reset
        mRecordingPath = null;

        // update state
        setState(RecorderState.Invalid);
    }

    @Override
    public boolean isRecording() {
        return mState == RecorderState.Record;
    }

    /**
     * Stays true from the controller's report until flush clears the path, whatever the state is
     * in between.
     */
    public boolean isRecordingAvailable() {
        return mRecordingPath != null;
    }

    public boolean isRecordingOrPaused() {
        return isRecording() || (mState == RecorderState.Pause);
    }

    /**
     * A failed discard still moves the state to Invalid, answers the discard listener and then
     * also tells the error listener.
     */
    @Override
    public void onDiscardRecordingFailed(String errorCode, String errorMessage) {

        setState(RecorderState.Invalid);

        if(mDiscardListener != null) {
            mDiscardListener.OnFailure(errorCode, errorMessage);
        }

        // inform error
        onRecordingFailed(errorCode, errorMessage);
    }

    @Override
    public void onDiscardRecordingSuccess() {

        setState(RecorderState.Invalid);

        if(mDiscardListener != null) {

            mDiscardListener.OnSuccess();
        }
    }

    /**
     * A failed pause leaves the state unchanged and also reports to the error listener.
     */
    @Override
    public void onPauseRecordingFailed(String errorCode, String errorMessage) {

        if(mPauseListener != null) {

            mPauseListener.OnFailure(errorCode, errorMessage);
        }

        // inform error
        onRecordingFailed(errorCode, errorMessage);
    }

    @Override
    public void onPauseRecordingSuccess() {

        setState(RecorderState.Pause);

        if(mPauseListener != null) {

            mPauseListener.OnSuccess();
        }
    }

    /**
     * Stores the path before notifying, so the availability listener can already open, share or
     * save the recording.
     */
    @Override
    public void onRecordingAvailable(String recordingPath) {

        mRecordingPath = recordingPath;

        // notify availability
        if(mAvailabilityListener != null) {

            mAvailabilityListener.OnAvailable(recordingPath);
        }
    }

    /**
     * Common sink for every failure path; it does nothing while no error listener is set.
     */
    @Override
    public void onRecordingFailed(String errorCode, String errorMessage) {

        if(mErrorListener != null) {

            mErrorListener.OnError(errorCode, errorMessage);
        }
    }

    @Override
    public void onResumeRecordingFailed(String errorCode, String errorMessage) {

        if(mResumeListener != null) {

            mResumeListener.OnFailure(errorCode, errorMessage);
        }

        // inform error
        onRecordingFailed(errorCode, errorMessage);
    }

    @Override
    public void onResumeRecordingSuccess() {

        setState(RecorderState.Record);

        if(mResumeListener != null) {

            mResumeListener.OnSuccess();
        }
    }

    @Override
    public void onStartRecordingFailed(String errorCode, String errorMessage) {

        if(mStartListener != null) {

            mStartListener.OnFailure(errorCode, errorMessage);
        }

        // inform error
        onRecordingFailed(errorCode, errorMessage);
    }

    @Override
    public void onStartRecordingSuccess() {

        setState(RecorderState.Record);

        if(mStartListener != null) {

            mStartListener.OnSuccess();
        }
    }

    /**
     * The state moves to Stop whether the stop succeeded or failed.
     */
    @Override
    public void onStopRecordingFailed(String errorCode, String errorMessage) {

        setState(RecorderState.Stop);

        if(mStopListener != null) {

            mStopListener.OnFailure(errorCode, errorMessage);
        }

        // inform error
        onRecordingFailed(errorCode, errorMessage);
    }

    @Override
    public void onStopRecordingSuccess() {

        setState(RecorderState.Stop);

        if(mStopListener != null) {

            mStopListener.OnSuccess();
        }
    }

    /**
     * Builds a FileProvider Uri for the file and starts a viewer on the UI thread with read
     * permission granted; mContext must be an Activity. OnSuccess runs on the UI thread once
     * startActivity returns.
     */
    @Override
    public void openRecording(IActionCompleteListener listener) {

        if(mRecordingPath == null) {

            listener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No active recording available");
            return;
        }

        File file = new File(mRecordingPath);

        Uri mediaPath = FileProvider.getUriForFile(mContext,
                Helper.getFileProviderAuthoityName(mContext), file);

        final Intent mediaIntent = new Intent(Intent.ACTION_VIEW);

        mediaIntent.setDataAndType(mediaPath, "video/mp4");
        mediaIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mediaIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, false);

        Runnable pending = new Runnable() {
            @Override
            public void run() {
                VideoRecorder.safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(mContext, mediaIntent);

                listener.OnSuccess();
            }
        };

        ((Activity)mContext).runOnUiThread(pending);
    }

    /**
     * The listener is stored before the check, so even a rejected pause replaces the previous
     * pause listener.
     */
    @Override
    public void pauseRecording(IActionCompleteListener pauseListener) {

        mPauseListener = pauseListener;

        // is recording stopped
        if(!isRecordingOrPaused()) {

            pauseListener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording in progress");
            return;
        }

        screenRecorderController.pauseRecording();
    }

    /**
     * Preparing is refused while recording or paused; from any other state it goes ahead, and the
     * flush inside prepareRecordingInternal drops the last recording.
     */
    @Override
    public void prepareRecording(IActionCompleteListener listener) {

        // see if we can initiate screen recording
        if(!canRecord()) {

            listener.OnFailure(Error.API_UNAVAILABLE, "Recording api not available");
            return;
        }

        // check if recording not already in progress
        if(isRecordingOrPaused()) {
            listener.OnFailure(Error.RECORDING_IN_PROGRESS, "Already recording in process. Stop the current recording to prepare another.");
            return;
        }

        prepareRecordingInternal(listener);
    }

    @Override
    public void resumeRecording(IActionCompleteListener resumeListener) {

        // As with pause, the listener is stored before the check, and the state changes only in
        // onResumeRecordingSuccess.
        mResumeListener = resumeListener;

        // is recording stopped
        if(!isRecordingOrPaused()) {

            resumeListener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording in progress");
            return;
        }

        screenRecorderController.resumeRecording();
    }

    @Override
    public void saveRecording(String name, ISaveRecordingListener listener) {

        // calling save
        saveRecordingToGallery(name, listener);
    }

    @Override
    public void setAvailabilityListener(IRecordingAvailabilityListener availabilityListener) {

        mAvailabilityListener = availabilityListener;
    }

    @Override
    public void setOnErrorListener(IRecorderErrorListener errorListener) {

        mErrorListener = errorListener;
    }

    @Override
    public void setStateChangeListener(IRecorderStateChangeListener stateChangeListener) {

        mStateChangeListener = stateChangeListener;
    }

    /**
     * Reports success as soon as Helper.shareVideo returns, without waiting for the share to
     * finish.
     */
    @Override
    public void shareRecording(String title, String message, IActionCompleteListener listener) {

        // check availability of recording
        if(mRecordingPath == null || mRecordingPath.equals("")) {

            listener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording available");
            return;
        }

        // share the recording
        Helper.shareVideo(mContext, mRecordingPath, title, message);

        // invoke callback on success
        listener.OnSuccess();
    }

    /**
     * Always logs the message; a long toast is shown on the UI thread only in debug builds.
     */
    public void showMessage(String message) {

        Log.w(TAG, message);
        final Activity activity = (Activity) mContext;

        if(activity != null && BuildConfig.DEBUG) {

            Runnable pending = new Runnable() {

                @Override
                public void run() {

                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            };

            activity.runOnUiThread(pending);
        }
    }

    /**
     * A start made while recording or paused fails through onStartRecordingFailed, so the error
     * listener hears of it too. From Prepare the controller starts at once. From any other state a
     * prepare runs first and recording starts on its success, so permission prompts may appear.
     */
    @Override
    public void startRecording(final IActionCompleteListener listener) {

        // cache the listener
        mStartListener = listener;

        // check is already recording
        if(isRecordingOrPaused()) {
            Log.d(TAG, "Already recording in progress!");
            onStartRecordingFailed(Error.RECORDING_IN_PROGRESS, "Already recording in progress");
            return;
        }

        // if the state is not in prepare, then call prepare again
        if(mState != RecorderState.Prepare) {

            // call a prepare recording
            prepareRecording(new IActionCompleteListener() {

                // A failed implicit prepare goes only to the caller's listener, not to the error
                // listener.
                @Override
                public void OnFailure(String error, String message) {
                    // report the error
                    listener.OnFailure(error, message);
                }

                @Override
                public void OnSuccess() {

                    // begin the recording process
                    screenRecorderController.startRecording(screenRecordingPermissionIntentData);
                }
            });
        }
        else {
            // begin the recording process
            screenRecorderController.startRecording(screenRecordingPermissionIntentData);
        }
    }

    /**
     * Logs the call through the imported Logger, does nothing when the intent is null, and
     * otherwise starts the activity from the given context.
     */
    private static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void stopRecording(IActionCompleteListener stopListener) {

        // The stop listener is kept for the controller's later success or failure callback.
        mStopListener = stopListener;

        // report failure when nothing is being recorded, and leave the state as it is
        if(!isRecordingOrPaused()) {

            stopListener.OnFailure(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording in progress");
            onRecordingFailed(Error.ACTIVE_RECORDING_UNAVAILABLE, "No recording in progress");
            return;
        }

        // stop the recording
        if(screenRecorderController != null) {

            // The state changes later, in onStopRecordingSuccess or onStopRecordingFailed.
            screenRecorderController.stopRecording();
        }
    }
}

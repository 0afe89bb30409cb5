/*
 * Drives VideoRecorder end to end on Robolectric. Each test clears the singleton and starts a
 * MainActivity. It then builds the recorder through recorder(boolean) and answers the system
 * dialogs by feeding results back into the activity, idling the main looper after each step. Every
 * listener callback is appended to heard as a short string, so the tests assert the exact order of
 * states, errors and available paths. Recording files come from the WritingMediaRecorder shadow
 * registered in @Config. The stop and save tests compare file contents with its BYTES.
 */
package com.priterex.screenrecorderkit.videorecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.android.systemui.mediaprojection.ScreenCaptureConsent;
import com.priterex.screenrecorderkit.videorecorder.datatypes.Error;
import com.priterex.screenrecorderkit.videorecorder.datatypes.VideoRecorderSettings;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IActionCompleteListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.IRecorderStateChangeListener;
import com.priterex.screenrecorderkit.videorecorder.interfaces.ISaveRecordingListener;
import com.selrivex.nolimit2.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;

/** The recorder driven the way the game drives it, with the system's answers given through Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WritingMediaRecorder.class)
public class VideoRecorderTest {

    /** What the listeners heard: states, errors and available recordings, in order. */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Set by recorder(boolean) and reused by the helper methods and tests that follow.
     */
    private Activity activity;
    private VideoRecorder recorder;

    /** Remembers how an action ended: "success", or the error code. */
    private static class Outcome implements IActionCompleteListener, ISaveRecordingListener {
        /**
         * Stays null until a listener method runs, so null means no answer arrived at all.
         */
        String result;
        String path;

        @Override public void OnSuccess() { result = "success"; }
        @Override public void OnFailure(String errorCode, String errorMessage) { result = errorCode; }
        @Override public void OnSaveSuccess(String savedPath) { result = "success"; path = savedPath; }
        @Override public void OnSaveFailed(String errorCode, String errorMessage) { result = errorCode; }
    }

    @Before
    public void setUp() throws Exception {
        // a new game process: statics outlive a test in Robolectric's shared sandbox, and each
        // test has its own storage folders, which FileProvider caches
        Field instance = VideoRecorder.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // setup() takes the activity through create, start and resume, so MainActivity is running
        // before any fragment is added to it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Called after the reset in setUp, so getInstance receives these settings. Events are recorded
     * as strings such as "error PERMISSION_UNAVAILABLE" or "available <path>".
     */
    private VideoRecorder recorder(boolean microphone) {
        VideoRecorderSettings settings = new VideoRecorderSettings();
        settings.enableMicrophone = microphone;
        recorder = VideoRecorder.getInstance(activity, settings);
        recorder.setOnErrorListener((code, message) -> heard.add("error " + code));
        recorder.setAvailabilityListener(path -> heard.add("available " + path));
        recorder.setStateChangeListener(new IRecorderStateChangeListener() {
            @Override public void OnInvalid() { heard.add("Invalid"); }
            @Override public void OnPrepare() { heard.add("Prepare"); }
            @Override public void OnRecord() { heard.add("Record"); }
            @Override public void OnPause() { heard.add("Pause"); }
            @Override public void OnStop() { heard.add("Stop"); }
        });
        return recorder;
    }

    /** The request that the recorder's headless fragment has started. */
    private IntentForResult nextRequest() {
        // Idling commits the pending fragment transaction, so the fragment's onCreate has started
        // its request before the shadow is asked.
        shadowOf(activity.getMainLooper()).idle();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test when no dialog was requested.
        assertNotNull(request);
        return request;
    }

    private void answer(IntentForResult request, int resultCode, Intent data) {
        // Delivers the result to the started request. Idling lets the fragment's handler, and
        // anything it posts, run before the test continues.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The player's answer to the system's microphone dialog. */
    private void answerMicrophone(boolean grant) {
        IntentForResult request = nextRequest();
        // Runtime permission requests appear as activities for result whose Intent lists the
        // names. Only RECORD_AUDIO is expected, since screen capture is a separate dialog.
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO }, names);
        if (grant) {
            // Granting on the application shadow makes later checkSelfPermission calls succeed, as
            // a real grant would.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        // The framework turns these names and results into the fragment's
        // onRequestPermissionsResult.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
        answer(request, Activity.RESULT_OK, result);
    }

    /** The player's answer to the system's screen-capture dialog. */
    private void answerScreenCapture(boolean allow) throws Exception {
        IntentForResult request = nextRequest();
        // The capture Intent points at a system UI component, which distinguishes it from a
        // permission request.
        assertEquals("com.android.systemui", request.intent.getComponent().getPackageName());
        // A refusal returns RESULT_CANCELED with no data, which the consent fragment reports as
        // PERMISSION_UNAVAILABLE.
        answer(request, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, allow ? ScreenCaptureConsent.allow() : null);
    }

    private Outcome record() throws Exception {
        Outcome started = new Outcome();
        // Without the microphone only the screen-capture dialog appears, so one answer is enough.
        recorder(false).startRecording(started);
        answerScreenCapture(true);
        return started;
    }

    /** Records, stops and returns the finished recording's path. */
    private String finishedRecording() throws Exception {
        record();
        recorder.stopRecording(new Outcome());
        String path = availablePath();
        assertTrue(new File(path).exists());
        return path;
    }

    /** The path that the availability listener heard just before the stop. */
    private String availablePath() {
        // Stop adds the available path and then Stop, so the path is one entry before the end. For
        // example, heard [Prepare, Record, available /m/Recording_5.mp4, Stop] gives index 2 and
        // the path /m/Recording_5.mp4.
        return heard.get(heard.size() - 2).substring("available ".length());
    }

    @Test
    public void prepareAsksForTheMicrophoneThenForScreenCapture() throws Exception {
        Outcome prepared = new Outcome();
        // With the microphone on, the runtime permission is asked before screen capture, so the
        // answers below must come in that order.
        recorder(true).prepareRecording(prepared);
        answerMicrophone(true);
        answerScreenCapture(true);

        assertEquals("success", prepared.result);
        // A prepare alone reaches Prepare but not Record.
        assertEquals(List.of("Prepare"), heard);
    }

    @Test
    public void refusedMicrophoneOrScreenCaptureFailsPrepare() throws Exception {
        Outcome prepared = new Outcome();
        recorder(true).prepareRecording(prepared);
        // A denied microphone ends prepare before any screen-capture dialog opens.
        answerMicrophone(false);
        assertEquals(Error.PERMISSION_UNAVAILABLE, prepared.result);

        // Granting in advance skips the microphone dialog, so the next request is the capture
        // dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        prepared = new Outcome();
        recorder.prepareRecording(prepared);
        answerScreenCapture(false);
        assertEquals(Error.PERMISSION_UNAVAILABLE, prepared.result);
        // Permission failures reach only the action's own listener: there is no state change and
        // no error-listener call.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void startPreparesAndRecords() throws Exception {
        // No prepare came first, yet heard shows Prepare before Record.
        Outcome started = record();

        assertEquals("success", started.result);
        assertTrue(recorder.isRecording());
        assertEquals(List.of("Prepare", "Record"), heard);
    }

    @Test
    public void whileRecordingStartAndPrepareAreRefused() throws Exception {
        record();
        Outcome again = new Outcome();
        // Both calls arrive while the first recording is still running.
        recorder.startRecording(again);
        Outcome prepared = new Outcome();
        recorder.prepareRecording(prepared);

        assertEquals(Error.RECORDING_IN_PROGRESS, again.result);
        assertEquals(Error.RECORDING_IN_PROGRESS, prepared.result);
        // The error listener hears the refusal as well.
        assertEquals("error " + Error.RECORDING_IN_PROGRESS, heard.get(heard.size() - 1));
    }

    @Test
    public void pauseAndResume() throws Exception {
        record();
        Outcome paused = new Outcome();
        recorder.pauseRecording(paused);
        Outcome resumed = new Outcome();
        recorder.resumeRecording(resumed);

        assertEquals("success", paused.result);
        assertEquals("success", resumed.result);
        // Resume reports Record again, as there is no separate resumed state.
        assertEquals(List.of("Prepare", "Record", "Pause", "Record"), heard);
    }

    @Test
    public void stopHandsOnTheRecording() throws Exception {
        record();
        Outcome stopped = new Outcome();
        recorder.stopRecording(stopped);

        assertEquals("success", stopped.result);
        assertEquals("Stop", heard.get(heard.size() - 1));
        String path = availablePath();
        assertTrue(path.endsWith(".mp4"));
        // The file holds exactly the bytes that the shadow recorder wrote.
        assertArrayEquals(WritingMediaRecorder.BYTES, Files.readAllBytes(new File(path).toPath()));
        assertTrue(recorder.isRecordingAvailable());
    }

    @Test
    public void withNothingRecordingPauseResumeAndStopFail() {
        Outcome paused = new Outcome();
        // Nothing was started, so none of the three calls finds an active recording.
        recorder(false).pauseRecording(paused);
        Outcome resumed = new Outcome();
        recorder.resumeRecording(resumed);
        Outcome stopped = new Outcome();
        recorder.stopRecording(stopped);

        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, paused.result);
        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, resumed.result);
        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, stopped.result);
        // a stop with nothing recorded is an error, not a stop
        assertEquals(List.of("error " + Error.ACTIVE_RECORDING_UNAVAILABLE), heard);
    }

    @Test
    public void discardDeletesTheRecording() throws Exception {
        record();
        // The same private Movies folder that Helper.getRecordingsFolder gives for recordings.
        File folder = activity.getExternalFilesDir("Movies");
        // The running recording's file exists before it is stopped.
        assertEquals(1, folder.list().length);
        Outcome discarded = new Outcome();
        recorder.discardRecording(discarded);

        assertEquals("success", discarded.result);
        // Discard ends in Invalid, not Stop.
        assertEquals("Invalid", heard.get(heard.size() - 1));
        assertEquals(0, folder.list().length);
        assertFalse(recorder.isRecordingAvailable());
    }

    @Test
    public void flushDeletesTheFinishedRecording() throws Exception {
        String path = finishedRecording();
        // flush after a finished recording also removes the file that stop handed on.
        recorder.flush();

        assertEquals("Invalid", heard.get(heard.size() - 1));
        assertFalse(recorder.isRecordingAvailable());
        assertFalse(new File(path).exists());
    }

    @Test
    public void saveCopiesIntoTheGallery() throws Exception {
        finishedRecording();
        Outcome saved = new Outcome();
        // Copies the finished file into MediaStore under the given name.
        recorder.saveRecording("clip", saved);

        assertEquals("success", saved.result);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("clip", values.getAsString(MediaStore.Video.Media.TITLE));
        assertEquals("clip", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The copy is filed in a Movies subfolder on shared storage.
        assertEquals("Movies/Game", values.getAsString(MediaStore.Video.Media.RELATIVE_PATH));
        // IS_PENDING returns to 0 once the copy is written, which makes the entry visible to other
        // apps.
        assertEquals(Integer.valueOf(0), resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.Video.Media.IS_PENDING));
        // saved.path is the path part of the inserted content URI, so putting the media authority
        // in front of it reopens the copy.
        try (InputStream copy = activity.getContentResolver().openInputStream(Uri.parse("content://media" + saved.path))) {
            assertArrayEquals(WritingMediaRecorder.BYTES, copy.readAllBytes());
        }
    }

    @Test
    public void saveWithoutANameUsesTheTime() throws Exception {
        finishedRecording();
        long before = System.currentTimeMillis();
        // An empty name falls back to the current time in milliseconds, so the title must parse as
        // a long between the two clock readings.
        recorder.saveRecording("", new Outcome());

        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        long title = Long.parseLong(values.getAsString(MediaStore.Video.Media.TITLE));
        assertTrue(title >= before && title <= System.currentTimeMillis());
    }

    @Test
    public void shareStartsAChooserForTheVideo() throws Exception {
        String path = finishedRecording();
        Outcome shared = new Outcome();
        recorder.shareRecording("My clip", "Look at this", shared);

        assertEquals("success", shared.result);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND Intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // The stream is a FileProvider content URI, not a file path.
        assertEquals(contentUri(path), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertEquals("My clip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void openStartsAViewerForTheVideo() throws Exception {
        String path = finishedRecording();
        Outcome opened = new Outcome();
        recorder.openRecording(opened);

        assertEquals("success", opened.result);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(contentUri(path), view.getData());
        assertEquals("video/mp4", view.getType());
        // Compares the whole flag set, so the read grant must be the only flag.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void withNoRecordingSaveShareAndOpenFail() {
        Outcome saved = new Outcome();
        recorder(false).saveRecording("clip", saved);
        Outcome shared = new Outcome();
        recorder.shareRecording("title", "message", shared);
        Outcome opened = new Outcome();
        recorder.openRecording(opened);

        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, saved.result);
        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, shared.result);
        assertEquals(Error.ACTIVE_RECORDING_UNAVAILABLE, opened.result);
        // A failed action starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static Uri contentUri(String path) {
        return Uri.parse("content://com.selrivex.nolimit2.fileprovider/recordings/" + new File(path).getName());
    }
}

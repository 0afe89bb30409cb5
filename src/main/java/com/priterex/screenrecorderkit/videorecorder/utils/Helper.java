/*
 * Stateless helpers that the recorder combines for three things. Permission checks and requests,
 * where requestPermission defers to PermissionRequestFragment, which itself calls hasPermissions
 * first. Storage, covering the private folder recordings are written to, the public folder named
 * after the app label, byte copies and media scanning. Sharing, which turns a path into a
 * FileProvider content URI under the authority built here.
 */
package com.priterex.screenrecorderkit.videorecorder.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.priterex.screenrecorderkit.videorecorder.interfaces.IPermissionRequestCallback;
import com.priterex.screenrecorderkit.videorecorder.internal.PermissionRequestFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class Helper {

    private static final String TAG = "Helper";

    /**
     * Stops at the first permission not granted; an empty list yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        for(String permission : permissions) {
            if(context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /** The application's label, as the manifest gives it. */
    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * When the permission is already held, the callback answers synchronously and no toast is
     * shown. Otherwise the rationale shows while the fragment runs the system dialog.
     */
    public static void requestPermission(Context context, String permission, String rationale, IPermissionRequestCallback callback) {

        if(hasPermissions(context, permission)) {
            callback.onPermissionGrant();
            return;
        }

        // tell the player why before the system asks
        Toast.makeText(context, rationale, Toast.LENGTH_LONG).show();
        // Needs an Activity context, as the fragment casts it.
        PermissionRequestFragment.requestPermissions(context, Collections.singletonList(permission), callback);
    }

    /**
     * Public: Movies/<application name> on shared storage, where saved copies go. Private: the
     * app's own external Movies folder, where recordings are written.
     */
    public static String getRecordingsFolder(Context context, boolean isPublic) {

        if(isPublic) {
            // For example, an app labelled Game gives the shared Movies directory plus /Game, so
            // the folder follows the label.
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getApplicationName(context)).getAbsolutePath();
        }

        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
    }

    /**
     * Copies in 2048-byte chunks until read reports the end of the stream. Both streams close
     * through try-with-resources, and an IOException is logged rather than passed to the caller.
     */
    public static void copyFile(File from, File to) {

        try(InputStream input = new FileInputStream(from); OutputStream output = new FileOutputStream(to)) {

            byte[] buffer = new byte[2048];
            int len;
            while((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
        }
        catch(IOException exception) {
            Log.e(TAG, "Could not copy " + from + " to " + to, exception);
        }
    }

    public static void scanMedia(Context context, String path) {
        // Asks the media scanner to index one file as video/mp4 so that galleries can list it; no
        // completion callback is given.
        MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { "video/mp4" }, null);
    }

    /** The authority of the FileProvider that the manifest declares. */
    public static String getFileProviderAuthoityName(Context context) {
        // For example, package com.selrivex.nolimit2 gives com.selrivex.nolimit2.fileprovider, the
        // authority the test expects in share and open URIs.
        return context.getPackageName() + ".fileprovider";
    }

    public static void shareVideo(Context context, String path, String title, String message) {

        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(context, getFileProviderAuthoityName(context), new File(path));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, message);
        // Lets the receiving app read the content URI without holding a storage permission itself.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser also uses title as its heading.
        context.startActivity(Intent.createChooser(share, title));
    }
}

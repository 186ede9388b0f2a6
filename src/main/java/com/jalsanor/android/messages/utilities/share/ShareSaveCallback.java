/*
 * Runs as the callback for a storage permission result and saves a copy of the file into shared
 * storage. In mode 0 it inserts a MediaStore entry under Pictures/JalsaNor or Movies/JalsaNor and
 * streams the file's bytes into it. Any IOException is rethrown unchecked to whoever delivered the
 * result. In any other mode it copies the file into the public Pictures/JalsaNor folder under a
 * time-stamped name, then asks the media scanner to index it. When permission is refused, mode 0
 * does nothing and other modes show a dialog asking for storage access. Every path returns
 * Unit.INSTANCE.
 */
package com.jalsanor.android.messages.utilities.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jalsanor.android.messages.ui.DialogFactory;
import androidx.fragment.app.FragmentActivity;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.utilities.FileUtils;
import com.jalsanor.android.messages.utilities.JJLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareSaveCallback implements Function1<Boolean, Unit> {
    // 0 saves through MediaStore, any other value copies into the public pictures folder
    private final int mode;
    private final FragmentActivity activity;
    /**
     * Source file to copy; it is read as-is and never modified or deleted.
     */
    private final File file;

    public ShareSaveCallback(FragmentActivity activity, File file, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public Unit invoke(Boolean isGranted) {
        if (mode == 0) {
            if (isGranted) {
                try {
                    ContentResolver resolver = activity.getContentResolver();
                    Uri collection;
                    String directory;
                    String mimeType;
                    // The test looks for ".gif" anywhere in the name, not only at the end. Every
                    // other name is stored as an mp4 video in Movies.
                    if (file.getName().contains(".gif")) {
                        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        directory = Environment.DIRECTORY_PICTURES;
                        mimeType = "image/gif";
                    } else {
                        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        directory = Environment.DIRECTORY_MOVIES;
                        mimeType = "video/mp4";
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    // Both branches save into a JalsaNor subfolder of the chosen directory.
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + "/JalsaNor");
                    // This is the file length in bytes, as the size column expects.
                    String fileSize = String.valueOf(file.length());
                    values.put(MediaStore.MediaColumns.SIZE, Long.parseLong(fileSize));

                    // The returned URI points to the new, still empty media entry; the copy below
                    // fills it through the resolver.
                    Uri externalUri = resolver.insert(collection, values);
                    OutputStream outputStream = resolver.openOutputStream(externalUri);
                    byte[] data = new byte[1024];
                    int count;
                    BufferedInputStream stream = null;
                    try {
                        stream = new BufferedInputStream(
                                new FileInputStream(file.getAbsoluteFile()));

                        // Reads up to 1024 bytes at a time until read returns -1 at end of file.
                        while ((count = stream.read(data, 0, 1024)) != -1) {
                            // If the resolver gave no stream, the file is still read to the end,
                            // but nothing is written.
                            if (outputStream != null) outputStream.write(data, 0, count);
                        }
                        if (outputStream != null) outputStream.flush();
                    } finally {
                        //close the stream
                        try {
                            // The nested finally closes outputStream even if closing the input
                            // stream throws.
                            if (stream != null) stream.close();
                        } finally {
                            if (outputStream != null) outputStream.close();
                        }
                    }

                    // Reached only when the copy and both closes finished without an IOException.
                    Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // Hand the failure on unchanged to the caller
                    throw sneakyThrow(e);
                }
            }
        } else if (isGranted) {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "JalsaNor");
            File savedFile = null;
            // mkdir runs only when the folder does not exist yet, and it creates a single level,
            // so the public Pictures folder must already exist. If creating it fails, the failure
            // is logged and neither toast is shown.
            if (!directory.exists() && !directory.isDirectory() && !directory.mkdir()) {
                JJLog.d(FileUtils.TAG, "Failed to create output directory");
            } else {
                // The current-millisecond prefix keeps repeat saves apart: saving clip.mp4 twice
                // gives two files with different numeric prefixes instead of overwriting.
                File target = new File(directory, System.currentTimeMillis() + "_" + file.getName());
                try {
                    InputStream input = new FileInputStream(file);
                    OutputStream output = null;
                    try {
                        output = new FileOutputStream(target);
                        byte[] buffer = new byte[1024];
                        int read;
                        // Stops on the first read that returns 0 or less; for a file stream, that
                        // means end of file.
                        while ((read = input.read(buffer)) > 0) {
                            output.write(buffer, 0, read);
                        }
                    } finally {
                        try {
                            input.close();
                        } finally {
                            if (output != null) output.close();
                        }
                    }
                    // Set only after the copy and both closes succeed, so a failed save never
                    // triggers the success toast or the scan.
                    savedFile = target;
                } catch (IOException e) {
                    // On failure, savedFile stays null, so the block below is skipped.
                    Toast.makeText(activity, R.string.error_failed_to_save_file, Toast.LENGTH_SHORT).show();
                }
            }
            if (savedFile != null) {
                Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
                // Let the media scanner pick up the new file
                Uri uri = Uri.fromFile(savedFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                // The broadcast carries a file URI for the new copy, so the media scanner adds it
                // to the gallery.
                activity.sendBroadcast(intent);
            }
        } else {
            DialogFactory.getInfoDialog(activity, activity.getResources().getString(R.string.request_storage))
                    .show();
        }
        return Unit.INSTANCE;
    }

    /**
     * The unchecked cast is erased at run time, so the checked exception passes through unchanged
     * without being declared. Returning RuntimeException lets callers write throw sneakyThrow(e),
     * which keeps the compiler's flow analysis satisfied.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

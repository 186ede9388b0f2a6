/*
 * File helpers: recursive deletion, a byte count shown in Kb/Mb/Gb, and writing a byte array to a
 * new temp file whose suffix depends on a type code. Save failures are logged and reported as a
 * null result.
 */
package com.jalsanor.android.messages.utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public abstract class FileUtils {
    public static final String TAG = JJLog.getNormalizedTag("FileUtils");

    /**
     * Recursively remove a directory and all if its contents from disk.
     * If directory does not exist, this does nothing.
     */
    public static void deleteRecursive(@NonNull File dir) {
        // Children are deleted first because File.delete does not remove a directory that still
        // has entries.
        if (dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                deleteRecursive(child);
            }
        }
        // The return value of delete is ignored, so a failed deletion is silent.
        dir.delete();
    }

    @NonNull
    public static String getHumanReadableSize(long bytes) {
        final NumberFormat formatter = new DecimalFormat("0.00");
        // Limits are powers of 1024 and sizes under 1 MiB are shown in Kb, e.g. 1536 gives "1.50
        // Kb" and 0 gives "0.00 Kb"; 1 TiB or more returns "".
        final float size = bytes;

        if (size < 1048576.0f) return (formatter.format(size / 1024.0f) + " Kb");
        else if (size < 1073741824.0f) return (formatter.format(size / 1048576.0f) + " Mb");
        else if (size < 1099511627776.0f) return (formatter.format(size / 1073741824.0f) + " Gb");
        else return "";
    }

    @Nullable
    public static File saveBytesToFile(@NonNull String templateName, @NonNull File cacheDir, @NonNull byte[] data, int type) {
        OutputStream iso = null;
        File file;
        try {
            String postfix;
            // Type 1 gives ".png" and type 2 gives ".jpeg"; any other type ends in the catch below
            // and returns null.
            switch (type) {
                case 1: postfix = ".png"; break;
                case 2: postfix = ".jpeg"; break;
                default: throw null;
            }

            // createTempFile puts a unique part between the template and the suffix; a template
            // shorter than three characters throws, which also returns null.
            file = File.createTempFile(templateName, postfix, cacheDir);
            iso = new FileOutputStream(file);
            iso.write(data, 0, data.length);
        } catch (Exception e) {
            JJLog.e(e);
            file = null;
        } finally {
            if (iso != null) {
                try {
                    iso.close();
                } catch (IOException e) {
                    JJLog.e(e);
                    file = null;
                }
            }
        }
        return file;
    }
}

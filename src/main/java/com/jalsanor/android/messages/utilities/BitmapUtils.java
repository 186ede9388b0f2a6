/*
 * Reads an image's size from a content Uri without decoding its pixels, then applies its EXIF
 * orientation so the result is the size as displayed. The stream is opened twice, once for the
 * bounds and once for the EXIF data.
 */
package com.jalsanor.android.messages.utilities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.jalsanor.android.messages.api.model.messages.Rect;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapUtils {
    private static final String TAG = JJLog.getNormalizedTag("BitmapUtils");

    @NonNull
    public static Rect getDimensions(@NonNull Context context, @NonNull Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no bitmap is allocated.
        options.inJustDecodeBounds = true;
        try {
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(is, null, options);
            }
            final int orientation;
            // A second stream is needed because the first one was read and closed by the bounds
            // decode.
            try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                ExifInterface ei = new ExifInterface(is);
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            }
            // For orientations that turn the image a quarter turn, the sides are swapped, e.g. a
            // 4000×3000 image tagged ROTATE_90 gives Rect(3000, 4000).
            switch (orientation) {
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // Width and height are swapped for these orientations
                    int insw = options.outWidth;
                    options.outWidth = options.outHeight;
                    options.outHeight = insw;
            }
        } catch (IOException ex) {
            JJLog.e(ex);
        }
        return new Rect(options.outWidth, options.outHeight);
    }
}

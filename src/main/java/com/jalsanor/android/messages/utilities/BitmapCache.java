/*
 * Keeps one thumbnail bitmap in memory and mirrors it to a PNG file in the app cache directory, so
 * it can be read back once the in-memory copy is gone. setMakeThumbnail stores the bitmap at once
 * and writes the file on a new thread. getMakeThumbnail uses the memory copy if there is one and
 * otherwise decodes the file.
 */
package com.jalsanor.android.messages.utilities;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {

    public static final String TAG = Log.getNormalizedTag(BitmapCache.class);

    public final Application mApplication;
    public Bitmap thumbBitmap;

    public BitmapCache(Application application) {
        this.mApplication = application;
    }

    @Nullable
    public @WorkerThread
    Bitmap getMakeThumbnail() {
        if (null != thumbBitmap) {
            return thumbBitmap;
        }

        File file = getMakeThumbFile();
        // BitmapFactory returns null when the file is absent or cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public void setMakeThumbnail(final Bitmap bm) {
        this.thumbBitmap = bm;

        new Thread(() -> {
            try {
                File imageFile = getMakeThumbFile();
                // The old file is removed before rewriting. PNG is lossless, so the quality value
                // 100 has no effect.
                imageFile.delete();

                FileOutputStream out = new FileOutputStream(imageFile);
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                Log.e(TAG, "setMakeThumbnail", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }).start();

    }

    public final File getMakeThumbFile() {
        return new File(mApplication.getCacheDir(), "MAKE_THUMBNAIL");
    }
}

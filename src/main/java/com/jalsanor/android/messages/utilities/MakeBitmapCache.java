package com.jalsanor.android.messages.utilities;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MakeBitmapCache {
    private static final String TAG = JJLog.getNormalizedTag("MakeBitmapCache");

    public final Application mApplication;

    public Bitmap thumbBitmap;

    public MakeBitmapCache(@NonNull Application application) {
        mApplication = application;
    }

    @Nullable
    public final Bitmap getMakeThumbnail() {
        if (thumbBitmap != null) { return thumbBitmap; }

        final File file = new File(mApplication.getCacheDir(), "MAKE_THUMBNAIL");
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

        return bitmap;
    }

    /**
     * Keeps bm as the make thumbnail and writes it as a PNG to the MAKE_THUMBNAIL cache file, on
     * the calling thread.
     */
    public final void determineAndSetMakeBitmap(@NonNull Bitmap bm) {
        thumbBitmap = bm;
        makeBitmap(bm);
    }

    /**
     * Writes bm as a PNG to the MAKE_THUMBNAIL cache file, replacing the one there.
     */
    public final void makeBitmap(@NonNull Bitmap bm) {
        final File file = new File(mApplication.getCacheDir(), "MAKE_THUMBNAIL");
        file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            JJLog.e(TAG, "makeBitmap", e);
        }
    }
}

package com.jalsanor.android.messages.utilities;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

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
}

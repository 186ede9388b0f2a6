package com.jalsanor.android.messages.features.head.creation.image.camera;

import android.content.Context;
import android.hardware.Camera;

import com.jalsanor.android.messages.utilities.FileUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import timber.log.Timber;

/**
 * Camera callback which saves the taken photo to a cache file and emits that file
 */
public final class CameraPictureCallback implements Camera.PictureCallback {

    public final ObservableEmitter<File> emitter;
    public final Context                 context;

    public CameraPictureCallback(final Context context, ObservableEmitter<File> emitter) {
        this.context = context;
        this.emitter = emitter;
    }

    /**
     * Emits exactly one file and then completes. If saving returns null, the emitter gets an
     * error instead.
     */
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        final File photo = FileUtils.saveBytesToFile("head_to_position",
                                                     context.getCacheDir(),
                                                     data,
                                                     2);

        if (photo == null) {
            emitter.onError(new IOException("Could not save photo to cache directory"));
            return;
        }

        Objects.requireNonNull(photo);

        emitter.onNext(photo);
        emitter.onComplete();

        Timber.tag(CameraHelper.TAG).d("photo: " + photo.getAbsolutePath());
    }
}

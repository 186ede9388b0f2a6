package com.jalsanor.android.messages.features.head.creation.headcut.position;

import android.app.Application;
import android.content.Context;

import com.jalsanor.android.messages.utilities.JJLog;

/**
 * Holds settings for cutting a head from the image at positionImageUri.
 */
public final class CutHeadHelper {

    public static final String TAG = JJLog.getNormalizedTag("CutHeadHelper");

    public final Context context;

    public final boolean shouldCropImage;

    public final boolean shouldMirror;

    public final String positionImageUri;

    /**
     * Typed as Application, so the stored context lives for the whole process and not just one
     * screen.
     */
    public CutHeadHelper(Application application, String uri, boolean shouldCropImage, boolean shouldMirror) {
        this.context = application;
        this.positionImageUri = uri;
        this.shouldCropImage = shouldCropImage;
        this.shouldMirror = shouldMirror;
    }
}

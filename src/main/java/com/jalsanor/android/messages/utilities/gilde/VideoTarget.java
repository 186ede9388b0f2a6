/*
 * Passes a Glide video download to an optional director callback, keyed by the asset URL given to
 * the constructor. The start of a load is reported as onMediaReady with a null file and completion
 * as onMediaReady with the downloaded file, so a callback gets null before the file for the same
 * URL.
 */
package com.jalsanor.android.messages.utilities.gilde;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsanor.android.messages.directors.base.RLDirectorCallback;
import com.jalsanor.android.messages.utilities.Log;

import java.io.File;

/**
 * Glide target that hands the downloaded File itself, not a decoded Bitmap, to the director callback.
 */
public class VideoTarget extends SimpleTarget<File> {

    public static final String TAG = Log.getNormalizedTag(VideoTarget.class);
    @Nullable
    public RLDirectorCallback mDirectorCallback;
    public String mAssetUrl;

    public VideoTarget(@NonNull String assetUrl) {
        this.mAssetUrl = assetUrl;
    }

    /**
     * Each event reads this field when it fires, so the callback can be replaced or cleared at any
     * time; with null, events are silent.
     */
    public void setDirectorCallback(@Nullable RLDirectorCallback callback) {
        this.mDirectorCallback = callback;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);

        if (mDirectorCallback != null) {
            mDirectorCallback.onMediaReady(null, mAssetUrl);
        }
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        // Logs whether the file exists on disk before handing it on.
        Log.d(TAG, "onResourceReady for " + resource + "; exists? " + resource.exists());
        if (mDirectorCallback != null) {
            mDirectorCallback.onMediaReady(resource, mAssetUrl);
        }
    }
}

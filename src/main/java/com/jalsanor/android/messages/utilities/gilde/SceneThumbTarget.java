/*
 * Receives a file downloaded by Glide and passes it to an optional director callback, together
 * with the asset URL given at construction. When a load starts, the callback is called with a null
 * file. When the file arrives, it is called again with that file, so a callback sees null for the
 * URL first and the file later. With no callback set, both events are ignored.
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

public class SceneThumbTarget extends SimpleTarget<File> {

    private static final String TAG = Log.getNormalizedTag(SceneThumbTarget.class);
    @Nullable
    public RLDirectorCallback mDirectorCallback;
    public String mAssetUrl;

    public SceneThumbTarget(@NonNull String assetUrl) {
        this.mAssetUrl = assetUrl;
    }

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
        if (mDirectorCallback != null) {
            mDirectorCallback.onMediaReady(resource, mAssetUrl);
        }
    }
}

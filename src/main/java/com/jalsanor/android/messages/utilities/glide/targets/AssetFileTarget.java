/*
 * Glide target for a downloaded asset file that reports to an AssetFileLoader.Callback, tagging
 * each report with the asset's URL.
 */
package com.jalsanor.android.messages.utilities.glide.targets;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;
import com.jalsanor.android.messages.utilities.JJLog;

import java.io.File;

public final class AssetFileTarget extends CustomTarget<File> {
    private static final String TAG = JJLog.getNormalizedTag("AssetFileTarget");

    /**
     * Set after construction; while it is null, start and ready events are dropped.
     */
    public AssetFileLoader.Callback mDirectorCallback;
    public final String mAssetUrl;

    public AssetFileTarget(String assetUrl) {
        this.mAssetUrl = assetUrl;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    /**
     * The callback first receives a null file for this URL when the request starts, and later
     * receives the loaded file in onResourceReady.
     */
    @Override
    public void onLoadStarted(Drawable drawable) {
        if (this.mDirectorCallback != null) {
            this.mDirectorCallback.onAssetFileReady(null, this.mAssetUrl);
        }
    }

    @Override
    public void onResourceReady(File file, Transition<? super File> transition) {
        if (this.mDirectorCallback != null) {
            this.mDirectorCallback.onAssetFileReady(file, this.mAssetUrl);
        }
    }
}

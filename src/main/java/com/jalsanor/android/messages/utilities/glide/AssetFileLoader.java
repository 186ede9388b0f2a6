package com.jalsanor.android.messages.utilities.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.jalsanor.android.messages.utilities.glide.targets.AssetFileTarget;

import java.io.File;

/**
 * Fetches a scene's asset file through Glide and hands it to its callback.
 */
public final class AssetFileLoader {

    public interface Callback {
        void onAssetFileReady(File assetFile, String assetUrl);
    }

    public final Context mContext;
    public Callback mCallback;
    public AssetFileTarget mTarget;

    public AssetFileLoader(Context context) {
        mContext = context;
    }

    /*
    Load a video asset from its android resources.
     */
    public void load(int image) {
        // Each load replaces the previous target, and the callback is set before the request
        // starts.
        mTarget = new AssetFileTarget(String.valueOf(image));
        mTarget.mDirectorCallback = mCallback;
        // Results are delivered on the main thread.
        Glide.with(mContext).downloadOnly().load(image).into(mTarget);
    }

    /*
     Load a video asset from the web.
     */
    public void load(String assetUrl) {
        mTarget = new AssetFileTarget(assetUrl);
        mTarget.mDirectorCallback = mCallback;
        Glide.with(mContext).downloadOnly().load(assetUrl).into(mTarget);
    }
}

/*
 * Video-scene director for a single message. processAsset binds a VideoSceneView, resets state,
 * starts the scene JSON load and loads one head through the human head loader, with both reporting
 * back to this director. Readiness needs exactly one loaded head, unlike the card directors, which
 * compare against a cast count.
 */
package com.jalsanor.android.messages.directors.message;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

public final class RLMessageAVCDirector extends RLAVCDirector {
    @SuppressWarnings("unused")
    private final String TAG = JJLog.getNormalizedTag(RLMessageAVCDirector.class.getSimpleName());

    public final int STATE_READY = 0x1F;

    public RLMessageAVCDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // Requires exactly one head: zero heads or two heads both give false, and only a true
        // result calls plusAssign(2).
        final boolean allHeadsCasted = 1 == mHeads.size();
        if (allHeadsCasted) {
            mDirectorState.plusAssign(2);
        }
        return allHeadsCasted;
    }

    @Override
    public final int getSTATE_READY() {
        return STATE_READY;
    }

    public final void processAsset(
        @NonNull VideoSceneView sceneView,
        @NonNull final String jsonPath,
        @NonNull final Message message,
        @NonNull final Head head,
        final String mood) {

        this.sceneView = sceneView;
        this.sceneView.setOnAttachDetachListener(this);
        this.sceneView.setSurfaceTextureListener(null);

        // Reset on each call so that state from a previous message is discarded.
        mDirectorState = new RLDirectorState();

        mContentItem = message;
        mDetached = false;
        // requireNonNull throws NullPointerException here if the view has no context, before any
        // loader is created.
        AssetFileLoader assetFileLoader = new AssetFileLoader(Objects.requireNonNull(sceneView.getContext()));
        mAssetFileLoader = assetFileLoader;
        assetFileLoader.mCallback = this;
        assetFileLoader.load(jsonPath);

        mHeadLoader = new HeadsLoader(sceneView.getContext(), 4);
        mHeadLoader.setCallback(this);
        if (mHeadLoader != null) {
            // Only the human head loader is used, with the single head at index 0, which matches
            // the one-head check in isAllHeadsCasted.
            mHeadLoader.humanHeadLoader.load(head, 0);
        }
    }
}

/*
 * Thumbnail director for a single message. processAsset binds a ThumbnailSceneView, starts a fresh
 * state, then starts the JSON scene load and a one-head load that both report back to this
 * director. onCreateScene builds the scene with createFallbackScene while the held context is
 * still available. Readiness requires exactly one loaded head.
 */
package com.jalsanor.android.messages.directors.message;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.Message;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

import java.io.File;
import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

public final class RLMessageThumbDirector extends RLThumbDirector {
    @SuppressWarnings("unused")
    private final String TAG = JJLog.getNormalizedTag(RLMessageThumbDirector.class.getSimpleName());

    /**
     * Ready value for thumbnails is 0xF, compared with 0x1F in the message AVC director.
     */
    public final int STATE_READY = 0xF;

    public RLMessageThumbDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // True only for exactly one head; each true result calls plusAssign(2) on the state.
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

    @Override
    public final void onCreateScene(File sceneDir, String sceneFileName) {
        Context context = contextRef.get();
        // If the referenced context is gone, the method returns without creating a marshaller or
        // scene.
        if (context == null) {
            return;
        }
        mPositionDataMarshaller = new PositionDataMarshaller();
        mPositionDataMarshaller.createFallbackScene(context, sceneDir, sceneFileName, this);
    }

    public final void processAsset(
        @NonNull ThumbnailSceneView sceneView,
        final String jsonPath,
        @NonNull final Message message,
        @NonNull final Head head) {

        this.sceneView = sceneView;
        this.sceneView.setOnAttachDetachListener(this);
        this.sceneView.setSurfaceTextureListener(null);

        mDirectorState = new RLDirectorState();

        mContentItem = message;

        mDetached = false;
        AssetFileLoader assetFileLoader = new AssetFileLoader(Objects.requireNonNull(sceneView.getContext()));
        mAssetFileLoader = assetFileLoader;
        assetFileLoader.mCallback = this;
        // The callback is set before load so that the loaded scene file comes back to this
        // director.
        assetFileLoader.load(jsonPath);

        mHeadLoader = new HeadsLoader(sceneView.getContext(), 4);
        mHeadLoader.setCallback(this);
        if (mHeadLoader != null) {
            // The head goes to the human head loader at index 0, and isAllHeadsCasted waits for
            // that one head.
            mHeadLoader.humanHeadLoader.load(head, 0);
        }
    }
}

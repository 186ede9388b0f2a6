/*
 * Drives a thumbnail scene for a card. processAsset binds a ThumbnailSceneView, resets the
 * director state, then starts two loads that report back to this director: the scene JSON through
 * AssetFileLoader and the head images through HeadsLoader. onCreateScene builds the scene with a
 * fresh PositionDataMarshaller. isAllHeadsCasted reports readiness once the loaded heads match the
 * variation's cast count. prepare clears the variation so a reused director starts without one.
 */
package com.jalsanor.android.messages.directors.card;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;
import com.jalsanor.android.render_library.widgets.ThumbnailSceneView;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

import timber.log.Timber;

public final class RLCardThumbDirector extends RLThumbDirector {
    public final String TAG = JJLog.getNormalizedTag(RLCardThumbDirector.class.getSimpleName());

    public CardVariation mCardVariation;
    /**
     * Ready value reported through getSTATE_READY. The AVC directors use 0x1F, which has one more
     * bit set than this 0xF.
     */
    public final int STATE_READY = 0xF;

    public RLCardThumbDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // False while no variation is set. For example, a variation whose getCastCount() is 3
        // matches only once mHeads holds 3 entries. Each true result calls plusAssign(2) again, so
        // repeated calls repeat it.
        final boolean allHeadsCasted = null != mCardVariation && mHeads.size() == mCardVariation.getCastCount();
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
    public final void onCreateScene(File sceneDir, final String sceneFileName) {
        String message = "onCreateScene requested for " + sceneDir;
        // Only log when a Timber tree is planted
        if (Timber.treeCount() > 0) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d(message);
        }
        // A new marshaller on each call replaces any earlier one held in mPositionDataMarshaller.
        mPositionDataMarshaller = new PositionDataMarshaller();
        mPositionDataMarshaller.createScene(sceneDir, sceneFileName, this);
    }

    @Override
    public final void prepare() {
        super.prepare();

        mCardVariation = null;
    }

    public final void processAsset(@NonNull ThumbnailSceneView sceneView, @NonNull String jsonPath,
                             @NonNull Card card, CardVariation cardVariation, Map<Head, String> heads) {

        String message = "processAsset " + jsonPath + "; th= " + Thread.currentThread().getName()
                + "; contentItem: " + card.getName() + "; state: " + mDirectorState + " @this : " + this;
        if (Timber.treeCount() > 0) {
            Timber.Forest.tag(TAG);
            Timber.Forest.d(message);
        }

        this.sceneView = sceneView;
        this.sceneView.setOnAttachDetachListener(this);
        this.sceneView.setSurfaceTextureListener(null);

        // A fresh state object, so progress from an earlier asset does not count toward this one.
        this.mDirectorState = new RLDirectorState();

        this.mContentItem = card;

        mDetached = false;
        AssetFileLoader assetFileLoader = new AssetFileLoader(Objects.requireNonNull(sceneView.getContext()));
        mAssetFileLoader = assetFileLoader;
        assetFileLoader.mCallback = this;
        // The callback is attached before load so that the loaded scene file is routed to this
        // director.
        assetFileLoader.load(jsonPath);

        // Assigned before the head load begins, so the variation is in place for the cast-count
        // comparison.
        mCardVariation = cardVariation;

        mHeadLoader = new HeadsLoader(sceneView.getContext(), 4);
        mHeadLoader.setCallback(this);
        if (mHeadLoader != null) {
            mHeadLoader.load((Map) heads);
        }
    }
}

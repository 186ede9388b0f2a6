/*
 * Video-scene director for a person card. processAsset loads the scene from a raw resource id
 * rather than a file path, and loads a map of heads through a HeadsLoader set up with the yellow
 * ghost head type. Both loaders call back into this director, and readiness holds once the loaded
 * heads equal the card variation's cast count. prepare clears the variation.
 */
package com.jalsanor.android.messages.directors.person;

import com.jalsanor.android.messages.directors.base.RLDirectorState;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.jalsanor.android.messages.api.model.messages.Card;
import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.messages.utilities.glide.GhostHeadType;
import com.jalsanor.android.messages.utilities.glide.HeadsLoader;
import com.jalsanor.android.render_library.widgets.VideoSceneView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.jalsanor.android.messages.utilities.glide.AssetFileLoader;

public final class RLPersonAVCDirector extends RLAVCDirector {
    @SuppressWarnings("unused")
    private final String TAG = JJLog.getNormalizedTag(RLPersonAVCDirector.class.getSimpleName());

    public CardVariation mCardVariation;
    public final int STATE_READY = 0x1F;

    public RLPersonAVCDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // False while mCardVariation is null. For example, a cast count of 4 needs four entries in
        // mHeads, and each true result calls plusAssign(2).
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
    public final void prepare() {
        super.prepare();

        mCardVariation = null;
    }

    @SuppressWarnings("SameParameterValue")
    public final void processAsset(
            @NonNull VideoSceneView sceneView,
            @RawRes int rawResId,
            Card card, CardVariation cardVariation, HashMap<Integer, Head> heads) {

        this.sceneView = sceneView;
        this.sceneView.setOnAttachDetachListener(this);
        this.sceneView.setSurfaceTextureListener(null);

        // A new state on each call, so readiness from a previous card does not carry over.
        mDirectorState = new RLDirectorState();

        mContentItem = card;
        mDetached = false;
        AssetFileLoader assetFileLoader = new AssetFileLoader(Objects.requireNonNull(sceneView.getContext()));
        mAssetFileLoader = assetFileLoader;
        assetFileLoader.mCallback = this;
        // This uses the raw-resource overload of load, where the other directors pass a path.
        assetFileLoader.load(rawResId);

        // Assigned before the head load starts, so the variation is in place for the cast-count
        // check.
        mCardVariation = cardVariation;

        mHeadLoader = new HeadsLoader(sceneView.getContext(), false, GhostHeadType.YELLOW);
        mHeadLoader.setCallback(this);
        if (mHeadLoader != null) {
            mHeadLoader.load((Map) heads);
        }
    }
}

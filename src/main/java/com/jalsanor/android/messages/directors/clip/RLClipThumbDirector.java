/*
 * Thumbnail director for clips whose scene is built with
 * PositionDataMarshaller.createFallbackScene rather than createScene. Readiness follows the card
 * variation's cast count, and prepare drops the variation.
 */
package com.jalsanor.android.messages.directors.clip;

import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.base.RLThumbDirector;
import com.jalsanor.android.messages.utilities.JJLog;
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller;

import java.io.File;

public final class RLClipThumbDirector extends RLThumbDirector {
    @SuppressWarnings("unused")
    private final String TAG = JJLog.getNormalizedTag(RLClipThumbDirector.class.getSimpleName());

    public CardVariation mCardVariation;
    public final int STATE_READY = 0xF;

    public RLClipThumbDirector(Context context) {
        super(context);
    }

    @Override
    public final boolean isAllHeadsCasted() {
        // A null variation gives false. With a cast count of 2, two entries in mHeads give true
        // and a plusAssign(2) on the state.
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
    public final void onCreateScene(File sceneDir, String sceneFileName) {
        Context context = contextRef.get();
        // The context is held by reference and may already be gone; in that case no marshaller or
        // scene is created.
        if (context == null) {
            return;
        }
        mPositionDataMarshaller = new PositionDataMarshaller();
        mPositionDataMarshaller.createFallbackScene(context, sceneDir, sceneFileName, this);
    }

    @Override
    public final void prepare() {
        super.prepare();

        mCardVariation = null;
    }
}

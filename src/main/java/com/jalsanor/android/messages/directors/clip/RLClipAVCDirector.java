/*
 * Video-scene director for clips that adds only a card variation to RLAVCDirector. It reports 0x1F
 * as its ready value. isAllHeadsCasted is true once the loaded heads equal the variation's cast
 * count, and each true result calls plusAssign(2) on the state. prepare clears the variation.
 */
package com.jalsanor.android.messages.directors.clip;

import android.content.Context;

import com.jalsanor.android.messages.api.model.messages.CardVariation;
import com.jalsanor.android.messages.directors.base.RLAVCDirector;
import com.jalsanor.android.messages.utilities.JJLog;

public final class RLClipAVCDirector extends RLAVCDirector {
    @SuppressWarnings("unused")
    private final String TAG = JJLog.getNormalizedTag(RLClipAVCDirector.class.getSimpleName());

    public CardVariation mCardVariation;
    public final int STATE_READY = 0x1F;

    public RLClipAVCDirector(Context context) {
        super(context);
    }

    @Override
    public final int getSTATE_READY() {
        return STATE_READY;
    }

    @Override
    public final boolean isAllHeadsCasted() {
        final boolean allHeadsCasted = null != mCardVariation && mHeads.size() == mCardVariation.getCastCount();
        if (allHeadsCasted) {
            mDirectorState.plusAssign(2);
        }
        return allHeadsCasted;
    }

    @Override
    public final void prepare() {
        super.prepare();

        mCardVariation = null;
    }
}

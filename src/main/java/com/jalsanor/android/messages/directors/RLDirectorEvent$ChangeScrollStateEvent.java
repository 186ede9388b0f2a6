package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Carries the scroll state as a flag saying whether the scene could be processed.
 */
public final class RLDirectorEvent$ChangeScrollStateEvent extends BaseData {
    public final boolean couldProcessScene;

    public RLDirectorEvent$ChangeScrollStateEvent(Context context, boolean couldProcessScene) {
        super(context);
        this.couldProcessScene = couldProcessScene;
    }
}

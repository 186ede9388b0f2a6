package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Pause of the context owned by the fragment named fragmentName.
 */
public final class RLDirectorEvent$OnPauseContextEvent extends BaseData {

    public final String fragmentName;

    public RLDirectorEvent$OnPauseContextEvent(Context context, String fragmentName) {
        super(context);
        this.fragmentName = fragmentName;
    }
}

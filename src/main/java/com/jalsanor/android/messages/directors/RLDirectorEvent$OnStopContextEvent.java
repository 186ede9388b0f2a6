package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Stop of the context owned by the fragment named fragmentName.
 */
public final class RLDirectorEvent$OnStopContextEvent extends BaseData {

    public final String fragmentName;

    public RLDirectorEvent$OnStopContextEvent(Context context, String fragmentName) {
        super(context);
        this.fragmentName = fragmentName;
    }
}

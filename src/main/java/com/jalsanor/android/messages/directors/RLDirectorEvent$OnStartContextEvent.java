package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Start of the context owned by the fragment named fragmentName.
 */
public final class RLDirectorEvent$OnStartContextEvent extends BaseData {

    public final String fragmentName;

    public RLDirectorEvent$OnStartContextEvent(Context context, String fragmentName) {
        super(context);
        this.fragmentName = fragmentName;
    }
}

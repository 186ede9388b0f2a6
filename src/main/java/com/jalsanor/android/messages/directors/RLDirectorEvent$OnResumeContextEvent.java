package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Resume of the context owned by the fragment named fragmentName.
 */
public final class RLDirectorEvent$OnResumeContextEvent extends BaseData {

    public final String fragmentName;

    public RLDirectorEvent$OnResumeContextEvent(Context context, String fragmentName) {
        super(context);
        this.fragmentName = fragmentName;
    }
}

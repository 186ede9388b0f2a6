package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Back press event, built from either a context or any source.
 */
public final class RLDirectorEvent$OnBackPressedEvent extends BaseData {

    public RLDirectorEvent$OnBackPressedEvent(Context context) {
        super(context);
    }

    public RLDirectorEvent$OnBackPressedEvent(Object source) {
        super(source);
    }
}

package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.moengage.core.model.BaseData;

/**
 * Tab change event. fragmentName names the newly selected tab.
 */
public final class RLDirectorEvent$ChangeTabEvent extends BaseData {
    public final String fragmentName;

    public RLDirectorEvent$ChangeTabEvent(Context context, String fragmentName) {
        super(context);
        this.fragmentName = fragmentName;
    }
}

package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.jalsanor.android.messages.directors.base.RLBaseDirector;
import com.moengage.core.model.BaseData;

/**
 * Requests recycling. director is the director to be recycled.
 */
public final class RLDirectorEvent$OnRecycleRequestedEvent extends BaseData {

    public final RLBaseDirector director;

    public RLDirectorEvent$OnRecycleRequestedEvent(Context context, RLBaseDirector director) {
        super(context);
        this.director = director;
    }
}

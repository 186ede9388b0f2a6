package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Limit reached event. It carries no data beyond its source.
 */
public final class RLDirectorEvent$OnLimitReachedEvent extends BaseData {

    public RLDirectorEvent$OnLimitReachedEvent(Object source) {
        super(source);
    }
}

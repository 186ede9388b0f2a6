package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Replay request event. It carries no data beyond its source.
 */
public final class RLDirectorEvent$OnReplayRequestedEvent extends BaseData {

    public RLDirectorEvent$OnReplayRequestedEvent(Object source) {
        super(source);
    }
}

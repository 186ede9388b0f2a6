package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Pause requested by the user. It carries only its source.
 */
public final class RLDirectorEvent$OnPauseByUserEvent extends BaseData {

    public RLDirectorEvent$OnPauseByUserEvent(Object source) {
        super(source);
    }
}

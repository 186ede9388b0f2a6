package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Pause event with progress. It carries only its source.
 */
public final class RLDirectorEvent$OnPauseWithProgressEvent extends BaseData {

    public RLDirectorEvent$OnPauseWithProgressEvent(Object source) {
        super(source);
    }
}

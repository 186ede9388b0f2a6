package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Resume requested by the user. It carries only its source.
 */
public final class RLDirectorEvent$OnResumeByUserEvent extends BaseData {

    public RLDirectorEvent$OnResumeByUserEvent(Object source) {
        super(source);
    }
}

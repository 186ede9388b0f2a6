package com.jalsanor.android.messages.directors;

import com.moengage.core.model.BaseData;

/**
 * Resume event with progress. It carries only its source.
 */
public final class RLDirectorEvent$OnResumeWithProgressEvent extends BaseData {

    public RLDirectorEvent$OnResumeWithProgressEvent(Object source) {
        super(source);
    }
}

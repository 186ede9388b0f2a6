package com.jalsanor.android.messages.directors;

import android.content.Context;

import com.jalsanor.android.messages.data.domain.Head;
import com.moengage.core.model.BaseData;

/**
 * Requests a head change. roleIndex selects the role that receives head.
 */
public final class RLDirectorEvent$ChangeHeadEvent extends BaseData {

    public final int roleIndex;
    public final Head head;

    public RLDirectorEvent$ChangeHeadEvent(Context context, int roleIndex, Head head) {
        super(context);
        this.roleIndex = roleIndex;
        this.head = head;
    }
}

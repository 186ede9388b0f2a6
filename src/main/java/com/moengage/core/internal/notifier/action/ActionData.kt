package com.moengage.core.internal.notifier.action

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.BaseData

/**
 * Model class used to transport data for an [Action].
 */
internal class ActionData(
    val action: Action,
    data: DataMapImpl
) : BaseData(true, data) {
    /**
     * shouldHandleAsync is always true here, because the constructor fixes it.
     */
    override fun toString(): String {
        return "ActionData(action=$action, shouldHandleSync=$shouldHandleAsync, data=$data)"
    }
}

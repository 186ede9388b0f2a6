/*
 * Carries an activity state change, its async flag and the activity's data map to observers, and
 * toString prints all three for logging.
 */
package com.moengage.core.internal.notifier.activitystate

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.BaseData

internal class ActivityStateData(
    val state: ActivityState,
    shouldHandleAsync: Boolean,
    data: DataMapImpl
) : BaseData(shouldHandleAsync, data) {
    override fun toString(): String {
        return "ActivityStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
    }
}

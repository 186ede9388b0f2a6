/*
 * Pairs a tracking state with extra data; unlike app state data, the caller decides whether
 * handling is asynchronous.
 */
package com.moengage.core.internal.notifier.sdkstate

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.BaseData

internal class SdkTrackingStateData(
    val state: SdkTrackingState,
    shouldHandleAsync: Boolean,
    data: DataMapImpl
) :
    BaseData(shouldHandleAsync, data) {

    override fun toString() = "SdkTrackingStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
}

/*
 * Pairs an app state with extra data, and is always marked for asynchronous handling through the
 * base constructor.
 */
package com.moengage.core.internal.notifier.appstate

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.BaseData

internal class AppStateData(val state: AppState, data: DataMapImpl) : BaseData(true, data) {

    override fun toString() = "AppStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
}

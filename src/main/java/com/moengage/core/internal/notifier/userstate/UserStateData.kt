/*
 * Pairs a user state with extra data, and lets the caller choose whether handling is asynchronous.
 */
package com.moengage.core.internal.notifier.userstate

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.notifier.BaseData

internal class UserStateData(
    val state: UserState,
    shouldHandleAsync: Boolean,
    data: DataMapImpl
) : BaseData(shouldHandleAsync, data) {

    override fun toString(): String = "UserStateData(state=$state, shouldHandleAsync=$shouldHandleAsync, data=$data)"
}

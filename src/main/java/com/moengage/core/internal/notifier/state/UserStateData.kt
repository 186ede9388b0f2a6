/*
 * Carries a user state together with an async flag and a data map, which are passed up to the
 * ActionMode superclass.
 */
package com.moengage.core.internal.notifier.state

import androidx.appcompat.view.ActionMode

import com.moengage.core.internal.collection.impl.DataMapImpl

internal class UserStateData(
    val state: UserState,
    shouldHandleAsync: Boolean, data: DataMapImpl
) : ActionMode(shouldHandleAsync, data) {

    override fun toString(): String {
        return "UserStateData(state=$state, shouldHandleAsync=$mTitleOptionalHint, data=$mTag)"
    }
}

/*
 * Bridges one view's RoktEventListener registration into a channel producer. Events received by
 * the listener are sent into the channel, and the listener stays registered until the consuming
 * flow closes.
 */
package com.raltetia.roktsdk

import com.raltetia.core.utilities.getTimeStampedViewName
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<RoktEvent>.collectRoktEvents(
    viewName: String,
    isGlobal: Boolean,
    viewNameAlreadyTimeStamped: Boolean,
    implementation: RoktInternalImplementation,
    onListenerRegistered: ((String) -> Unit)?
) {
    // An empty view name on a global collection falls back to a fixed default key.
    val baseViewName = if (viewName.isEmpty() && isGlobal) {
        "DEFAULT_ROKT_INIT_EVENT"
    } else {
        viewName
    }
    val actualViewName = if (viewNameAlreadyTimeStamped) {
        baseViewName
    } else {
        baseViewName.getTimeStampedViewName()
    }
    val listener = object: RoktEventListener {
        override fun onEvent(event: RoktEvent) {
            // onEvent is not a suspend function, so the non-suspending trySend is used instead of
            // send.
            trySend(event)
        }
    }
    implementation.registerRoktEventListener(listener, actualViewName)
    // Passes on the final key, which differs from viewName once time stamped.
    onListenerRegistered?.invoke(actualViewName)
    // Unregistering uses the same key as registering.
    awaitClose { implementation.unregisterRoktEventListener(actualViewName) }
}

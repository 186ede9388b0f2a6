/*
 * Bridges listener-based SDK events into a flow: it resolves a view name, registers a listener
 * that forwards events into the producer channel, reports the name, then suspends until collection
 * ends and unregisters by that same name.
 */
package com.raltetia.roktsdk

import com.raltetia.core.utilities.getTimeStampedViewName

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun RoktInternalImplementation.eventsCallbackBlock(
    callbackFlow: ProducerScope<RoktEvent>,
    viewName: String,
    isGlobal: Boolean,
    viewNameAlreadyTimeStamped: Boolean,
    onListenerRegistered: ((String) -> Unit)?
) {
    // An empty view name becomes the default init key only for global listeners; an empty
    // non-global name stays empty.
    val processedViewName = if (viewName.isEmpty() && isGlobal) "DEFAULT_ROKT_INIT_EVENT" else viewName
    val normalizedViewName = if (viewNameAlreadyTimeStamped) {
        processedViewName
    } else {
        processedViewName.getTimeStampedViewName()
    }
    val eventListener = object : RoktEventListener {
        override fun onEvent(event: RoktEvent) {
            // trySend never suspends, so an event the channel cannot take is dropped.
            callbackFlow.trySend(event)
        }
    }
    registerRoktEventListener(eventListener, normalizedViewName)

    // Notify that the timestamped view name has been determined
    onListenerRegistered?.invoke(normalizedViewName)

    // Cleanup when the flow collector cancels
    callbackFlow.awaitClose {
        unregisterRoktEventListener(normalizedViewName)
    }
}

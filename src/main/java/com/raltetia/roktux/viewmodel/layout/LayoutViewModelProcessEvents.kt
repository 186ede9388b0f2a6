/*
 * Suspending pass-through that hands the event list unchanged to processEventQueue, without the
 * collector's filtering.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent

internal suspend fun LayoutViewModel.processEvents(events: List<RoktPlatformEvent>) {
    processEventQueue(events)
}

/*
 * Forwards a batch of platform events unchanged to the view model's processEventQueue.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent

internal suspend fun runEventQueue(layoutViewModel: LayoutViewModel, events: List<RoktPlatformEvent>) {
    layoutViewModel.processEventQueue(events)
}

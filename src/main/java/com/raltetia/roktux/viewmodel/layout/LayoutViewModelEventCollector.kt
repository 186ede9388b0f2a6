/*
 * Collects batches of platform events from a flow. It drops duplicates and events the model has
 * already sent, then queues whatever remains.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LayoutViewModelEventCollector(private val model: LayoutViewModel) : FlowCollector<List<RoktPlatformEvent>> {
    override suspend fun emit(value: List<RoktPlatformEvent>) {
        // distinct relies on equals, so [A, A, B] becomes [A, B] before the sent-check runs.
        val events = value.distinct()
        // Only events that have not been sent yet are queued
        val filtered = events.filter { it !in model._sentEvents }
        // If the batch is empty, or every event was sent before, processEventQueue is not called.
        if (filtered.isNotEmpty()) {
            model.processEventQueue(filtered)
        }
    }
}

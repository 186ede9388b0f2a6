package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that collects a list of events and processes them.
 *
 * This class is used to collect events from a [kotlinx.coroutines.flow.Flow] and pass them to the [LayoutViewModel]
 * for processing. It filters out any events that have already been sent.
 *
 * @param layoutViewModel The [LayoutViewModel] that will be used to process the events.
 */
internal class EventCollector(
    private val layoutViewModel: LayoutViewModel
) : FlowCollector<List<RoktPlatformEvent>> {
    override suspend fun emit(value: List<RoktPlatformEvent>) {
        // Duplicates within one batch are collapsed first, then events already in _sentEvents are
        // dropped; an empty result, including an empty input list, never reaches
        // processEventQueue.
        value
            .distinct()
            .filterNot { it in layoutViewModel._sentEvents }
            .takeIf { filteredValue ->
                filteredValue.isNotEmpty()
            }?.let {
                layoutViewModel.processEventQueue(it)
            }
    }
}

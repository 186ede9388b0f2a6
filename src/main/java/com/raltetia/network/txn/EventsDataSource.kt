/*
 * Sends a list of events in one suspending call, returning nothing.
 */
package com.raltetia.network.txn

import com.raltetia.network.model.txn.Event

internal interface EventsDataSource {
    suspend fun postEvents(events: List<Event>)
}

/*
 * Batches a flow's items into lists: a producer buffers the source in a channel, and a select loop
 * drains up to maxSize items whenever the interval lapses, the flush channel delivers, or
 * collection ends.
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Groups upstream items into lists of at most maxSize, emitted on each interval tick,
// on each flush signal, and once more when the upstream flow completes.
fun <T> Flow<T>.chunk(
    intervalMs: Long,
    maxSize: Int,
    flushSignal: ReceiveChannel<Unit>? = null,
): Flow<List<T>> = channelFlow {
    coroutineScope {
        // Completed only after collect returns, so the loop can tell a finished upstream from an
        // empty buffer.
        val upstreamCollection = Job()
        val upstream: ReceiveChannel<T> = produce(capacity = maxSize) {
            this@chunk.collect { send(it) }
            upstreamCollection.complete()
        }

        var again: Boolean
        do {
            // Each branch yields whether to keep looping, and only upstream completion stops it.
            again = select {
                upstreamCollection.onJoin {
                    val items = upstream.drainAll(maxSize = maxSize)
                    if (items.isNotEmpty()) {
                        send(items)
                    }
                    false
                }
                flushSignal?.onReceive {
                    val items = upstream.drainAll(maxSize = maxSize)
                    if (items.isNotEmpty()) {
                        send(items)
                    }
                    true
                }
                // The timer restarts on every pass, so a flush resets the interval.
                onTimeout(intervalMs) {
                    val items = upstream.drainAll(maxSize = maxSize)
                    if (items.isNotEmpty()) {
                        send(items)
                    }
                    true
                }
            }
        } while (again)
    }
}

private fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int,
): List<T> {
    // Takes items without suspending until maxSize is reached or the buffer runs out; maxSize 3
    // with 5 buffered returns 3.
    while (accumulator.size != maxSize) {
        val result = tryReceive()
        if (result.isSuccess) {
            accumulator += result.getOrThrow()
        } else {
            // A channel closed with a cause rethrows it, while an empty or normally closed channel
            // just ends the drain.
            result.exceptionOrNull()?.let { throw it }
            break
        }
    }
    return accumulator
}

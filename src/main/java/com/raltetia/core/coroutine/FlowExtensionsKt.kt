/*
 * Groups a Flow's items into lists. A producer coroutine copies upstream into a buffered channel.
 * A select loop waits for a timer, an external flush signal or upstream completion, and each
 * wakeup drains up to maxSize buffered items into one emitted list. A Job marks the end of
 * collection, so the final drain follows the last send.
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Chunks this Flow into List<T>s, flushing after intervalMs ms or when flushSignal receives a value.
// The caller sends payloads to flushSignal to trigger an immediate flush.
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.chunk(
    intervalMs: Long,
    maxSize: Int,
    flushSignal: ReceiveChannel<Any?>? = null
): Flow<List<T>> = channelFlow {
    coroutineScope {
        val upstreamCollection = Job()
        // Capacity maxSize makes upstream suspend when the buffer is full, so the final drain fits
        // in one batch.
        val upstream = produce(capacity = maxSize) {
            collect { send(it) }
            upstreamCollection.complete()
        }

        var flushTrigger = false
        do {
            flushTrigger = select {
                // Fires once the producer completes the Job after collect returns; returning false
                // ends the loop.
                upstreamCollection.onJoin {
                    val remaining = upstream.drainAll(maxSize = maxSize)
                    if (remaining.isNotEmpty()) send(remaining)
                    false
                }
                // The received value is ignored; its arrival alone forces a flush.
                flushSignal?.onReceive {
                    val batch = upstream.drainAll(maxSize = maxSize)
                    if (batch.isNotEmpty()) send(batch)
                    true
                }
                onTimeout(intervalMs) {
                    val batch = upstream.drainAll(maxSize = maxSize)
                    if (batch.isNotEmpty()) send(batch)
                    true
                }
            }
        } while (flushTrigger)
    }
}

/**
 * With maxSize 3 and two items buffered, two tryReceive calls succeed, the third finds the channel
 * empty, and a two-item list returns.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private tailrec fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int
): List<T> =
    if (accumulator.size == maxSize) {
        accumulator
    } else {
        val drain = tryReceive()
        if (drain.isSuccess) {
            accumulator += drain.getOrThrow()
            drainAll(accumulator, maxSize)
        } else {
            val ex = drain.exceptionOrNull()
            if (ex != null) {
                throw ex
            } else {
                accumulator
            }
        }
    }

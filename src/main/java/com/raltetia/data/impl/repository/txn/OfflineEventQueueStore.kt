/*
 * Keeps a small JSON-encoded queue of timestamped event batches in a single cache entry. enqueue
 * reads the stored list, appends the new batch and writes back only the newest MAX_BATCHES.
 * takeReplayable reads the list, keeps batches younger than TTL_MILLIS and then deletes the entry.
 * Any read, decode or write failure is swallowed and treated as an empty queue.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.network.CacheDataService
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Persists event batches so they can be replayed later. Only the most recent
 * batches are kept, and entries older than the TTL are dropped on replay.
 */
internal class OfflineEventQueueStore(
    private val cacheDataService: CacheDataService,
    private val json: Json,
    private val timeProvider: TimeProvider,
) {
    @Serializable
    data class PersistedBatch(
        val enqueuedAtMs: Long,
        val events: List<EventRequestModel>,
    )

    /**
     * A missing entry or an undecodable payload both yield an empty list, so callers never see a
     * read error.
     */
    private suspend fun readBatches(): List<PersistedBatch> =
        runCatching {
            cacheDataService.getCachedData(CACHE_FILE_NAME)
                ?.let { json.decodeFromString<List<PersistedBatch>>(it) }
                ?: emptyList()
        }.getOrDefault(emptyList())

    suspend fun enqueue(batch: List<EventRequestModel>) {
        if (batch.isEmpty()) return
        runCatching {
            // With 10 batches already stored, appending makes 11 and takeLast(10) drops the
            // oldest, so the cap discards old data rather than rejecting new.
            val updated = (readBatches() + PersistedBatch(timeProvider.currentTimeMillis, batch))
                .takeLast(MAX_BATCHES)
            cacheDataService.cacheData(CACHE_FILE_NAME, json.encodeToString(updated))
        }
    }

    suspend fun takeReplayable(): List<List<EventRequestModel>> =
        runCatching {
            val now = timeProvider.currentTimeMillis
            // A batch enqueued at 1,000,000 ms is kept when now is 2,799,999 and dropped at
            // 2,800,000, because its age must be strictly below the TTL.
            val replayable = readBatches()
                .filter { now - it.enqueuedAtMs < TTL_MILLIS }
                .map(PersistedBatch::events)
            // Expired batches are discarded along with the entry; if deletion throws, the whole
            // call returns an empty list.
            cacheDataService.deleteCachedData(CACHE_FILE_NAME)
            replayable
        }.getOrDefault(emptyList())

    companion object {
        private const val CACHE_FILE_NAME = "txn_offline_event_queue.json"
        private const val MAX_BATCHES = 10

        // 30 minutes
        private const val TTL_MILLIS = 1_800_000L
    }
}

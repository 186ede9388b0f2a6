/*
 * Batches, deduplicates and sends analytics events, and falls back to an offline queue when
 * sending fails. postEvent builds a request with capture-method and timestamp metadata and emits
 * it into a shared flow. A collector started in init chunks those emissions, drops repeats that
 * were already sent, and posts the rest. After a successful post, the SHA-256 hashes of
 * deduplicable events are recorded, real-time event state is updated, and both are cached as the
 * experiences view state. postEvents and replayOfflineQueue send ready-made batches directly,
 * outside the chunked queue.
 */
package com.raltetia.data.impl.repository.txn

import androidx.annotation.VisibleForTesting
import com.raltetia.core.coroutine.chunk
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.RealTimeEvent
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktExperienceRepository
import com.raltetia.data.api.RoktViewStateRepository
import com.raltetia.network.HTTP_UNAUTHORIZED
import com.raltetia.network.txn.EventsDataSource
import java.security.MessageDigest
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Builds the deduplication fingerprint from the string forms of the session, type, parent, token,
 * page instance id, object data and attributes, then hashes them with SHA-256 into 64 lowercase
 * hex characters. instanceGuid and metadata are not part of it, so two posts of the same event
 * with different random ids or timestamps produce the same hash.
 */
fun EventRequestModel.getHashString(): String = buildString {
    with(this@getHashString) {
        append(sessionId)
        append(eventType)
        append(parentGuid)
        append(token)
        append(pageInstanceGuid)
        append(objectDataModel)
        append(attributes)
    }
}
    .toByteArray(Charsets.UTF_8)
    .let { MessageDigest.getInstance("SHA-256").digest(it) }
    .joinToString("") { "%02x".format(it) }

internal class EventRepositoryImpl(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: EventsDataSource,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val experienceRepository: RoktExperienceRepository,
    private val viewStateRepository: RoktViewStateRepository,
    private val realTimeEventStore: RealTimeEventStore,
    private val offlineEventQueueStore: OfflineEventQueueStore,
) : RoktEventRepository {

    companion object {
        private const val EVENT_REQUEST_BUFFER_MILLIS: Long = 25 // 25 milliseconds
        private const val QUEUE_CAPACITY: Int = 25
        /**
         * This must equal EventMapper's client timestamp key, because the mapper reads the
         * timestamp back from metadata under that name; KEY_CAPTURE_METHOD must likewise equal the
         * mapper's capture method key for the rename to happen.
         */
        const val KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
        private const val KEY_CAPTURE_METHOD = "captureMethod"
        private const val CLIENT_PROVIDED = "ClientProvided"

        // Events that trigger an immediate flush of the queue once they are queued.
        private val PRIORITY_FLUSH_EVENTS: Set<EventTypeModel> = setOf(
            EventTypeModel.SignalResponse,
            EventTypeModel.SignalGatedResponse,
            EventTypeModel.SignalTimeOnSite,
        )
    }

    /**
     * With no replay and no buffer, emit suspends until the collector receives the value, and
     * anything emitted while no collector is subscribed is lost.
     */
    private val _eventsQueue = MutableSharedFlow<EventRequestModel>()
    /**
     * A concurrent set is used because the collector, postEvents and updateSentEventHashes can all
     * add to it while filtering reads from it.
     */
    private val _sentEventHashes: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // CONFLATED channel provides automatic deduplication via `trySend()`.
    // Multiple flush() calls before the consumer processes results in a single signal.
    private val _flushSignal = Channel<Unit>(Channel.CONFLATED)

    init {
        roktCoroutineApplicationScope.launch(ioDispatcher) {
            // chunk receives the 25 ms window, the capacity of 25 and the flush channel. Each list
            // it emits first loses in-batch duplicates through distinct(), then any event whose
            // hash has already been sent; an empty result skips the network call.
            _eventsQueue.chunk(
                EVENT_REQUEST_BUFFER_MILLIS,
                QUEUE_CAPACITY,
                _flushSignal,
            ).collect { eventRequestsList ->
                filterSentEvents(eventRequestsList.distinct())
                    .takeIf { it.isNotEmpty() } // avoid calling endpoint with no events
                    ?.let { processEventQueue(it) }
            }
        }
    }

    /**
     * Filters out events that are in the deduplicated hash set.
     * Called with a batch of events for efficiency.
     */
    @VisibleForTesting
    internal fun filterSentEvents(events: List<EventRequestModel>): List<EventRequestModel> {
        return events.filterNot { it.shouldDeduplicate() && _sentEventHashes.contains(it.getHashString()) }
    }

    /**
     * The batch is posted before any state changes, so hashes are recorded only after the server
     * has accepted it. A throw from any step, including the caching steps after the post, sends
     * the whole batch to reportEventFailure.
     */
    internal suspend fun processEventQueue(eventRequests: List<EventRequestModel>) {
        withContext(ioDispatcher) {
            runCatching {
                datasource.postEvents(eventRequests.map { with(EventMapper) { it.toEvent() } })
                realTimeEventStore.batchUpdateEventOccurred(eventRequests)
                _sentEventHashes.addAll(eventRequests.filter { it.shouldDeduplicate() }.map { it.getHashString() })
                val viewState = ExperiencesViewState(
                    sentEventHashes = _sentEventHashes,
                    realTimeEvents = realTimeEventStore.getRealTimeEvents()?.events,
                )
                viewStateRepository.cacheExperiencesViewState(viewState)
            }.onFailure { throwable ->
                reportEventFailure(throwable, eventRequests)
            }
        }
    }

    private suspend fun reportEventFailure(
        throwable: Throwable,
        eventRequests: List<EventRequestModel>,
    ) {
        // On HTTP 401 the events are dropped instead of being queued offline,
        // so report the loss explicitly.
        if (throwable is HttpException && throwable.code() == HTTP_UNAUTHORIZED) {
            roktDiagnosticRepository.postDiagnostics(
                DiagnosticErrorTypeModel.EVENT,
                "Dropped ${eventRequests.size} event(s) after 401 on /v2/sessions/events",
                sessionId = eventRequests.firstOrNull()?.sessionId,
                additionalInfo = mapOf("code" to "[TXN_EVENTS_401]"),
            )
            return
        }
        // Any failure other than 401 queues the batch offline before the diagnostic decision, so
        // the batch is kept even when the error is not reported.
        offlineEventQueueStore.enqueue(eventRequests)
        if (!Utils.run { throwable.shouldReportToDiagnostics() }) return
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.EVENT,
            Utils.run { throwable.toDiagnosticsString() },
            sessionId = eventRequests.firstOrNull()?.sessionId,
        )
    }

    /**
     * Only SignalUserInteraction skips hashing and filtering, so repeated interactions are sent
     * every time.
     */
    private fun EventRequestModel.shouldDeduplicate(): Boolean =
        eventType != EventTypeModel.SignalUserInteraction

    /**
     * Signals the event queue to flush immediately.
     * This will send a signal to trigger the chunked queue to emit the current buffer.
     */
    override fun flush() {
        // Signal the channel - CONFLATED means this will replace any pending signal
        // ensuring only the most recent (latest) signal is kept
        _flushSignal.trySend(Unit)
    }

    override suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long?,
        pageInstanceGuid: String,
        objectDataModel: ObjectDataModel?,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        // Each call gets a fresh random id, which getHashString ignores, so deduplication depends
        // only on the other fields.
        val eventId = UUID.randomUUID().toString()
        val metadata = buildList {
            add(EventNameValueModel(KEY_CAPTURE_METHOD, CLIENT_PROVIDED))
            // A null timeStamp means now and a positive one is used as given. Zero or a negative
            // value leaves out the client timestamp, so EventMapper sends the event without one;
            // for example, timeStamp = 0 gives metadata holding only the capture method and the
            // extras.
            val eventTimestamp = when {
                timeStamp == null -> System.currentTimeMillis()
                timeStamp > 0L -> timeStamp
                else -> null
            }
            eventTimestamp?.let {
                add(EventNameValueModel(KEY_CLIENT_TIMESTAMP, Utils.getRoktDateFormat().format(Date(it))))
            }
            // If extraMetadata repeats clientTimeStamp, EventMapper reads only the first entry, so
            // the generated value wins. A repeated captureMethod instead replaces ClientProvided
            // in the data, because later puts overwrite earlier ones.
            addAll(extraMetadata)
        }
        val eventRequest = EventRequestModel(
            sessionId = sessionId,
            eventType = event,
            token = token,
            parentGuid = parentGuid,
            pageInstanceGuid = pageInstanceGuid,
            instanceGuid = eventId,
            objectDataModel = objectDataModel,
            attributes = attributes,
            metadata = metadata,
        )
        // A priority event triggers a flush once emit returns, so its batch goes out without
        // waiting for the buffer window.
        _eventsQueue.emit(eventRequest)
        if (event in PRIORITY_FLUSH_EVENTS) {
            flush()
        }
    }

    /**
     * Sends a prepared batch at once, with no distinct() and no chunking; the list passed to
     * reportEventFailure is the full eventRequests, not only unsentEvents.
     */
    override suspend fun postEvents(eventRequests: List<EventRequestModel>) {
        val unsentEvents = eventRequests.filterNot { it.shouldDeduplicate() && _sentEventHashes.contains(it.getHashString()) }
        if (unsentEvents.isEmpty()) return
        runCatching {
            datasource.postEvents(unsentEvents.map { with(EventMapper) { it.toEvent() } })
        }.onFailure { reportEventFailure(it, eventRequests); return }
        // The return inside the failure handler above leaves postEvents, so state is updated only
        // after a successful post. A failure while updating state is reported for the batch as an
        // event failure.
        runCatching {
            _sentEventHashes.addAll(unsentEvents.filter { it.shouldDeduplicate() }.map { it.getHashString() })
            realTimeEventStore.batchUpdateEventOccurred(unsentEvents)
            val viewState = ExperiencesViewState(
                sentEventHashes = _sentEventHashes,
                realTimeEvents = realTimeEventStore.getRealTimeEvents()?.events,
            )
            viewStateRepository.cacheExperiencesViewState(viewState)
        }.onFailure { reportEventFailure(it, eventRequests) }
    }

    override suspend fun postPurchaseEvent(
        layoutId: String?,
        catalogItemId: String,
        status: Boolean,
    ) {
        // Looks up, in order, the saved experience, the plugin whose id equals layoutId, and the
        // first catalog item with this id across all slots; if any of them is missing, the method
        // returns and posts nothing.
        withContext(ioDispatcher) {
            val experienceResponse = experienceRepository.getSavedExperience() ?: return@withContext
            val plugin = experienceResponse.plugins?.firstOrNull {
                it.plugin.id == layoutId
            }?.plugin ?: return@withContext
            val item = plugin.config?.slots?.flatMap { slot ->
                slot.offer?.catalogItems ?: emptyList()
            }?.firstOrNull {
                it.catalogItemId == catalogItemId
            } ?: return@withContext
            val sessionId = experienceResponse.sessionId
            // A status of true posts a purchase event and false a failure event; both use the
            // item's instanceGuid as parent and its token.
            val eventType = if (status) {
                EventTypeModel.SignalCartItemInstantPurchase
            } else {
                EventTypeModel.SignalCartItemInstantPurchaseFailure
            }
            postEvent(
                event = eventType,
                sessionId = sessionId,
                parentGuid = item.instanceGuid,
                token = item.token,
                attributes = listOf(
                    EventNameValueModel("catalogItemId", catalogItemId),
                ),
            )
        }
    }

    /**
     * Batches are posted one after another through postEvents, so already-sent events are filtered
     * by hash, and a batch that fails again goes back through reportEventFailure, or is dropped on
     * 401.
     */
    override suspend fun replayOfflineQueue() {
        offlineEventQueueStore.takeReplayable().forEach { batch ->
            postEvents(batch)
        }
    }

    override fun restoreRealTimeEvents(cachedEvents: List<RealTimeEvent>) {
        realTimeEventStore.loadFromCache(cachedEvents)
    }

    /**
     * Adds to the existing set rather than replacing it, so hashes already recorded in this
     * instance are kept.
     */
    override fun updateSentEventHashes(sentEventHashes: Set<String>) {
        _sentEventHashes.addAll(sentEventHashes)
    }
}

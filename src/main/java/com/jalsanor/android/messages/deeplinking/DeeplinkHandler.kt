/*
 * Turns parsed deeplinks into app actions. A search deeplink becomes a Searchable.Search that is
 * saved as the search to run on start. If it carries an event id, the stored event is also marked
 * as interacted with. A content deeplink is turned into a RetrieveContentItemRequest, which
 * loadContent passes to a blocking search by short name, and toContentResult builds the results
 * into content items. The context field is the shared holder through which the parsed deeplink
 * reaches the launch flow.
 */
package com.jalsanor.android.messages.deeplinking

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.entities.EventEntity
import com.jalsanor.android.messages.data.domain.Event
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toEvent
import com.jalsanor.android.messages.data.repositories.EventsRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import com.jalsanor.app.data.repositories.SearchRepository
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import com.jalsanor.android.messages.features.search.Searchable
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class DeeplinkHandler(
    val applicationPreferences: ApplicationPreferences,
    val analyticsHelper: AnalyticsHelper,
    val eventsRepository: EventsRepository,
    dataSource: DataSource,
    jalsaNorEnvironmentDetails: JalsanorEnvironmentDetails,
    val searchRepository: SearchRepository,
    val searchItemBuilder: SearchResultsItemBuilder,
    headsRepository: HeadsRepository
) {

    /**
     * Searches for content by the short name of the given request.
     */
    val searchContentItem = { request: RetrieveContentItemRequest ->
        runBlocking { searchRepository.search(request.shortName) }
    }

    /**
     * Builds the search result templates for the given results.
     */
    val buildSearchTemplates = { results: List<*> ->
        @Suppress("UNCHECKED_CAST")
        SearchResultsItemBuilder.buildTemplates(results as List<Nothing>, null)
    }

    /**
     * Holds the deeplink LaunchActivity parsed, for the launch flow to read; null means none.
     */
    val context = DeeplinkContext()

    /**
     * Runs a search deeplink: the search is stored as the search on start and returned.
     */
    fun handleSearchDeeplink(deeplink: Deeplink.SearchDeeplink): Searchable.Search {
        Timber.tag(TAG).d("Search deeplink $deeplink")
        // The analytics event depends only on an event id being present, not on the event being
        // found in the database.
        if (deeplink.eventId != null) {
            analyticsHelper.sendEvent(
                "Alerts",
                "Action - Birthday Alert",
                "Read (Push)",
            )
        }
        analyticsHelper.discovery = "deep_link"
        val search = Searchable.Search(
            deeplink.query,
            null,
            Searchable.SearchSource.DEEPLINK,
        )
        // toLong throws on a non-numeric eventId, in which case the search is neither saved nor
        // returned.
        deeplink.eventId?.toLong()?.let { eventId ->
            val eventDao = eventsRepository.eventDao
            // Reads the stored event for this id from the database
            val entity: EventEntity? = eventDao.findById(eventId)
            // When no row exists, the search keeps the plain DEEPLINK source and nothing is
            // written back.
            val event = entity?.toEvent()
            if (event != null) {
                Timber.tag(TAG).d("event found")
                // Status and source change together, and the changed event is mapped back and
                // saved through the same DAO.
                event.status = Event.Status.INTERACTED_WITH_NOTIFICATION
                search.source = Searchable.SearchSource.DEEPLINK_VIA_BIRTHDAY_ALERT
                eventsRepository.eventDao.update(event.toEntity())
            }
        }
        // This runs after the event lookup, so the saved search carries the source decided above.
        applicationPreferences.setSearchOnStart(search)
        return search
    }

    /**
     * Turns a content deeplink into the request for its content item.
     */
    fun findContent(deeplink: Deeplink.ContentDeeplink): RetrieveContentItemRequest {
        analyticsHelper.discovery = "deep_link"
        Timber.tag(TAG).d("Content deeplink $deeplink")
        // A null or empty type gives a null container and endpoint. "sy_video" uses the deeplink's
        // own container with CARDS. Any other type uses "template" with MESSAGES. For example,
        // type "sy_gif" with shortName "abc" gives ("gif_abc", "template", MESSAGES).
        val container = deeplink.type.takeIf { it != null && it.isNotEmpty() }?.run {
            if (deeplink.type == "sy_video") deeplink.container else "template"
        }
        val endpoint =
            deeplink.type.takeIf { it != null && it.isNotEmpty() }?.run {
                if (deeplink.type == "sy_video") ContentItem.Endpoint.CARDS else ContentItem.Endpoint.MESSAGES
            }
        return RetrieveContentItemRequest(
            if (deeplink.type == "sy_gif") {
                "gif_${deeplink.shortName}"
            } else {
                // A null shortName becomes an empty string here. In the gif branch, the string
                // template would turn a null into "gif_null".
                deeplink.shortName ?: ""
            },
            container,
            endpoint,
        )
    }

    /**
     * Loads the content matching the request.
     */
    fun loadContent(request: RetrieveContentItemRequest) = searchContentItem(request)

    /**
     * Builds the content items the launch flow opens; only the first one is used.
     */
    fun toContentResult(results: List<*>): List<ContentItem> = buildSearchTemplates(results)

    /**
     * A mutable holder with no synchronization. The value is replaced whenever it is assigned.
     */
    class DeeplinkContext {
        var deeplink: Deeplink? = null
    }

    /**
     * A null container or endpoint means the deeplink had no type.
     */
    data class RetrieveContentItemRequest(
        val shortName: String,
        val container: String?,
        val endpoint: ContentItem.Endpoint?
    )

    companion object {
        /**
         * Exposes TAG to Java as a plain static field.
         */
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("DeeplinkHandler")
    }

}

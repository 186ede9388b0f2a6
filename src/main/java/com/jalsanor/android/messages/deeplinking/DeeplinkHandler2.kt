package com.jalsanor.android.messages.deeplinking

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.DataSource
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.EventsRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import com.jalsanor.app.data.repositories.SearchRepository
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder

class DeeplinkHandler2(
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
        searchRepository.search(request.shortName)
    }

    /**
     * Builds the search result templates for the given results.
     */
    val buildSearchTemplates = { results: List<*> ->
        @Suppress("UNCHECKED_CAST")
        searchItemBuilder.buildTemplates(results as List<Nothing>, null)
    }

    /**
     * searchContentItem uses only shortName. container and endpoint may be null.
     */
    data class RetrieveContentItemRequest(
        val shortName: String,
        val container: String?,
        val endpoint: ContentItem.Endpoint?
    )

    companion object {
        /**
         * Exposed as a static field so Java callers can read it without a getter.
         */
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("DeeplinkHandler2")
    }

}

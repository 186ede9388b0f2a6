/*
 * Queries the card search index and turns each hit into a CastedCard. The text search and the
 * object-ID lookup each build a SearchParamsObject capped at 50 hits and tagged mobile and
 * android. Both switch to Dispatchers.Default and run the shared internalSearch against the index
 * named by environmentDetails.templateGroup. The text search also limits results to three template
 * group type names, while the ID lookup uses only an exact objectID filter. findAssetsWithQuery
 * runs the text search inside an Rx Single.
 */
package com.jalsanor.app.data.repositories

import com.algolia.client.api.SearchClient
import com.algolia.client.model.search.SearchParams
import com.algolia.client.model.search.SearchParamsObject
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import timber.log.Timber

class SearchRepository(
    val searchClient: SearchClient,
    val environmentDetails: JalsanorEnvironmentDetails,
) : CoroutineScope {

    /**
     * Each read of this property builds a new Job, so coroutines started in this scope get no
     * common parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Job()

    /**
     * ignoreUnknownKeys lets hits carry fields that CastedCard does not declare without failing
     * the decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    suspend fun search(q: String): List<CastedCard> = searchWithQuery(q)

    /** [search] for Rx callers: runs on the io scheduler and emits the cards once. */
    fun findAssetsWithQuery(q: String): Single<List<CastedCard>> =
        Single.fromCallable { runBlocking { search(q) } }.subscribeOn(Schedulers.io())

    /**
     * Backslashes are escaped before quotes so the backslashes added for quotes are not doubled
     * again; a"b becomes the filter objectID:"a\"b".
     */
    suspend fun searchByObjectId(q: String): List<CastedCard> = searchWithFilter("objectID:\"${q.replace("\\", "\\\\").replace("\"", "\\\"")}\"")

    private suspend fun searchWithQuery(q: String): List<CastedCard> {
        val searchParams = SearchParamsObject(
            query = q,
            filters = "templateGroupTypeName:\"Starring You Ecard\" OR " +
                "templateGroupTypeName:\"Starring You Clip\" OR " +
                "templateGroupTypeName:\"Starring You Gif\"",
            tagFilters = listOf("mobile", "android"),
            hitsPerPage = 50,
        )

        return withContext(Dispatchers.Default) {
            internalSearch(searchParams)
        }
    }

    private suspend fun searchWithFilter(searchFilter: String): List<CastedCard> {
        val searchParams = SearchParamsObject(
            query = null,
            filters = searchFilter,
            tagFilters = listOf("mobile", "android"),
            hitsPerPage = 50,
        )

        return withContext(Dispatchers.Default) {
            internalSearch(searchParams)
        }
    }

    private suspend fun internalSearch(searchParams: SearchParamsObject): List<CastedCard> {
        val start = System.currentTimeMillis()

        val container = searchClient.searchSingleIndex(
            indexName = environmentDetails.templateGroup,
            searchParams = SearchParams.SearchParamsObjectValue(searchParams),
        )

        // The elapsed time covers only the network call, not the decoding below.
        Timber.tag("SearchRepository").d("===== query ${System.currentTimeMillis() - start}ms")

        val cards = container.hits.map { hit ->
            val newJsonMap = hit.additionalProperties.toMutableMap()
            // objectID comes back as a typed field rather than inside additionalProperties, so it
            // is put back into the map for CastedCard to decode, replacing any extra key of that
            // name.
            newJsonMap["objectID"] = JsonPrimitive(hit.objectID)

            // A hit that cannot be decoded throws here, which fails the whole search rather than
            // skipping that card.
            json.decodeFromJsonElement<CastedCard>(JsonObject(newJsonMap))
        }
        return cards
    }
}

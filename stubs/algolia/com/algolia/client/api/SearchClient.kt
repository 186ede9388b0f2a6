// Stand-in for the Algolia Kotlin API client (com.algolia:algoliasearch-client-kotlin, not served by any registry).
package com.algolia.client.api

import com.algolia.client.model.search.Hit
import com.algolia.client.model.search.SearchParams
import com.algolia.client.model.search.SearchResponse
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Sends each search to a search host as one indexed query ("0[indexName]", "0[params][query]",
 * "0[params][hitsPerPage]", "0[params][facetFilters][i][j]") and reads back {"results":[{"hits":[...]}]}.
 * The host is the system property "algolia.search.url" (a loopback server in runs and tests).
 */
public class SearchClient : AutoCloseable {

    public val host: String = System.getProperty("algolia.search.url", "https://YOUR_APP_ID-dsn.algolia.net")

    public suspend fun searchSingleIndex(indexName: String, searchParams: SearchParams): SearchResponse =
        withContext(Dispatchers.IO) {
            val params = (searchParams as SearchParams.SearchParamsObjectValue).value
            val query = StringBuilder()
            fun put(key: String, value: String) {
                if (query.isNotEmpty()) query.append('&')
                query.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
            }
            put("0[indexName]", indexName)
            put("0[params][query]", params.query ?: "")
            params.hitsPerPage?.let { put("0[params][hitsPerPage]", it.toString()) }
            // A filter string of `attribute:"value"` terms joined by OR is one facet group: any term may match.
            params.filters?.split(" OR ")?.forEachIndexed { j, term ->
                val (attribute, value) = term.trim().split(":", limit = 2)
                put("0[params][facetFilters][0][$j]", attribute + ":" + value.trim().removeSurrounding("\"").replace("\\\"", "\"").replace("\\\\", "\\"))
            }
            val connection = URL("$host/search?$query").openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != 200) throw IllegalStateException("search failed: HTTP ${connection.responseCode}")
                val body = connection.inputStream.bufferedReader().readText()
                val result = Json.parseToJsonElement(body).jsonObject["results"]!!.jsonArray[0].jsonObject
                SearchResponse(result["hits"]!!.jsonArray.map { element ->
                    val fields = element.jsonObject
                    Hit((fields["objectID"] as JsonPrimitive).content, JsonObject(fields - "objectID"))
                })
            } finally {
                connection.disconnect()
            }
        }

    override fun close() {}
}

/*
 * Builds a search client whose requester wraps a Ktor HttpClient set up with the app id, API key,
 * default ClientOptions and an agent that names the running JVM version and the Search version.
 * Closing the client closes the requester, but only when it is AutoCloseable.
 */
package com.algolia.client.api

import com.algolia.client.configuration.AgentSegment
import com.algolia.client.configuration.AlgoliaAgent
import com.algolia.client.configuration.ClientOptions
import com.algolia.client.transport.Requester
import com.algolia.client.transport.internal.KtorRequester

import io.ktor.client.HttpClient

import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class SearchClient : AutoCloseable {
    public val appId: String = "YOUR_APP_ID"
    public val requester: Requester

    init {
        val apiKey = "YOUR_API_KEY"
        val options = ClientOptions()
        // Both checks run before any HTTP client is built, so a blank id or key makes construction
        // throw IllegalArgumentException.
        require(appId.isNotBlank()) { "`appId` is missing." }
        require(apiKey.isNotBlank()) { "`apiKey` is missing." }
        val connectTimeout = 2000.toDuration(DurationUnit.MILLISECONDS)
        val readTimeout = 5000.toDuration(DurationUnit.MILLISECONDS)
        val writeTimeout = 30000.toDuration(DurationUnit.MILLISECONDS)
        // The host list comes from appId through searchHosts, and the lambda is invoked once, when
        // the requester is created.
        val defaultHosts = { searchHosts(appId) }
        val agent = AlgoliaAgent().apply {
            add(AgentSegment("JVM", System.getProperty("java.version")))
            add(AgentSegment("Search", "3.45.1"))
        }
        val httpClient = HttpClient {
            configure(appId, apiKey, options, agent)
        }
        requester = KtorRequester(httpClient, connectTimeout, readTimeout, writeTimeout, defaultHosts())
    }

    override fun close() {
        (requester as? AutoCloseable)?.close()
    }
}

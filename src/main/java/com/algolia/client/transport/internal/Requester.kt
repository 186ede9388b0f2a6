/*
 * Builds the Requester a client sends its HTTP calls through. A requester already set in the
 * options is returned as is. Otherwise it builds a user agent, an HTTP client carrying the
 * credentials, and a KtorRequester. That requester's timeouts and hosts take the option values
 * over the passed defaults.
 */
package com.algolia.client.transport.internal

import com.algolia.client.configuration.AgentSegment
import com.algolia.client.configuration.ClientOptions
import com.algolia.client.configuration.internal.AlgoliaAgent
import com.algolia.client.configuration.internal.algoliaHttpClient
import com.algolia.client.configuration.internal.platformAgentSegment
import com.algolia.client.transport.Requester

import kotlin.time.Duration

internal fun requesterOf(
    clientName: String,
    appId: String,
    apiKey: String,
    connectTimeoutDefault: Duration,
    readTimeoutDefault: Duration,
    writeTimeoutDefault: Duration,
    options: ClientOptions,
    defaultHosts: () -> List<String>,
): Requester {
    // When options.requester is set, it is returned at once, and the agent, timeouts and hosts
    // below never apply.
    options.requester?.let { return it }

    // The agent gets the platform segment first and then one named after clientName, both using
    // the same version string as the agent itself.
    val agent =
        AlgoliaAgent("3.45.1").apply {
            add(platformAgentSegment())
            add(AgentSegment(clientName, "3.45.1"))
        }

    // The agent is complete by this point, since apply has already run both add calls.
    val httpClient = algoliaHttpClient(appId, apiKey, options, agent)
    // Each setting takes the option when it is non-null and falls back to the default otherwise;
    // for example, a null options.readTimeout yields readTimeoutDefault. defaultHosts() is invoked
    // only when options.hosts is null.
    return KtorRequester(
        externalHttpClient = httpClient,
        readTimeoutDefault = options.readTimeout ?: readTimeoutDefault,
        writeTimeoutDefault = options.writeTimeout ?: writeTimeoutDefault,
        connectTimeoutDefault = options.connectTimeout ?: connectTimeoutDefault,
        hosts = options.hosts ?: defaultHosts(),
    )
}

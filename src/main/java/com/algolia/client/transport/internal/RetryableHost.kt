/*
 * Adds mutable retry state to a Host; equality and hashing use only host, because the state fields
 * live in the class body.
 */
package com.algolia.client.transport.internal

import com.algolia.client.configuration.Host

@PublishedApi
internal data class RetryableHost(
    public val host: Host,
) {

    public var retryCount: Int = 0

    public var isUp: Boolean = true

    public var lastUpdated: Long = currentTimeMillis()
}

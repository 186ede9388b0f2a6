/*
 * Immutable description of one request; each query key maps to several values, and the body may be
 * absent.
 */
package com.algolia.client.transport

@PublishedApi
internal data class RequestConfig(
    public val method: RequestMethod,
    public val path: List<String>,
    public val isRead: Boolean,
    public val headers: Map<String, String>,
    public val query: Map<String, List<String>>,
    public val body: RequestBody?,
)

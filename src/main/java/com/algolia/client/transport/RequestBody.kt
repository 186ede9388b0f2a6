/*
 * Pairs a SearchParams request body with its ktor TypeInfo runtime type description.
 */
package com.algolia.client.transport

import com.algolia.client.model.search.SearchParams
import io.ktor.util.reflect.TypeInfo

@PublishedApi
internal data class RequestBody(
    public val body: SearchParams,
    public val bodyType: TypeInfo,
)

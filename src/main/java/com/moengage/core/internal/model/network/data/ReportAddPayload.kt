/*
 * Bundles a report batch for serialization: views count and info, sync metadata, optional
 * identifiers and device JSON, plus query parameters.
 */
package com.moengage.core.internal.model.network.data

import com.moengage.core.internal.model.data.BatchIdentifiers
import com.moengage.core.internal.model.data.ReportSyncMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only queryParams is renamed, to query_params; identifiers and device default to null so callers
 * may omit them, while every other field must be passed.
 */
@Serializable
internal data class ReportAddPayload(
    val viewsCount: Int,
    val viewsInfo: List<JsonObject>,
    val meta: ReportSyncMeta,
    val identifiers: BatchIdentifiers? = null,
    val device: JsonObject? = null,
    @SerialName("query_params")
    val queryParams:JsonObject
)

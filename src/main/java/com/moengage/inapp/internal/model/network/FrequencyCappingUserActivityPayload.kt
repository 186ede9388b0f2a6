package com.moengage.inapp.internal.model.network

import com.moengage.core.internal.model.network.UserIdentifiers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Payload for updating Inapp Frequency Capping data.
 */
@Serializable
internal class FrequencyCappingUserActivityPayload(

    @SerialName("query_params")
    val queryParams: JsonObject,

    @SerialName("identifiers")
    val userIdentifiers: UserIdentifiers? = null,

    @SerialName("frequency_data")
    val frequencyCappingData: JsonObject
)

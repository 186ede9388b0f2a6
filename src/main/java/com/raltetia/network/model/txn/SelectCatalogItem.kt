package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either key may be absent.
 */
@Serializable
data class SelectCatalogItem(
    @SerialName("instance_guid")
    val instanceGuid: String? = null,
    val title: String? = null,
)

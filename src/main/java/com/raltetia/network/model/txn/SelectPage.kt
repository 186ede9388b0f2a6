/*
 * Carries one page identifier under JSON key page_identifier, which must be present to decode.
 */
package com.raltetia.network.model.txn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectPage(
    @SerialName("page_identifier") val pageIdentifier: String,
)

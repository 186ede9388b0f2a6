/*
 * Generic page envelope holding an id, a type and attributes whose modules share one ModuleType.
 */
package com.jalsanor.app.data.domain

import com.google.gson.annotations.SerializedName

data class ContentfulProxyPages<ModuleType>(
    val id: String,
    val type: String,
    @SerializedName("attributes") val attributes: ContentfulProxyPagesAttributes<ModuleType>,
)

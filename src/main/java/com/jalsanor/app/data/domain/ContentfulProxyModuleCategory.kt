/*
 * Category module whose Gson mappings turn hyphenated JSON keys into camel-case fields.
 */
package com.jalsanor.app.data.domain

import com.google.gson.annotations.SerializedName

/**
 * The display name comes from "mobile-header", and the query here is a plain string.
 */
data class ContentfulProxyModuleCategory(
    @SerializedName("mobile-header") val name: String,
    val description: String,
    val query: String,
    @SerializedName("full-image") val fullImage: String,
    @SerializedName("icon-image") val iconImage: String,
)

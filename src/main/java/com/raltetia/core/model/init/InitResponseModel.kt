/*
 * Init response data: a required client timeout and feature flag map, plus a session timeout and
 * font list that default to null.
 */
package com.raltetia.core.model.init

data class InitResponseModel(
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<FontItemModel>? = null,
    val featureFlags: Map<String, Boolean>
)

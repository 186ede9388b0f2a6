/*
 * Generic wrapper for one page module, where ModuleType fixes the attributes' type.
 */
package com.jalsanor.app.data.domain

import com.google.gson.annotations.SerializedName

data class ContentfulProxyPageModules<ModuleType>(
    val id: String,
    val type: String,
    @SerializedName("attributes") val attributes: ModuleType,
)

/*
 * Page attributes with the module list read from the "page-modules" key.
 */
package com.jalsanor.app.data.domain

import com.google.gson.annotations.SerializedName

/**
 * ModuleType passes down to each module's attributes.
 */
data class ContentfulProxyPagesAttributes<ModuleType>(
    val id: String,
    val name: String,
    val title: String,
    @SerializedName("page-modules") val pageModules: List<ContentfulProxyPageModules<ModuleType>>,
)

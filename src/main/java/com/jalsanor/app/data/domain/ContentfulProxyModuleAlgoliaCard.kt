/*
 * Card module holding a name, a title and a structured proxy query.
 */
package com.jalsanor.app.data.domain

data class ContentfulProxyModuleAlgoliaCard(
    val name: String,
    val title: String,
    val query: AlgoliaProxyQuery,
)

/*
 * Pairs a sku with a nullable templateSlug, compared by value.
 */
package com.jalsanor.android.messages.data.db.entities

data class BillingEntity(
    val sku: String,
    val templateSlug: String?,
)

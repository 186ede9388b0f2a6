/*
 * Marks whether a nullable headId is the default for record id.
 */
package com.jalsanor.android.messages.data.db.entities

data class DefaultHeadEntity(
    val id: Long,
    val headId: Long?,
    val isDefault: Boolean
)

/*
 * Row for one head, with its local and optional remote ids, owning person, and deleted, default
 * and draft flags.
 */
package com.jalsanor.android.messages.data.db.entities

import java.util.Date

data class HeadEntity(
    val id: Long,
    val remoteId: String?,
    val imageUrl: String?,
    val deleted: Boolean,
    val createdAt: Date,
    val isDefault: Boolean,
    val personId: Long?,
    val draft: Boolean,
    val remotePersonId: String?,
)

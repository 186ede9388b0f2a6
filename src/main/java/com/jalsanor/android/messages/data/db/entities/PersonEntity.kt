package com.jalsanor.android.messages.data.db.entities

/**
 * Row of the people table. Birthday and anniversary are stored as text.
 */
data class PersonEntity(
    @JvmField val id: Long = 0,
    @JvmField val remoteId: String?,
    @JvmField val name: String,
    @JvmField val relation: String,
    @JvmField val birthday: String?,
    @JvmField val anniversary: String?,
    @JvmField val isHidden: Boolean,
    @JvmField val deleted: Boolean,
    @JvmField val draft: Boolean
)

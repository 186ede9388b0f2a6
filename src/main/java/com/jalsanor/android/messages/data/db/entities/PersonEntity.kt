package com.jalsanor.android.messages.data.db.entities

/**
 * Row of the people table. Birthday and anniversary are stored as text.
 */
data class PersonEntity(
    val id: Long = 0,
    val remoteId: String?,
    val name: String,
    val relation: String,
    val birthday: String?,
    val anniversary: String?,
    val isHidden: Boolean,
    val deleted: Boolean,
    val isDraft: Boolean
)

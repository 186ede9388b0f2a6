package com.jalsanor.android.messages.data.db.entities

/**
 * Row of the dont_ask_again table: a head the user asked not to be reminded about again.
 */
data class DontAskAgainEntity(
    @JvmField val id: Long = 0,
    @JvmField val headId: Long
)

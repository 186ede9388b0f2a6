package com.jalsanor.android.messages.data.db.entities

/**
 * Row of the users table; subscriptions and identities point at it through user_id.
 */
data class UserEntity(
    @JvmField val id: Long = 0,
    @JvmField val remoteId: String?,
    @JvmField val name: String?,
    @JvmField val email: String?,
    @JvmField val isPaid: Boolean,
    @JvmField val role: String? = "",
    @JvmField val dataSaleOptedOut: Boolean = false
)

package com.jalsanor.android.messages.data.db.entities

/**
 * Row of the identities table: a sign-in provider account attached to the user in userId.
 */
data class IdentityEntity(
    @JvmField val id: Long = 0,
    @JvmField val remoteId: String?,
    @JvmField val userId: Long,
    @JvmField val provider: String,
    @JvmField val providerUid: String,
    @JvmField val token: String?,
    @JvmField val secret: String?
)

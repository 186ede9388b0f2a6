package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user. An anonymous user is registered with the "anonymous" role and a generated
 * e-mail address.
 */
@Parcelize
data class User(
    @JvmField val id: Long = 0,
    @JvmField val remoteId: String,
    @JvmField val email: String,
    @JvmField val firstName: String,
    @JvmField val isPaid: Boolean,
    @JvmField val identities: List<Identity> = emptyList(),
    @JvmField val subscriptions: List<Subscription> = emptyList(),
    @JvmField val role: String = "",
    @JvmField val dataSaleOptedOut: Boolean = false
) : Parcelable {

    val isAnonymous: Boolean
        get() = role == ROLE_ANONYMOUS

    companion object {
        const val ROLE_ANONYMOUS = "anonymous"
    }
}

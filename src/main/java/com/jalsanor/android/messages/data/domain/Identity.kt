/*
 * Parcelable value pairing a local and remote id with a provider and that provider's uid.
 */
package com.jalsanor.android.messages.data.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Identity(
    val id: Long,
    val remoteId: String,
    val provider: String,
    val providerUid: String
) : Parcelable

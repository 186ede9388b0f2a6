/*
 * Converts a user state change into UserIdentifiers, taking the unique id and the current and
 * previous identity maps from its data.
 */
package com.moengage.campaigns.core.internal.utils

import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.model.network.UserIdentifiers
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData

internal fun mapToUserIdentifiers(userStateData: UserStateData): UserIdentifiers {
    val allowedStates = arrayOf(
        UserState.USER_IDENTITY_SET,
        UserState.USER_IDENTITY_UPDATED,
        UserState.USER_UNIQUE_ID_SET
    )

    val state = userStateData.state
    // Any state outside these three throws IllegalStateException instead of producing identifiers.
    if (!allowedStates.contains(state)) {
        throw IllegalStateException("Cannot map data with $state to UserIdentifiers")
    }

    val unionIdentifiers: DataMapImpl = userStateData.data
    // Identities are stored as name to value text.
    @Suppress("UNCHECKED_CAST")
    return UserIdentifiers(
        unionIdentifiers.getString("uid"),
        unionIdentifiers.getMap("identities") as Map<String, String>?,
        unionIdentifiers.getMap("previousIdentities") as Map<String, String>?
    )
}

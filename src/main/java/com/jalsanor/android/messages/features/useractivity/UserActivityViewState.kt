/*
 * Immutable snapshot of what the user activity screen shows: default terms, recent searches, and
 * draft and sent activity items.
 */
package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.Keep

@Keep
data class UserActivityViewState(
    val defaultTerms: List<String>,
    val recentSearches: List<String>,
    val draftItems: List<ActivityItem>,
    val sentItems: List<ActivityItem>
) {
    companion object {
        /**
         * A state in which all four lists are empty.
         */
        val EMPTY = UserActivityViewState(emptyList(), emptyList(), emptyList(), emptyList())
    }
}

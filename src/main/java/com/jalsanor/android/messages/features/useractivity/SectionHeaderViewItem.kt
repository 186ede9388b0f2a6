/*
 * A full-width header row for one section of the user activity list, titled by the string resource
 * of its Kind. The id is the Kind's name, so each Kind gives a distinct header.
 */
package com.jalsanor.android.messages.features.useractivity

import androidx.annotation.StringRes

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.useractivity.UserActivityItemViewItem

data class SectionHeaderViewItem(val kind: Kind) : UserActivityItemViewItem {
    enum class Kind(@field:StringRes @param:StringRes val title: Int) {
        RecentSearches(R.string.user_activity_section_recent_searches),
        Viewed(R.string.user_activity_section_recently_viewed),
        Shared(R.string.user_activity_section_shared)
    }

    override val id: String get() {
        return this.kind.name
    }

    override fun isFullSpan(): Boolean = true

    override fun areContentTheSame(otherItem: JalsaNorViewItem): Boolean {
        // Compares by id, so any item whose id equals this kind's name, e.g. "Viewed", counts as
        // the same content, whatever its type.
        return this.kind.name == otherItem.id
    }
}

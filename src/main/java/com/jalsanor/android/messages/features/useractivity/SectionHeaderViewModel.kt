/*
 * Describes a full-span section header. Its kind picks the title string resource and also serves
 * as its id.
 */
package com.jalsanor.android.messages.features.useractivity

import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.useractivity.UserActivityItemViewModel

data class SectionHeaderViewModel(val kind: Kind) : UserActivityItemViewModel {
    /**
     * Unlike the other models, this does no type check: any model whose id equals the kind name,
     * such as "Viewed", counts as same content.
     */
    override fun areContentTheSame(other: JalsaNorViewModel): Boolean =
        this@SectionHeaderViewModel.id == other.id

    override val id = kind.name
    override val isFullSpan = true

    /**
     * Each kind carries the string resource id of its title.
     */
    enum class Kind(val title: Int) {
        RecentSearches(R.string.user_activity_section_recent_searches),
        Viewed(R.string.user_activity_section_recently_viewed),
        Shared(R.string.user_activity_section_shared),
    }
}

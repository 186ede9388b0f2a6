/*
 * Removes a single item from one user-activity section when invoked. The action is bound to the
 * fragment, the item and its section kind. For drafts and shares it logs the matching event, then
 * writes back a copy of that list without the item. Every other kind does nothing.
 */
package com.jalsanor.app.features.search.categories

import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem

class SearchCategoriesItemAction (
    private val fragment: SearchCategoriesFragment,
    private val item: ActivityItem,
    private val kind: SectionHeaderViewItem.Kind
) : () -> Any {
    override fun invoke() {
        when (kind) {
            SectionHeaderViewItem.Kind.Viewed -> {
                val event: Event = Event.UserActivity.ClearedIndividualDraft
                fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                fragment.searchViewModel.userActivityStore.let { store ->
                    val new = store.recentViews.toMutableList().also { it.remove(item) }
                    store.recentViews = new
                }
            }
            SectionHeaderViewItem.Kind.Shared -> {
                val event: Event = Event.UserActivity.ClearedIndividualSent
                fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                fragment.searchViewModel.userActivityStore.let { store ->
                    val new = store.shares.toMutableList().also { it.remove(item) }
                    // Shares are written back through setShares, while drafts above are assigned
                    // to the recentViews property.
                    store.setShares(new)
                }
            }
            else -> {
                // Other sections have no individual clear.
            }
        }
    }
}

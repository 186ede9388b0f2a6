/*
 * Clears one whole user-activity section when invoked. The action is bound to a fragment and a
 * section kind. It logs that section's clear event through the fragment's analytics helper, then
 * empties the matching list in the user activity store reached through the fragment's search view
 * model.
 */
package com.jalsanor.app.features.search.categories

import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem

class SearchCategoriesClearAllAction (
    private val fragment: SearchCategoriesFragment,
    private val kind: SectionHeaderViewItem.Kind
) : () -> Any {
    override fun invoke() {
        when (kind) {
            SectionHeaderViewItem.Kind.RecentSearches -> {
                val event: Event = Event.UserActivity.ClearedAllSearches
                fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                fragment.searchViewModel.userActivityStore.let { store ->
                    store.prefs.edit().putString("search.recent", store.gson.toJson(emptyList<Any>())).apply()
                    store.recentSearchesSubject.onNext(emptyList<Any>())
                }
            }
            SectionHeaderViewItem.Kind.Viewed -> {
                val event: Event = Event.UserActivity.ClearedAllDrafts
                fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                fragment.searchViewModel.userActivityStore.setRecentViews(emptyList<Any>())
            }
            SectionHeaderViewItem.Kind.Shared -> {
                val event: Event = Event.UserActivity.ClearedAllSent
                fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
                fragment.searchViewModel.userActivityStore.setShares(emptyList<Any>())
            }
        }
    }
}

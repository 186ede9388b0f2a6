package com.jalsanor.app.features.search.categories

import android.content.Context
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem

/**
 * What the search landing page's rows do: search a term, confirm a clear, open a viewed or shared
 * item, and offer to clear a shared item on long press.
 */
class SearchCategoriesEventListener(@JvmField val fragment: SearchCategoriesFragment) {

    fun confirm(messageId: Int, buttonId: Int, function: () -> Any?) {
        val context: Context? = fragment.context
        // A detached fragment has no context, so no dialog is shown and function is never invoked.
        if (context != null) {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setPositiveButton(buttonId) { _, _ -> function.invoke() }
            builder.setNeutralButton(R.string.cancel, null)
            // A messageId of 0 means the dialog shows only its buttons.
            if (messageId != 0) {
                builder.setMessage(messageId)
            }
            builder.show()
        }
    }

    fun onActivityItemClick(item: ActivityItem, source: Source) {
        when (source) {
            Source.Draft -> fragment.analyticsHelper.setTemplateDiscoveryPath(TemplateDiscoveryPath.ActivityDraft)
            Source.Sent -> fragment.analyticsHelper.setTemplateDiscoveryPath(TemplateDiscoveryPath.ActivitySent)
        }
        // Gif items open the message share screen and card items the card share screen.
        if (item is GifActivityItem) {
            val context: Context = fragment.requireActivity()
            val intent = Intent(context, ShareMessageActivity::class.java)
            intent.putExtra("message", item.message)
            intent.putExtra("head_id", item.headId)
            context.startActivity(intent)
            return
        }
        if (item is CardActivityItem) {
            val context = fragment.requireContext()
            val castings: HashMap<Int, Long> = item.castings!!
            val extras = CastCardActivity.getIntent(context, item.card, castings.size, castings).extras
            ShareCardActivity.launch(context, item.card, castings, extras)
        }
    }

    fun onShareLongClick(item: ActivityItem) {
        confirm(0, R.string.clear_item, SearchCategoriesItemAction(fragment, item, SectionHeaderViewItem.Kind.Shared))
    }

    fun search(query: String, source: Searchable.SearchSource) {
        // Several sources share a type: DEFAULT_TERM and RECENT_SEARCH are Default, NEW and
        // SUGGESTED are User.
        val type: Event.Search.Type = when (source) {
            Searchable.SearchSource.DEFAULT_TERM, Searchable.SearchSource.RECENT_SEARCH -> Event.Search.Type.Default
            Searchable.SearchSource.NEW, Searchable.SearchSource.SUGGESTED -> Event.Search.Type.User
            Searchable.SearchSource.RELATED -> Event.Search.Type.Related
            Searchable.SearchSource.DEEPLINK -> Event.Search.Type.DeepLink
            Searchable.SearchSource.TILE -> Event.Search.Type.Tile
            Searchable.SearchSource.DEEPLINK_VIA_BIRTHDAY_ALERT -> Event.Search.Type.DeepLinkViaBirthdayAlert
        }
        // The event carries the term only for NEW searches; the second event always logs the query.
        val event: Event = Event.Search(if (source == Searchable.SearchSource.NEW) query else null, type)
        fragment.analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
        fragment.analyticsHelper.logEvent("sng_search", "sng_attr_search_string" to query)
        // The search view shows the term only for DEFAULT_TERM and RECENT_SEARCH sources.
        fragment.searchViewModel.search(
            query,
            source == Searchable.SearchSource.DEFAULT_TERM || source == Searchable.SearchSource.RECENT_SEARCH
        )
    }

    /** Drops one term from the recent searches, saved under "search.recent" and emitted. */
    fun removeRecentSearch(term: String) {
        val store = fragment.searchViewModel.userActivityStore
        val searches = store.recentSearches.filter { it != term }
        store.prefs.edit().putString("search.recent", store.gson.toJson(searches)).apply()
        store.recentSearchesSubject.onNext(searches)
    }
}

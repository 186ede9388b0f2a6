package com.jalsanor.android.messages.shared.result

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import com.google.android.gms.internal.mlkit_vision_face.zznm
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItem
import com.jalsanor.android.messages.features.useractivity.GifSentActivityItemViewItem
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewItem
import com.jalsanor.app.features.search.categories.ContextualUserActivityData
import com.jalsanor.app.features.search.categories.SearchCategoriesFragment

/**
 * An [Observer] shared by several screens; [classId] selects what a change does.
 *
 * With [classId] 0 it observes [Event]s and passes content that has not been handled yet to
 * [onEventUnhandledContent].
 */
public class EventObserver<T>(
    @JvmField public val onEventUnhandledContent: Any?,
    @JvmField public val classId: Int,
) : Observer<Event<T>?> {

    /**
     * Defaults classId to 0, so a plain lambda gets one-shot Event handling of the content.
     */
    public constructor(onEventUnhandledContent: (T) -> Unit) : this(onEventUnhandledContent as Any?, 0)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(changed: Event<T>?) {
        val value: Any? = changed
        when (classId) {
            0 -> {
                val event = value as Event<*>?
                if (event != null) {
                    var content: Any? = null
                    if (!event.hasBeenHandled) {
                        // Marking the event handled before reading content makes delivery
                        // one-shot: a second observer, or a re-delivery of the same Event, sees it
                        // handled and gets nothing.
                        event.hasBeenHandled = true
                        content = event.content
                    }
                    // An unhandled Event whose content is null is still marked handled, yet the
                    // callback never runs.
                    if (content != null) {
                        (onEventUnhandledContent as (Any?) -> Unit).invoke(content)
                    }
                }
            }
            1 -> {
                val user = value as User?
                val activity = onEventUnhandledContent as ShareCardActivity
                // A null user leaves the current play limit in place.
                if (user != null) {
                    val limit = activity.createPaygateLimit()
                    activity.binding.playbackView.setLimitPlay(limit)
                }
            }
            2 -> {
                val head = value as Head?
                val activity = onEventUnhandledContent as ShareMessageActivity
                // The head is stored before the event is built, so ChangeHeadEvent carries the new
                // head, including null.
                activity.mHead = head
                activity.binding.textureView.setShouldRewritePrevious(true)
                activity.mRLDirectorManager.processEvent(
                    RLDirectorEvent.ChangeHeadEvent(activity, 0, activity.mHead)
                )
            }
            else -> {
                val data = value as ContextualUserActivityData
                val fragment = onEventUnhandledContent as SearchCategoriesFragment
                val adapter = fragment.adapter as ListAdapter<Any?, *>
                val context = fragment.requireContext()
                val factory = data.userActivityViewModelFactory
                val state = data.state
                val backgroundColors = context.resources.getIntArray(R.array.bg_grid_colors)
                val headsRepository = factory.headsRepository
                val items = ArrayList<Any?>()
                if (state.defaultTerms.isNotEmpty()) {
                    // The two-column default layout is used only when defaults are the sole
                    // content; any other section switches it to a single line.
                    if (state.recentSearches.isEmpty() &&
                        state.draftItems.isEmpty() &&
                        state.sentItems.isEmpty()
                    ) {
                        items.add(TwoColumnDefaultSearchesViewItem(state.defaultTerms))
                    } else {
                        items.add(SingleLineDefaultSearchesViewItem(state.defaultTerms))
                    }
                }
                if (state.recentSearches.isNotEmpty()) {
                    items.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.RecentSearches))
                    items.add(RecentSearchesViewItem(state.recentSearches))
                }
                if (state.draftItems.isNotEmpty()) {
                    items.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.Viewed))
                    val draftViewItems = state.draftItems.mapIndexed { index, item ->
                        zznm.`_access$toViewModel`(
                            item,
                            false,
                            backgroundColors[index % backgroundColors.size],
                            headsRepository,
                        )
                    }
                    items.add(DraftActivityItemsViewItem(draftViewItems))
                }
                if (state.sentItems.isNotEmpty()) {
                    items.add(SectionHeaderViewItem(SectionHeaderViewItem.Kind.Shared))
                    var index = 0
                    // Colors follow the position in sentItems, not in items, so section headers
                    // never shift them.
                    while (index < state.sentItems.size) {
                        val item = state.sentItems[index]
                        val nextIndex = index + 1
                        val next = state.sentItems.getOrNull(nextIndex)
                        if (item is GifActivityItem) {
                            // Two GIFs in a row form a pair, and index skips both. For GIF, GIF,
                            // GIF, other: items 0 and 1 pair up, item 2 shows alone at colors[2],
                            // and "other" gets colors[3]. find(...)!! throws if a GIF's head is
                            // not in the repository.
                            if (next is GifActivityItem) {
                                // Two consecutive GIFs are laid out as a pair.
                                items.add(
                                    GifSentActivityItemViewItem(
                                        item,
                                        item.message,
                                        headsRepository.find(item.headId)!!,
                                        false,
                                        false,
                                        true,
                                        backgroundColors[index % backgroundColors.size],
                                    )
                                )
                                items.add(
                                    GifSentActivityItemViewItem(
                                        next,
                                        next.message,
                                        headsRepository.find(next.headId)!!,
                                        false,
                                        true,
                                        false,
                                        backgroundColors[nextIndex % backgroundColors.size],
                                    )
                                )
                                index += 2
                                continue
                            }
                            items.add(
                                GifSentActivityItemViewItem(
                                    item,
                                    item.message,
                                    headsRepository.find(item.headId)!!,
                                    true,
                                    false,
                                    false,
                                    backgroundColors[index % backgroundColors.size],
                                )
                            )
                        } else {
                            items.add(
                                zznm.`_access$toViewModel`(
                                    item,
                                    true,
                                    backgroundColors[index % backgroundColors.size],
                                    headsRepository,
                                )
                            )
                        }
                        index = nextIndex
                    }
                }
                // Each change submits a freshly built list, replacing the previous one.
                adapter.submitList(items)
            }
        }
    }
}

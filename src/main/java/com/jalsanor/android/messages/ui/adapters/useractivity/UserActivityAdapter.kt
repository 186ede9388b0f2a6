/*
 * Shows a user's activity screen in a RecyclerView: section headers, default and recent search
 * terms, draft items, and sent GIFs and cards. Lists go in through ListAdapter, which diffs them
 * with the item type's diffCallback. getItemViewType turns each item's runtime class into one of
 * nine integer ids, and onCreateViewHolder turns that id into a holder with its layout and
 * presenter callbacks. onBindViewHolder then casts the item to the class that matches the holder.
 * Every holder shares the one presenter and itemClickSubject, and useStaticContent picks static or
 * animated layouts for GIFs and cards.
 */
package com.jalsanor.android.messages.ui.adapters.useractivity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewItem
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewHolder
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewItem
import com.jalsanor.android.messages.features.useractivity.GifActivityItemViewItem
import com.jalsanor.android.messages.features.useractivity.GifSentActivityItemViewItem
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewHolder
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewItem
import com.jalsanor.android.messages.features.useractivity.SentCardViewHolder
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewItem
import com.jalsanor.android.messages.features.useractivity.UserActivityPresenter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder
import io.reactivex.subjects.PublishSubject

class UserActivityAdapter(
    context: Context,
    private val useStaticContent: Boolean,
    private val presenter: UserActivityPresenter,
    private val itemClickSubject: PublishSubject<ContentClickEvent>
) : ListAdapter<UserActivityItemViewItem, RecyclerView.ViewHolder>(UserActivityItemViewItem.diffCallback) {
    /**
     * Built once from the constructor context and reused by every onCreateViewHolder call, so no
     * holder needs to keep its own inflater.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The id depends only on the item's class, plus useStaticContent for GIFs and cards. For
     * example, a GifActivityItemViewItem with useStaticContent true gets
     * VIEW_TYPE_SENT_GIF_STATIC, which is 7. An item of any other class throws, so a new item
     * class must be added here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is SectionHeaderViewItem -> VIEW_TYPE_SECTION_HEADER
            is SingleLineDefaultSearchesViewItem -> VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS
            is TwoColumnDefaultSearchesViewItem -> VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS
            is RecentSearchesViewItem -> VIEW_TYPE_RECENT_SEARCHES
            is DraftActivityItemsViewItem -> VIEW_TYPE_DRAFT_ITEMS
            is GifActivityItemViewItem -> if (useStaticContent) {
                VIEW_TYPE_SENT_GIF_STATIC
            } else {
                VIEW_TYPE_SENT_GIF
            }
            is CardActivityItemViewItem -> if (useStaticContent) {
                VIEW_TYPE_SENT_CARD_STATIC
            } else {
                VIEW_TYPE_SENT_CARD
            }
            else -> throw IllegalStateException("Unsupported ViewModel type: ${getItem(position)}")
        }

    /**
     * Passes the question to the item at this position. getItem throws if the position is outside
     * the current list.
     */
    fun isItemFullSpan(position: Int) = getItem(position).isFullSpan()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder was created from the view type of an item of the same class, so each cast
        // below matches that pairing. A holder whose class is not listed here throws.
        when (holder) {
            is SingleLineDefaultSearchesViewHolder -> holder.setTerms(
                (item as SingleLineDefaultSearchesViewItem).defaultSearches
            )
            is TwoColumnDefaultSearchesViewHolder -> holder.setTerms(
                (item as TwoColumnDefaultSearchesViewItem).defaultSearches
            )
            is RecentSearchesViewHolder -> {
                holder.setTerms((item as RecentSearchesViewItem).recentSearches)
            }
            is SectionHeaderViewHolder -> {
                val viewItem = (item as SectionHeaderViewItem)
                // The header's kind decides which presenter clear method the clear control calls.
                // Holders are reused, so the listener is set on every bind, replacing the one from
                // the previous item.
                when (viewItem.kind) {
                    SectionHeaderViewItem.Kind.RecentSearches -> holder.setOnClearClick { presenter.onClearRecentSearches() }
                    SectionHeaderViewItem.Kind.Viewed -> holder.setOnClearClick { presenter.onClearRecentViews() }
                    SectionHeaderViewItem.Kind.Shared -> holder.setOnClearClick { presenter.onClearShares() }
                }
                holder.setTitle(viewItem.kind.title)
            }
            is DraftActivityItemsViewHolder -> {
                val viewItem = (item as DraftActivityItemsViewItem)
                holder.setItems(viewItem.items)
            }
            is GifUserActivityViewHolder -> {
                val viewItem = item as GifSentActivityItemViewItem
                holder.setItem(viewItem)
                // The cast needs the parent's layout to supply margin params. If a GIF sits on a
                // given side, that side gets sideMarginLess, otherwise sideMarginDefault. Both
                // margins are set on every bind, so a reused holder does not keep the previous
                // item's spacing.
                val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin =
                    if (viewItem.hasGifItemOnTheLeft) holder.sideMarginLess else holder.sideMarginDefault
                params.rightMargin =
                    if (viewItem.hasGifItemOnTheRight) holder.sideMarginLess else holder.sideMarginDefault
            }
            is SentCardViewHolder -> {
                holder.setItem(item as CardActivityItemViewItem)
            }
            else -> throw IllegalArgumentException("Unsupported viewholder type: $holder")
        }
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the view itself.
     * The search and draft sections all use the same section layout and differ only in their
     * holder class and callbacks. Every click callback goes to the presenter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS ->
                SingleLineDefaultSearchesViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_section_recycler_view,
                        parent,
                        false
                    )
                ) { media ->
                    presenter.onDefaultTermClick(media)
                }

            // Same layout and term-click callback as the single-line case; only the holder class
            // differs.
            VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS ->
                TwoColumnDefaultSearchesViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_section_recycler_view,
                        parent,
                        false
                    )
                ) { media ->
                    presenter.onDefaultTermClick(media)
                }

            // No callbacks are passed here. The header's clear action depends on its kind and is
            // set in onBindViewHolder.
            VIEW_TYPE_SECTION_HEADER ->
                SectionHeaderViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_section_header,
                        parent, false
                    )
                )

            // Two callbacks: the first handles a click on a recent term, the second a long click.
            VIEW_TYPE_RECENT_SEARCHES ->
                RecentSearchesViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_section_recycler_view,
                        parent,
                        false
                    ),
                    {
                        presenter.onRecentSearchClick(it)
                    },
                    {
                        presenter.onRecentSearchLongClick(it)
                    }
                )

            // This holder is the only one that also gets useStaticContent. A click is reported
            // with Source.Draft, and a long click goes to onRecentViewLongClick rather than the
            // share handler.
            VIEW_TYPE_DRAFT_ITEMS ->
                DraftActivityItemsViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_section_recycler_view,
                        parent,
                        false
                    ),
                    useStaticContent,
                    itemClickSubject,
                    {
                        presenter.onActivityItemClick(it, UserActivityPresenter.Source.Draft)
                    },
                    {
                        presenter.onRecentViewLongClick(it)
                    }
                )

            // The static and animated GIF branches differ only in layout. Both report clicks as
            // Source.Sent and send long clicks to onShareLongClick.
            VIEW_TYPE_SENT_GIF_STATIC ->
                GifUserActivityViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_sent_gif_static,
                        parent,
                        false
                    ),
                    itemClickSubject,
                    {
                        presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent)
                    },
                    {
                        presenter.onShareLongClick(it)
                    }
                )

            VIEW_TYPE_SENT_GIF ->
                GifUserActivityViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_sent_gif,
                        parent,
                        false
                    ),
                    itemClickSubject,
                    {
                        presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent)
                    },
                    {
                        presenter.onShareLongClick(it)
                    }
                )

            // The card branches have the same callbacks as the GIF ones. Only their layouts
            // differ, and their items are bound through SentCardViewHolder.setItem.
            VIEW_TYPE_SENT_CARD ->
                SentCardViewHolder(
                    inflater.inflate(
                        R.layout.user_activity_sent_card,
                        parent,
                        false
                    ),
                    itemClickSubject,
                    {
                        presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent)
                    },
                    { presenter.onShareLongClick(it) }
                )

            // Static counterpart of VIEW_TYPE_SENT_CARD, chosen when useStaticContent is true.
            VIEW_TYPE_SENT_CARD_STATIC ->
                SentCardViewHolder(
                    inflater.inflate(R.layout.user_activity_sent_card_static, parent, false),
                    itemClickSubject,
                    {
                        presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent)
                    },
                    { presenter.onShareLongClick(it) }
                )

            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }

    /**
     * The base class runs first. Then holders that implement RecycleableSceneViewHolder get
     * recycle() before they go back to the pool. Other holders need no extra cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecycleableSceneViewHolder) {
            holder.recycle()
        }
    }

    companion object {
        // View type ids are handed out sequentially, starting at 1
        private var counter = 1
        private val VIEW_TYPE_SECTION_HEADER = counter++
        private val VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS = counter++
        private val VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS = counter++
        private val VIEW_TYPE_RECENT_SEARCHES = counter++
        private val VIEW_TYPE_DRAFT_ITEMS = counter++
        private val VIEW_TYPE_SENT_GIF = counter++
        private val VIEW_TYPE_SENT_GIF_STATIC = counter++
        private val VIEW_TYPE_SENT_CARD = counter++
        private val VIEW_TYPE_SENT_CARD_STATIC = counter++
    }
}

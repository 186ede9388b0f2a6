/*
 * A RecyclerView list adapter that turns a list of user-activity view models into rows: section
 * headers, default-search term lists, recent searches, drafts, and sent GIFs and cards.
 * getItemViewType maps each model's runtime class, plus the useStaticContent flag for GIFs and
 * cards, to a view-type int. onCreateViewHolder maps that int to a layout and a holder wired to
 * presenter callbacks and the shared click subject. onBindViewHolder then casts the item back to
 * the model that matches the holder's class. The three mappings must stay in step, because a model
 * or type that one of them lacks ends in an exception.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewModel
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewHolder
import com.jalsanor.android.messages.features.useractivity.DraftActivityItemsViewModel
import com.jalsanor.android.messages.features.useractivity.GifActivityItemViewModel
import com.jalsanor.android.messages.features.useractivity.GifSentActivityItemViewModel
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.RecentSearchesViewModel
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewHolder
import com.jalsanor.android.messages.features.useractivity.SectionHeaderViewModel
import com.jalsanor.android.messages.features.useractivity.SentCardViewHolder
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.SingleLineDefaultSearchesViewModel
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewHolder
import com.jalsanor.android.messages.features.useractivity.TwoColumnDefaultSearchesViewModel
import com.jalsanor.android.messages.features.useractivity.UserActivityPresenter
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder
import io.reactivex.subjects.PublishSubject

/**
 * useStaticContent is fixed for the adapter's lifetime and picks the static layouts for GIF and
 * card rows. itemClickSubject is handed to every draft, GIF and card holder, so their click events
 * all arrive on one subject.
 */
class UserActivityAdapter(
    context: Context,
    private val useStaticContent: Boolean,
    private val presenter: UserActivityPresenter,
    private val itemClickSubject: PublishSubject<ContentClickEvent>
) :
    ListAdapter<UserActivityItemViewModel, RecyclerView.ViewHolder>(UserActivityItemViewModel.diffCallback) {

    /**
     * Built once from the constructor context and reused for every holder this adapter inflates.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Each constant takes counter's current value and then increments it, so the types are
     * numbered 1 to 9 in declaration order. For example, SECTION_HEADER is 1, SENT_GIF is 6 and
     * SENT_CARD_STATIC is 9. Reordering the declarations renumbers them.
     */
    companion object {
        var counter = 1
        val VIEW_TYPE_SECTION_HEADER = counter++
        val VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS = counter++
        val VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS = counter++
        val VIEW_TYPE_RECENT_SEARCHES = counter++
        val VIEW_TYPE_DRAFT_ITEMS = counter++
        val VIEW_TYPE_SENT_GIF = counter++
        val VIEW_TYPE_SENT_GIF_STATIC = counter++
        val VIEW_TYPE_SENT_CARD = counter++
        val VIEW_TYPE_SENT_CARD_STATIC = counter++
    }

    override fun getItemViewType(position: Int): Int {
        // The is-checks run top to bottom and the first match wins. For example, a
        // GifActivityItemViewModel with useStaticContent true yields VIEW_TYPE_SENT_GIF_STATIC
        // (7). Any other model type throws IllegalStateException.
        return when (getItem(position)) {
            is SectionHeaderViewModel -> VIEW_TYPE_SECTION_HEADER
            is SingleLineDefaultSearchesViewModel -> VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS
            is TwoColumnDefaultSearchesViewModel -> VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS
            is RecentSearchesViewModel -> VIEW_TYPE_RECENT_SEARCHES
            is DraftActivityItemsViewModel -> VIEW_TYPE_DRAFT_ITEMS
            is GifActivityItemViewModel -> if (useStaticContent) VIEW_TYPE_SENT_GIF_STATIC else VIEW_TYPE_SENT_GIF
            is CardActivityItemViewModel -> if (useStaticContent) VIEW_TYPE_SENT_CARD_STATIC else VIEW_TYPE_SENT_CARD
            else -> throw IllegalStateException("Unsupported ViewModel type: ${getItem(position)}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The single-line and two-column holders inflate the same recycler layout and differ
            // only in holder class. A tapped term is forwarded to presenter.onDefaultTermClick.
            VIEW_TYPE_SINGLE_LINE_DEFAULT_TERMS -> SingleLineDefaultSearchesViewHolder(
                inflater.inflate(
                    R.layout.user_activity_section_recycler_view,
                    parent,
                    false
                )
            ) { presenter.onDefaultTermClick(it) }

            VIEW_TYPE_TWO_COLUMNS_DEFAULT_TERMS -> TwoColumnDefaultSearchesViewHolder(
                inflater.inflate(
                    R.layout.user_activity_section_recycler_view,
                    parent,
                    false
                )
            ) { presenter.onDefaultTermClick(it) }

            // No callbacks are passed here, because the clear action depends on the header's kind
            // and is attached in onBindViewHolder.
            VIEW_TYPE_SECTION_HEADER -> SectionHeaderViewHolder(
                inflater.inflate(R.layout.user_activity_section_header, parent, false)
            )

            VIEW_TYPE_RECENT_SEARCHES -> RecentSearchesViewHolder(
                inflater.inflate(R.layout.user_activity_section_recycler_view, parent, false),
                { presenter.onRecentSearchClick(it) },
                { presenter.onRecentSearchLongClick(it) }
            )

            // The draft holder receives the static flag directly, and its items arrive at bind
            // time. A tap reports Source.Draft, and a long press goes to onRecentViewLongClick
            // rather than onShareLongClick.
            VIEW_TYPE_DRAFT_ITEMS -> DraftActivityItemsViewHolder(
                inflater.inflate(
                    R.layout.user_activity_section_recycler_view,
                    parent,
                    false
                ), useStaticContent, itemClickSubject, {
                    presenter.onActivityItemClick(
                        it,
                        UserActivityPresenter.Source.Draft
                    )
                },
                { presenter.onRecentViewLongClick(it) })

            // The animated and static GIF rows differ only in layout. Both report taps as
            // Source.Sent and long presses to onShareLongClick, as the card rows below also do.
            VIEW_TYPE_SENT_GIF -> GifUserActivityViewHolder(
                inflater.inflate(R.layout.user_activity_sent_gif, parent, false),
                itemClickSubject,
                { presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent) },
                { presenter.onShareLongClick(it) }
            )

            VIEW_TYPE_SENT_GIF_STATIC -> GifUserActivityViewHolder(
                inflater.inflate(R.layout.user_activity_sent_gif_static, parent, false),
                itemClickSubject,
                { presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent) },
                { presenter.onShareLongClick(it) }
            )

            VIEW_TYPE_SENT_CARD -> SentCardViewHolder(
                inflater.inflate(R.layout.user_activity_sent_card, parent, false),
                itemClickSubject,
                { presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent) },
                { presenter.onShareLongClick(it) }
            )

            VIEW_TYPE_SENT_CARD_STATIC -> SentCardViewHolder(
                inflater.inflate(
                    R.layout.user_activity_sent_card_static,
                    parent,
                    false
                ), itemClickSubject,
                { presenter.onActivityItemClick(it, UserActivityPresenter.Source.Sent) },
                { presenter.onShareLongClick(it) }
            )

            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }
    }

    /**
     * The casts below rely on the holder having been created from getItemViewType for this same
     * position. If the two mappings diverge, a cast fails at runtime.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val activityItem = getItem(position)
        when (holder) {
            is SingleLineDefaultSearchesViewHolder -> {
                holder.setTerms((activityItem as SingleLineDefaultSearchesViewModel).defaultSearches)
            }
            is TwoColumnDefaultSearchesViewHolder -> {
                holder.setTerms((activityItem as TwoColumnDefaultSearchesViewModel).defaultSearches)
            }
            is RecentSearchesViewHolder -> {
                holder.setTerms((activityItem as RecentSearchesViewModel).recentSearches)
            }
            is SectionHeaderViewHolder -> {
                val sectionViewModel = activityItem as SectionHeaderViewModel
                // Only RecentSearches, Viewed and Shared headers get a clear handler here, each
                // calling its matching presenter clear method. Other kinds set none.
                when (sectionViewModel.kind) {
                    SectionHeaderViewModel.Kind.RecentSearches -> holder.setOnClearClick {
                        presenter.onClearRecentSearches()
                    }
                    SectionHeaderViewModel.Kind.Viewed -> holder.setOnClearClick {
                        presenter.onClearRecentViews()
                    }
                    SectionHeaderViewModel.Kind.Shared -> holder.setOnClearClick {
                        presenter.onClearShares()
                    }
                    else -> Unit
                }
                // The title comes from the header kind itself, so headers of the same kind show
                // the same title.
                holder.setTitle(sectionViewModel.kind.title)
            }
            is DraftActivityItemsViewHolder -> {
                holder.setItems((activityItem as DraftActivityItemsViewModel).items)
            }
            is GifUserActivityViewHolder -> {
                val item = activityItem as GifSentActivityItemViewModel
                holder.setItem(item)
                // adjust side margin
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // A side that touches another GIF gets sideMarginLess, and any other side gets
                    // sideMarginDefault. For example, an item with a GIF only on its left gets
                    // leftMargin = sideMarginLess and rightMargin = sideMarginDefault.
                    leftMargin =
                        if (item.hasGifItemOnTheLeft) holder.sideMarginLess else holder.sideMarginDefault
                    rightMargin =
                        if (item.hasGifItemOnTheRight) holder.sideMarginLess else holder.sideMarginDefault
                }
            }
            is SentCardViewHolder -> {
                val item = activityItem as CardActivityItemViewModel
                holder.setItem(item)
            }
            else -> throw IllegalArgumentException("Unsupported viewholder type: $holder")
        }
    }

    /**
     * Reads the span flag straight from the current list item, so the position must be valid for
     * the list the adapter currently holds.
     */
    fun isItemFullSpan(position: Int): Boolean = getItem(position).isFullSpan

    /**
     * Calls super first, then asks holders that implement RecycleableSceneViewHolder to recycle.
     * All other holder types are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecycleableSceneViewHolder) holder.recycle()
    }
}

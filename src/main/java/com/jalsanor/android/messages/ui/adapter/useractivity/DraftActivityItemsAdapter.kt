/*
 * Feeds a RecyclerView from a diffed list of view models and turns each GIF or card activity item
 * into a row. getItemViewType picks the view type from the item's class, and for GIF items it also
 * checks useStaticContent. onCreateViewHolder inflates the layout for that type and gives every
 * holder the same click subject and callbacks. onBindViewHolder then casts the item to the class
 * that holder expects. Binding is only correct while the view-type lookup and the holder creation
 * stay in step.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.useractivity.ActivityItem
import com.jalsanor.android.messages.features.useractivity.CardActivityItemViewModel
import com.jalsanor.android.messages.features.useractivity.GifActivityItemViewModel
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent

import io.reactivex.subjects.PublishSubject

/**
 * Lists JalsaNorViewModel items but binds only GIF and card activity items. Any other item type
 * throws when its view type is looked up.
 */
class DraftActivityItemsAdapter(
    context: Context,
    val useStaticContent: Boolean,
    private val clickSubject: PublishSubject<ContentClickEvent>,
    private val onClick: (ActivityItem) -> Unit,
    private val onLongClick: (ActivityItem) -> Unit,
) : ListAdapter<JalsaNorViewModel, RecyclerView.ViewHolder>(JalsaNorViewModel.diffCallback) {

    private val inflater = LayoutInflater.from(context)

    /**
     * useStaticContent is fixed at construction, so every GIF row in one adapter uses the same
     * layout, either the animated one or the static one.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is GifActivityItemViewModel -> {
                if (useStaticContent) {
                    VIEW_TYPE_GIF_STATIC
                } else {
                    VIEW_TYPE_GIF
                }
            }
            is CardActivityItemViewModel -> {
                VIEW_TYPE_CARD
            }
            else -> error("Unsupported item type: ${item::class.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Both GIF view types create the same holder class and differ only in the inflated
            // layout.
            VIEW_TYPE_CARD -> DraftCardViewHolder(
                inflater.inflate(R.layout.user_activity_draft_card, parent, false),
                clickSubject, onClick, onLongClick
            )
            VIEW_TYPE_GIF -> GifUserActivityViewHolder(
                inflater.inflate(R.layout.user_activity_draft_gif, parent, false),
                clickSubject, onClick, onLongClick
            )
            VIEW_TYPE_GIF_STATIC -> GifUserActivityViewHolder(
                inflater.inflate(R.layout.user_activity_draft_gif_static, parent, false),
                clickSubject, onClick, onLongClick
            )
            else -> throw IllegalArgumentException("Unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // RecyclerView only hands back a holder created for the same view type, and that view type
        // came from the item's class, so these casts match. Any other holder class is left
        // unbound.
        when (holder) {
            is DraftCardViewHolder -> holder.item = item as CardActivityItemViewModel
            is GifUserActivityViewHolder -> holder.setItem(item as GifActivityItemViewModel)
        }
    }

    /**
     * Initializers run in the order they are written: the counter starts at 1, so VIEW_TYPE_GIF is
     * 1, VIEW_TYPE_CARD is 2 and VIEW_TYPE_GIF_STATIC is 3. The init block then raises the counter
     * to 4. Reordering these lines changes the numbers.
     */
    companion object {
        @JvmField
        var viewTypeCounter = 1
        @JvmField
        val VIEW_TYPE_GIF = viewTypeCounter
        @JvmField
        val VIEW_TYPE_CARD = ++viewTypeCounter
        @JvmField
        val VIEW_TYPE_GIF_STATIC = ++viewTypeCounter

        init {
            // Leave the counter at the next unused view type
            viewTypeCounter++
        }
    }
}

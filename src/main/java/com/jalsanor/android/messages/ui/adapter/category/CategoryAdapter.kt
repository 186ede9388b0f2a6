/*
 * Shows a list of mixed rows (cards, a loading row and person suggestions) from JalsaNorViewModel
 * items diffed by ListAdapter. Each item's class picks a view type in getItemViewType.
 * onCreateViewHolder maps that type to a layout and holder, and onBindViewHolder casts the item
 * back to the model its holder expects. Card clicks go to clickSubject through CardViewHolder, and
 * suggestion clicks are emitted here on relationClickSubject. Holders that are
 * RecycleableSceneViewHolder also get recycle() when the RecyclerView recycles them.
 */
package com.jalsanor.android.messages.ui.adapter.category

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.LoadingViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.LoadingViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewholders.card.CardViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.CardViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddPersonSuggestionViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddPersonSuggestionViewModel
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.subjects.PublishSubject

class CategoryAdapter(
    private val context: Context,
    private val clickSubject: PublishSubject<ContentClickEvent>,
    private val relationClickSubject: PublishSubject<RelationClickEvent<*>>,
    private val fragmentName: String
) : ListAdapter<
    JalsaNorViewModel,
    RecyclerView.ViewHolder>(JalsaNorViewModel.diffCallback) {

    /**
     * These three codes must stay in step across getItemViewType and onCreateViewHolder; adding a
     * row kind means adding a branch to both.
     */
    private val VIEW_TYPE_CARD = 0
    private val VIEW_TYPE_LOADING = 1
    private val VIEW_TYPE_ADD_PERSON_SUGGESTION = 2

    /**
     * The String id's Int hash widened to Long, so a negative hash stays negative, and two
     * distinct ids can map to the same value.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    /**
     * Any model class not listed here throws, so every item submitted must be one of these three
     * types.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CardViewModel -> VIEW_TYPE_CARD
        is LoadingViewModel -> VIEW_TYPE_LOADING
        is AddPersonSuggestionViewModel -> VIEW_TYPE_ADD_PERSON_SUGGESTION
        else -> throw IllegalArgumentException("Cannot get view type for ${getItem(position)}")
    }

    /**
     * Inflates with the adapter's own context and attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            VIEW_TYPE_CARD -> {
                val view = inflater.inflate(R.layout.list_item_card, parent, false)
                CardViewHolder(view, clickSubject, fragmentName)
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.list_item_loading, parent, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_ADD_PERSON_SUGGESTION -> {
                val view = inflater.inflate(R.layout.list_item_person_head_for_category, parent, false)
                AddPersonSuggestionViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("Cannot create view holder for $viewType")
            }
        }
    }

    /**
     * The casts are sound only because the holder's class was chosen from this same item's view
     * type. A mismatched model would throw ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val item = getItem(index)

        when (viewHolder) {
            is CardViewHolder -> viewHolder.bind(item as CardViewModel)
            is LoadingViewHolder -> viewHolder.bind(item as LoadingViewModel)
            is AddPersonSuggestionViewHolder -> {
                with(viewHolder) {
                    bind(item as AddPersonSuggestionViewModel)
                    // Set on every bind and capturing the current item, so a reused holder emits
                    // the suggestion it now shows.
                    itemView.setOnClickListener {
                        relationClickSubject.onNext(RelationClickEvent(item))
                    }
                }
            }
            else -> throw IllegalArgumentException("Can not bind holder for $item")
        }
    }

    /**
     * The default handling runs first; only holders implementing RecycleableSceneViewHolder then
     * get recycle(), and all others are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is RecycleableSceneViewHolder) {
            holder.recycle()
        }
    }

    companion object {
        private val TAG = Log.getNormalizedTag(CategoryAdapter::class.java)
    }
}

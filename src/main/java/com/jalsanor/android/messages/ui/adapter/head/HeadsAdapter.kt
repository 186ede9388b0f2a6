/*
 * Shows a list of HeadViewModel items, each drawn by a HeadViewHolder chosen from the item's model
 * class. getItemViewType maps the seven model classes to the companion's int constants.
 * onCreateViewHolder turns that int into a holder inflated from one of five layouts, and
 * onBindViewHolder hands the item to that holder's bind. List changes arrive as submitted lists,
 * which ListAdapter diffs with HeadViewModel.diffCallback.
 */
package com.jalsanor.android.messages.ui.adapter.head

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddHeadPlaceholderViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddHeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.AddPersonSuggestionViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.HeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.HelperTextViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.HighlightedHeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.PersonViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewholders.SimpleHumanHeadViewHolder
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadPlaceholderViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.AddPersonSuggestionViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HelperTextViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HighlightedHeadViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.PersonViewModel
import com.jalsanor.android.messages.ui.adapter.head.viewitems.SimpleHumanHeadViewModel

class HeadsAdapter(context: Context) : ListAdapter<HeadViewModel, HeadViewHolder>(HeadViewModel.diffCallback) {

    /**
     * Built once from the constructor's context and reused for every holder this adapter creates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Public wrapper over ListAdapter's protected getItem, so code outside the adapter can read
     * the model at a position; an out-of-range position throws.
     */
    fun getHeadItem(position: Int): HeadViewModel = super.getItem(position)


    /**
     * The first matching branch wins, so if one model class extends another, the more specific
     * check must stay above it. For example, a PersonViewModel gives PERSON_TYPE (5), which
     * onCreateViewHolder turns into a PersonViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getHeadItem(position)) {
        is HelperTextViewModel -> HELPER_TEXT_TYPE
        is AddHeadViewModel -> ADD_HEAD_TYPE
        is AddHeadPlaceholderViewModel -> ADD_HEAD_PLACEHOLDER_TYPE
        is AddPersonSuggestionViewModel -> PERSON_SUGGESTION_TYPE
        is PersonViewModel -> PERSON_TYPE
        is HighlightedHeadViewModel -> HIGHLIGHTED_HEAD_TYPE
        is SimpleHumanHeadViewModel -> HEAD_TYPE
        else -> throw IllegalArgumentException("Cannot get view type for ${getHeadItem(position)}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadViewHolder = when (viewType) {
        // HEAD and HIGHLIGHTED_HEAD share list_item_head, as PERSON_SUGGESTION and PERSON share
        // list_item_person_head; separate view types still keep their holders in separate recycle
        // pools, so a holder is only reused for its own model class.
        HEAD_TYPE -> SimpleHumanHeadViewHolder(inflater.inflate(R.layout.list_item_head, parent, false))
        HIGHLIGHTED_HEAD_TYPE -> HighlightedHeadViewHolder(inflater.inflate(R.layout.list_item_head, parent, false))
        ADD_HEAD_TYPE -> AddHeadViewHolder(inflater.inflate(R.layout.list_item_add_head, parent, false))
        ADD_HEAD_PLACEHOLDER_TYPE -> AddHeadPlaceholderViewHolder(
            inflater.inflate(
                R.layout.list_item_add_head_placeholder,
                parent,
                false
            )
        )
        PERSON_SUGGESTION_TYPE -> AddPersonSuggestionViewHolder(
            inflater.inflate(
                R.layout.list_item_person_head,
                parent,
                false
            )
        )
        PERSON_TYPE -> PersonViewHolder(inflater.inflate(R.layout.list_item_person_head, parent, false))
        HELPER_TEXT_TYPE -> HelperTextViewHolder(inflater.inflate(R.layout.list_item_head_helper_text, parent, false))
        else -> throw IllegalArgumentException("Unsupported viewType $viewType")
    }

    override fun onBindViewHolder(holder: HeadViewHolder, position: Int) {
        // No cast happens here: the holder receives the base HeadViewModel and depends on the view
        // type mapping to get the model class it was built for.
        holder.bind(getHeadItem(position))
    }

    companion object {

        /**
         * Values must stay distinct and match between getItemViewType and onCreateViewHolder; any
         * value onCreateViewHolder does not list makes it throw.
         */
        private const val HEAD_TYPE = 0
        private const val HIGHLIGHTED_HEAD_TYPE = 1
        private const val ADD_HEAD_TYPE = 2
        private const val ADD_HEAD_PLACEHOLDER_TYPE = 3
        private const val PERSON_SUGGESTION_TYPE = 4
        private const val PERSON_TYPE = 5
        private const val HELPER_TEXT_TYPE = 6
    }
}

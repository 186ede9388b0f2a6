/*
 * Shows category rows in a RecyclerView, diffing items with the callback from
 * JalsaNorViewModel.getDiffCallback(). Each row is a ListItemCategoryBinding wrapped in a holder,
 * and all holders share one click subject, so row clicks reach subscribers as ContentClickEvent
 * emissions.
 */
package com.jalsanor.android.messages.ui.adapter.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jalsanor.android.messages.databinding.ListItemCategoryBinding
import com.jalsanor.android.messages.ui.adapter.categories.viewholders.CategoriesListItemViewHolder
import com.jalsanor.android.messages.ui.adapter.categories.viewmodels.CategoriesListItemViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import io.reactivex.subjects.PublishSubject

class CategoriesListAdapter(
    val context: Context,
    val clickSubject: PublishSubject<ContentClickEvent>
) : ListAdapter<JalsaNorViewModel, CategoriesListItemViewHolder>(JalsaNorViewModel.getDiffCallback()) {
    /**
     * The id is the hash of the view model's id widened from Int to Long, so equal ids always give
     * the same item id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesListItemViewHolder {
        // Passing false inflates against the parent's layout params without attaching, leaving
        // RecyclerView to add the row.
        val binding = ListItemCategoryBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        // Every holder gets the same clickSubject, so one subscription sees clicks from all rows.
        return CategoriesListItemViewHolder(binding, clickSubject)
    }

    override fun onBindViewHolder(holder: CategoriesListItemViewHolder, position: Int) {
        // Only CategoriesListItemViewModel items can be bound; any other JalsaNorViewModel in the
        // list throws here.
        when (val item = getItem(position)) {
            is CategoriesListItemViewModel -> holder.bind(item)
            else -> throw IllegalArgumentException("Can not bind holder for $item")
        }

    }

}

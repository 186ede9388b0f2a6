/*
 * Shows a horizontal row of categories inside one e-cards list item. The constructor sets up the
 * nested RecyclerView once, with a horizontal layout manager, the adapter and spacing decoration.
 * After that, bind only passes each new category list to that adapter.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapter.categories.CategoriesListAdapter
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.decorations.CategoriesListItemDecoration
import io.reactivex.subjects.PublishSubject

class CategoriesListViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>
) : EcardsViewHolder(itemView, clickSubject) {
    /**
     * Passes on the outer click subject, so taps on nested category items reach the same
     * subscriber as taps on the outer list.
     */
    private val adapter = CategoriesListAdapter(itemView.context, clickSubject)
    private val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    private val itemDecoration = CategoriesListItemDecoration(itemView.context.resources)

    init {
        // Must run before the adapter is attached below, because a RecyclerView adapter cannot
        // change its stable-ids setting once it has observers.
        adapter.setHasStableIds(true)
        itemView
            .findViewById<RecyclerView>(R.id.categoriesListRecyclerView)
            .layoutManager = layoutManager
        itemView
            .findViewById<RecyclerView>(R.id.categoriesListRecyclerView)
            .adapter = adapter
        itemView
            .findViewById<RecyclerView>(R.id.categoriesListRecyclerView)
            .addItemDecoration(itemDecoration)
    }

    fun bind(categoriesListViewModel: CategoriesListViewModel) {
        adapter.submitList(categoriesListViewModel.categories)
    }
}

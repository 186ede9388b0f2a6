/*
 * Shows a horizontal strip of search tags as one row of a larger list. Each bind builds a new
 * SearchTagsAdapter from the view model's tag colour, searchable flag and items. It passes on the
 * shared click subject, so tag taps reach the parent list's subscribers.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapter.content.SearchTagsAdapter
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewmodels.TagsViewModel
import io.reactivex.subjects.PublishSubject

class TagsViewHolder(
    view: View,
    private val mOnClickSubject: PublishSubject<ContentClickEvent>
) : RecyclerView.ViewHolder(view), RecycleableSceneViewHolder {

    init {
        val layoutParams = view.layoutParams
        // Under a StaggeredGridLayoutManager the row spans every column; layout params of any
        // other type are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    fun bind(viewModel: TagsViewModel) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.tagsRecyclerView)
        // A new adapter and layout manager are made on each bind, so nothing from an earlier
        // binding carries over.
        val searchTagsAdapter = SearchTagsAdapter(
            itemView.context,
            viewModel.getTagColor(),
            viewModel.getSearchable(),
            mOnClickSubject
        )
        recyclerView.setLayoutManager(
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        )
        recyclerView.setAdapter(searchTagsAdapter)

        searchTagsAdapter.setItems(viewModel.getItems())
    }

    override fun recycle() {

    }
}

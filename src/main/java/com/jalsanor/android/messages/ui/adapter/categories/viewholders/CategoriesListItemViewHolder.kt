/*
 * Binds one category row and, when the row is tapped, emits a ContentClickEvent on the shared
 * clickSubject instead of navigating directly. The event carries a Runnable that opens
 * CategoryActivity for that row's category, so whoever subscribes to the subject decides when, or
 * whether, to run it.
 */
package com.jalsanor.android.messages.ui.adapter.categories.viewholders

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.databinding.ListItemCategoryBinding
import com.jalsanor.android.messages.features.content.category.CategoryActivity
import com.jalsanor.android.messages.ui.adapter.categories.viewmodels.CategoriesListItemViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.subjects.PublishSubject

class CategoriesListItemViewHolder(
    val itemBinding: ListItemCategoryBinding,
    val clickSubject: PublishSubject<ContentClickEvent>
) : RecyclerView.ViewHolder(itemBinding.root) {
    /**
     * Read from the root view at each access, so the Runnable gets the context the view holds when
     * it runs.
     */
    val context: Context get() = itemBinding.root.context

    fun bind(viewModel: CategoriesListItemViewModel) {
        itemBinding.viewModel = viewModel
        // Each bind replaces the previous listener, so a recycled holder emits the newly bound
        // viewModel's category, never the old one.
        itemBinding.categoryItemContainer.setOnClickListener {
            clickSubject.onNext(ContentClickEvent(Runnable {
                CategoryActivity.launch(context, viewModel.category)
            }))
        }
    }

    companion object {
        private val TAG = Log.getNormalizedTag(CategoriesListItemViewHolder::class.java)
    }
}

/*
 * Binds a HorizontalList section to a category row that has a title header and a horizontal list
 * of previewable items. Each bind attaches the shared recycled view pool and this holder's single
 * horizontal layout manager. It then builds a new PreviewableItemAdapter from the section's
 * previewables and the click subject, director manager and head given to this holder.
 */
package com.jalsanor.app.features.previewable

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.databinding.RevampedHomeListItemCategoryBinding
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import io.reactivex.subjects.PublishSubject

/**
 * Presents a titled section of previewable items.
 */
class PreviewableListViewHolder(
    private val binding: RevampedHomeListItemCategoryBinding,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val clickSubject: PublishSubject<in ContentClickEvent>,
    private val directorManager: RLDirectorManager,
    private val head: Head
) : PreviewableSectionViewHolder(binding.root) {

    /**
     * Built lazily once per holder and reused on every bind, because a layout manager can serve
     * only one RecyclerView.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    /**
     * Only HorizontalList sections may be bound here; any other subtype throws ClassCastException
     * at this cast.
     */
    override fun bind(section: PreviewableSection) {

        (section as PreviewableSection.HorizontalList).run {
            with(title) {
                // For example, the title "Birthday" is shown with the see-all button invisible,
                // while "" shows the button and "Ecards".
                if(!equals("")) {
                    binding.homeCategorySeeAllButton.visibility = View.INVISIBLE
                    binding.homeCategoryNameTextView.text = this
                } else {
                    binding.homeCategorySeeAllButton.visibility = View.VISIBLE
                    binding.homeCategorySeeAllButton.setOnClickListener {
                    }
                    binding.homeCategoryNameTextView.text = "Ecards"
                }
            }

            with(binding.homeCategoryItemsRecyclerView) {
                layoutManager = this@PreviewableListViewHolder.layoutManager
                setRecycledViewPool(viewPool)
                adapter = PreviewableItemAdapter(previewables, clickSubject, directorManager, head)
            }
        }
    }

}

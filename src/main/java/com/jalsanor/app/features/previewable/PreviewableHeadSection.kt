/*
 * Binds a HeadList section to a category row that has a title header and a horizontal list of
 * upcoming date heads. The list shares the parent's recycled view pool and reuses this holder's
 * single horizontal layout manager. A new HeadAdapter is built on every bind from the section's
 * upcoming dates and the tap callback.
 */
package com.jalsanor.app.features.previewable

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.databinding.RevampedHomeListItemCategoryBinding
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.app.features.head.HeadAdapter

/**
 * Presents a titled section of upcoming date heads.
 */
class PreviewableHeadSection(
    private val binding: RevampedHomeListItemCategoryBinding,
    private val viewPool: RecyclerView.RecycledViewPool,
    private val headTap: ContentAdapter.ProfileHeadUpcomingDateClick
) : PreviewableSectionViewHolder(binding.root) {

    /**
     * Created on first bind and reused on later binds of this holder, because a layout manager
     * belongs to only one RecyclerView.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    override fun bind(section: PreviewableSection) {

        (section as PreviewableSection.HeadList).run {
            with(title) {
                // A non-empty title is shown with the see-all button invisible but still taking
                // space. An empty title shows the button and the fallback text "Ecards".
                if (!equals("")) {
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
                layoutManager = this@PreviewableHeadSection.layoutManager
                setRecycledViewPool(viewPool)
                adapter = HeadAdapter(upcomingDates, headTap)
            }
        }
    }
}

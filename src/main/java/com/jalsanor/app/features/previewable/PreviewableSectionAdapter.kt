/*
 * Backs the home feed's list with one holder type per section kind. submitList replaces the whole
 * list and redraws every row. getItemViewType maps each section class to a type constant, and
 * onCreateViewHolder builds the matching holder. The featured holder gets its own previewable
 * director and castings, while list and heads rows inflate the same category layout and get the
 * same view pool. onBindViewHolder passes the section at that position to whichever holder was
 * made for its type.
 */
package com.jalsanor.app.features.previewable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.databinding.FeaturedVideoItemRevampedHomeBinding
import com.jalsanor.android.messages.databinding.RevampedHomeListItemCategoryBinding
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.previewable.RLPreviewableDirector
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import io.reactivex.subjects.PublishSubject

/**
 * The home feed: a featured video, horizontal lists of previewables and the upcoming dates row,
 * in the order the content proxy gives them. The horizontal lists share one view pool.
 */
class PreviewableSectionAdapter(
    private val clickSubject: PublishSubject<in ContentClickEvent>,
    private val upcomingDatesClick: ContentAdapter.ProfileHeadUpcomingDateClick,
    private val directorManager: RLDirectorManager,
    private val head: Head
) : RecyclerView.Adapter<PreviewableSectionViewHolder>() {

    /**
     * Held by reference; changes must be followed by notify calls.
     */
    val data: MutableList<PreviewableSection> = ArrayList()

    /**
     * One pool instance for the adapter's lifetime, handed to every list and heads holder created
     * below.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Copies the given sections into data, so later changes to the caller's list are not seen; an
     * empty list clears the feed. notifyDataSetChanged rebinds every row without diffing.
     */
    fun submitList(sections: List<PreviewableSection>) {
        data.clear()
        data.addAll(sections)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    /**
     * The when has no else branch, so a new section kind must be mapped here before this compiles.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is PreviewableSection.Featured -> TYPE_FEATURED
        is PreviewableSection.HorizontalList -> TYPE_LIST
        is PreviewableSection.HeadList -> TYPE_HEADS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewableSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_FEATURED and TYPE_LIST, which in practice is TYPE_HEADS, builds
        // the heads row.
        return when (viewType) {
            TYPE_FEATURED -> {
                val binding = DataBindingUtil.inflate<FeaturedVideoItemRevampedHomeBinding>(
                    inflater, R.layout.featured_video_item_revamped_home, parent, false
                )
                // The director is created once per holder on that holder's scene view, not on each
                // bind. The cast throws ClassCastException if the manager returns another director
                // type.
                val director = directorManager.createPreviewableDirector(binding.sceneView) as RLPreviewableDirector
                // Castings are built from the adapter's single head with a null second argument,
                // once per featured holder.
                @Suppress("UNCHECKED_CAST")
                val castings = directorManager.createCasting(head, null) as HashMap<Any, Any>
                PreviewableFeaturedViewHolder(binding, director, castings, clickSubject)
            }
            TYPE_LIST -> PreviewableListViewHolder(inflateRow(inflater, parent), viewPool, clickSubject, directorManager, head)
            else -> PreviewableHeadSection(inflateRow(inflater, parent), viewPool, upcomingDatesClick)
        }
    }

    private fun inflateRow(inflater: LayoutInflater, parent: ViewGroup): RevampedHomeListItemCategoryBinding =
        DataBindingUtil.inflate(inflater, R.layout.revamped_home_list_item_category, parent, false)

    /**
     * The holder bound here was created for this position's view type, so its bind receives the
     * section kind it expects.
     */
    override fun onBindViewHolder(holder: PreviewableSectionViewHolder, position: Int) {
        holder.bind(data[position])
    }

    companion object {
        /**
         * These values are only compared within this adapter, so any distinct ints work.
         */
        private const val TYPE_FEATURED = 0
        private const val TYPE_LIST = 1
        private const val TYPE_HEADS = 2
    }
}

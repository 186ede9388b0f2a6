/*
 * Binds a home row that shows either videos or shorties, chosen by the item's isShortie flag. That
 * flag sets the title, the label passed to the see-all screen, and which page counter on
 * RevampedHomeScreenFragment the endless-scroll listener advances. Bind keeps the item so the
 * listener can request further pages through its onLoadMore callback, and it shares the caller's
 * view pool with the nested list.
 */
package com.jalsanor.android.messages.features.home.viewHolders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenActivity
import com.jalsanor.android.messages.features.home.ui.RevampedHomeScreenFragment
import com.jalsanor.android.messages.features.home.viewTypes.VideosViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.widgets.EndlessRecyclerViewScrollListener
import javax.inject.Inject

class VideosViewHolder(itemView: View, val viewPool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    val homeCategorySeeAllButton = itemView.findViewById<TextView>(R.id.homeCategorySeeAllButton)
    val homeCategoryNameTextView = itemView.findViewById<TextView>(R.id.homeCategoryNameTextView)
    val homeCategoryItemsRecyclerView = itemView.findViewById<RecyclerView>(R.id.homeCategoryItemsRecyclerView)

    val layoutManager by lazy { LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) }

    private val mStartAnimateContentScrollListener = object: EndlessRecyclerViewScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Reset before the check, so each trigger resets the listener whether or not a page is
            // requested.
            resetState()
            if(!_videosViewItem.inProgress) {
                // Shorties and videos page separately: e.g. with isShortie true and ECARDS_PAGE at
                // 3, the counter becomes 4 and 4 is passed to onLoadMore, leaving VIDEOS_PAGE
                // unchanged.
                if (_videosViewItem.isShortie) {
                    RevampedHomeScreenFragment.ECARDS_PAGE++
                    _videosViewItem.onLoadMore.invoke(RevampedHomeScreenFragment.ECARDS_PAGE)
                } else {
                    RevampedHomeScreenFragment.VIDEOS_PAGE++
                    _videosViewItem.onLoadMore.invoke(RevampedHomeScreenFragment.VIDEOS_PAGE)
                }
            }
        }

    }

    init {
        JJApp.getAppComponent(itemView.context).inject(this)
    }


    lateinit var _videosViewItem: VideosViewItem

    fun bind(videosViewItem: VideosViewItem) {

        homeCategoryNameTextView.text = if(videosViewItem.isShortie) "Shorties" else "Videos"
        homeCategorySeeAllButton.setOnClickListener {
            RevampedHomeScreenActivity.launch(itemView.context, if(videosViewItem.isShortie) "Shorties" else "Videos")
        }

        homeCategoryItemsRecyclerView.apply {

            layoutManager = this@VideosViewHolder.layoutManager
            // The pool comes from the constructor, so rows built with the same pool can reuse each
            // other's item views.
            setRecycledViewPool(viewPool)

            // Removed then added so repeated binds of a recycled holder leave a single listener
            // registered.
            removeOnScrollListener(mStartAnimateContentScrollListener)
            addOnScrollListener(mStartAnimateContentScrollListener)

        }
        homeCategoryItemsRecyclerView.adapter = videosViewItem.adapter
        _videosViewItem = videosViewItem
        videosViewItem.adapter.submitList(videosViewItem.viewItems as MutableList<JalsaNorViewItem>)
    }

}

/*
 * Shows one horizontal ecard row on the home screen. bind labels the row, shows the See All button
 * only for the untitled row, and wires a shared view pool and the row's adapter into the inner
 * RecyclerView. An endless-scroll listener asks the bound EcardItems for more pages through its
 * onLoadMore callback. The listener keeps no paging state of its own, so bind must store the row
 * before scrolling can reach it.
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
import com.jalsanor.android.messages.features.home.viewTypes.EcardItems
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.widgets.EndlessRecyclerViewScrollListener

import javax.inject.Inject

class EcardViewHolder(itemView: View, private val viewPool: RecyclerView.RecycledViewPool) :
    RecyclerView.ViewHolder(itemView) {

    val homeCategorySeeAllButton: TextView = itemView.findViewById(R.id.homeCategorySeeAllButton)
    val homeCategoryNameTextView: TextView = itemView.findViewById(R.id.homeCategoryNameTextView)
    val homeCategoryItemsRecyclerView: RecyclerView =
        itemView.findViewById(R.id.homeCategoryItemsRecyclerView)
    /**
     * Horizontal and not reversed. Building the scroll listener below reads this property, so the
     * lazy manager is created while the holder is constructed.
     */
    val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
            itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )
    }
    /**
     * Set by bind; the scroll listener reads and updates paging state on it.
     */
    lateinit var _eCardItem: EcardItems
    val mStartAnimateContentScrollListener =
        object : EndlessRecyclerViewScrollListener(layoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // Skips the request while a load is running. The page count lives on the row's
                // EcardItems, so each ecard row pages and caps on its own.
                if (!_eCardItem.inProgress) {
                    // Only the first two extra pages of each row are requested
                    if (_eCardItem.page < 2) {
                        // For example, from page 0 the callback receives 1 and then 2; once page
                        // is 2, later scrolls send nothing.
                        _eCardItem.page++
                        _eCardItem.onLoadMore.invoke(
                            _eCardItem.page,
                            _eCardItem.categoryTitle
                        )
                    }
                }
                // Runs whether or not a request was sent.
                resetState()
            }
        }

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    init {
        // Fills rlDirectorManager; it has to run here, before the field is read.
        JJApp.getAppComponent(itemView.context).inject(this)
    }


    fun bind(ecardsViewItem: EcardItems) {
        // An empty title marks the general ecard row, the only row that gets a See All button.
        // INVISIBLE keeps the button's space in the layout.
        when (ecardsViewItem.categoryTitle) {
            "" -> {
                homeCategorySeeAllButton.visibility = View.VISIBLE
                homeCategorySeeAllButton.setOnClickListener {
                    RevampedHomeScreenActivity.launch(
                        ecardsViewItem.context,
                        "Ecards"
                    )
                }
            }
            else -> homeCategorySeeAllButton.visibility = View.INVISIBLE
        }

        homeCategoryNameTextView.text = when (ecardsViewItem.categoryTitle) {
            "" -> "Ecards"
            else -> ecardsViewItem.categoryTitle
        }

        homeCategoryItemsRecyclerView.layoutManager = layoutManager
        // Removing before adding stops rebinds from stacking copies of the same listener.
        homeCategoryItemsRecyclerView.removeOnScrollListener(mStartAnimateContentScrollListener)
        homeCategoryItemsRecyclerView.addOnScrollListener(mStartAnimateContentScrollListener)
        // Rows bound with the same pool reuse each other's inner item views.
        homeCategoryItemsRecyclerView.setRecycledViewPool(viewPool)
        homeCategoryItemsRecyclerView.adapter = ecardsViewItem.adapter

        // Later load-more calls read and advance this row's page, not the page of an earlier row
        // bound to this holder.
        _eCardItem = ecardsViewItem
        val itemPosition = position
        ecardsViewItem.adapter.apply {
            submitList(ecardsViewItem.viewItems as MutableList<JalsaNorViewItem>)
        }
    }

}

/*
 * Binds the GIFs row of the home screen: a title, a see-all button that opens the revamped home
 * screen with "GIFs", and a horizontal list driven by the adapter carried on the GifsViewItem.
 * Bind stores the item so the endless-scroll listener can later ask it for the next page. The page
 * number comes from a counter held on RevampedHomeScreenFragment, which is shared rather than kept
 * per holder.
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
import com.jalsanor.android.messages.features.home.viewTypes.GifsViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.widgets.EndlessRecyclerViewScrollListener
import javax.inject.Inject

class GifViewHolder(itemView: View, val viewPool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    val homeCategorySeeAllButton = itemView.findViewById<TextView>(R.id.homeCategorySeeAllButton)
    val homeCategoryNameTextView = itemView.findViewById<TextView>(R.id.homeCategoryNameTextView)
    val homeCategoryItemsRecyclerView = itemView.findViewById<RecyclerView>(R.id.homeCategoryItemsRecyclerView)

    /**
     * Created lazily but forced during construction, because the scroll listener below is built
     * with it; the same instance is reattached on every bind.
     */
    val layoutManager by lazy { LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) }

    private val mStartAnimateContentScrollListener = object: EndlessRecyclerViewScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Skips the request while the item reports a load in progress; e.g. with GIFS_PAGE at
            // 1, a trigger raises it to 2 and passes 2 to onLoadMore.
            if(!_gifsViewItem.inProgress) {
                RevampedHomeScreenFragment.GIFS_PAGE++
                _gifsViewItem.onLoadMore.invoke(RevampedHomeScreenFragment.GIFS_PAGE)
            }
            resetState()
        }
    }


    lateinit var _gifsViewItem: GifsViewItem

    init {
        JJApp.getAppComponent(itemView.context).inject(this)
    }

    fun bind(gifsViewItem: GifsViewItem) {
        homeCategoryNameTextView.text = homeCategoryNameTextView.context.getString(R.string.home_section_gifs)
        homeCategorySeeAllButton.setOnClickListener {
            RevampedHomeScreenActivity.launch(gifsViewItem.context, "GIFs")
        }

        homeCategoryItemsRecyclerView.apply {

            layoutManager = this@GifViewHolder.layoutManager

            // Removing before adding keeps exactly one registration when a recycled holder is
            // bound again; otherwise each bind would add another copy and one scroll could request
            // several pages.
            removeOnScrollListener(mStartAnimateContentScrollListener)
            addOnScrollListener(mStartAnimateContentScrollListener)
            setRecycledViewPool(viewPool)

        }
        homeCategoryItemsRecyclerView.adapter = gifsViewItem.adapter
        _gifsViewItem = gifsViewItem
        gifsViewItem.adapter.submitList(gifsViewItem.viewItems as MutableList<JalsaNorViewItem>)
    }

}

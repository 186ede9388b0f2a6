/*
 * Drives a home screen list of mixed row kinds: each item's runtime class is mapped to an integer
 * view type, that type picks a layout and holder class, and binding casts the item back to the
 * class that holder expects. The three methods must agree type by type, because onBindViewHolder
 * trusts that the item at a position matches the holder created for its view type. Content arrives
 * only through submitList, which replaces the whole list and redraws every row. The event subjects
 * and the shared view pool are handed to holders when they are created; the adapter itself never
 * emits on the subjects.
 */
package com.jalsanor.android.messages.features.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.home.viewHolders.EcardViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.FeaturedVideoViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.GifViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.UpcomingDatesViewHolder
import com.jalsanor.android.messages.features.home.viewHolders.VideosViewHolder
import com.jalsanor.android.messages.features.home.viewTypes.EcardItems
import com.jalsanor.android.messages.features.home.viewTypes.GifsViewItem
import com.jalsanor.android.messages.features.home.viewTypes.ProfileActiveHeadsRow
import com.jalsanor.android.messages.features.home.viewTypes.VideosViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.ErrorViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.LoadingViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewholders.ErrorViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.LoadingViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewitems.VideoViewItem
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewHolder
import com.jalsanor.android.messages.ui.adapters.ecards.CategoryViewItem

import io.reactivex.subjects.PublishSubject

import kotlin.Pair

/**
 * The context is used only to get the inflater, while the activity is passed on to the featured
 * video and category holders.
 */
class RevampedHomeScreenAdapterV2(
    val context: Context,
    val clickSubject: PublishSubject<ContentClickEvent>,
    val activity: Activity,
    val relationClickSubject: PublishSubject<RelationClickEvent<*>>,
    val loadCategorySubject: PublishSubject<Pair<Category, Int>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions index straight into this list, so a position from before the last submitList can
     * throw IndexOutOfBoundsException or land on a different item.
     */
    var items: MutableList<JalsaNorViewItem> = mutableListOf()
    /**
     * Values 0 through 7 must stay distinct, because the when in onCreateViewHolder takes the
     * first matching branch and a duplicate would send two item kinds to one holder.
     */
    val VIEW_TYPE_ECARDS = 1
    val VIEW_TYPE_VIDEOS = 2
    val VIEW_TYPE_GIFS = 3
    var VIEW_TYPE_FEATURE_VIDEO = 0
    val VIEW_TYPE_LOADING = 4
    val VIEW_TYPE_ERROR = 5
    val VIEW_TYPE_CATEGORY = 6
    val viewTypeUpcomingDate = 7
    /**
     * One pool is given to the ecard, videos, gif and category holders, so they all draw on the
     * same reused views.
     */
    var viewPool = RecyclerView.RecycledViewPool()

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    /**
     * Built from the hash of the item id, so two ids with equal hash codes yield the same item id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    /**
     * Checks run top to bottom and the first match wins, so an item class that extends another
     * listed class must come before it; any class not listed throws, so every kind put into items
     * needs a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is VideoViewItem -> VIEW_TYPE_FEATURE_VIDEO
            item is EcardItems -> VIEW_TYPE_ECARDS
            item is VideosViewItem -> VIEW_TYPE_VIDEOS
            item is GifsViewItem -> VIEW_TYPE_GIFS
            item is LoadingViewItem -> VIEW_TYPE_LOADING
            item is ErrorViewItem -> VIEW_TYPE_ERROR
            item is CategoryViewItem -> VIEW_TYPE_CATEGORY
            item is ProfileActiveHeadsRow -> viewTypeUpcomingDate
            else -> throw IllegalArgumentException("Cannot get view type for $item")
        }
    }

    /**
     * A holder matching none of these classes is left unbound without error; each cast throws
     * ClassCastException if the item at this position is not the class its holder expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UpcomingDatesViewHolder) {
            val viewItem = getItem(position) as ProfileActiveHeadsRow
            holder.bind(viewItem)
        } else if (holder is FeaturedVideoViewHolder) {
            val viewItem = getItem(position) as VideoViewItem
            holder.bind(viewItem)
        } else if (holder is EcardViewHolder) {
            val viewItem = getItem(position) as EcardItems
            holder.bind(viewItem)
        } else if (holder is VideosViewHolder) {
            val viewItem = getItem(position) as VideosViewItem
            holder.bind(viewItem)
        } else if (holder is GifViewHolder) {
            val viewItem = getItem(position) as GifsViewItem
            holder.bind(viewItem)
        } else if (holder is CategoryViewHolder) {
            val viewItem = getItem(position) as CategoryViewItem
            holder.bind(viewItem)
        } else if (holder is LoadingViewHolder) {
            val viewItem = getItem(position) as LoadingViewItem
            holder.bind(viewItem)
        } else if (holder is ErrorViewHolder) {
            val viewItem = getItem(position) as ErrorViewItem
            holder.bind(viewItem)
        }
    }

    /**
     * Upcoming dates, ecards, videos and gifs reuse one layout and differ only in holder class,
     * while loading and error rows both inflate grid_item_loading.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            viewTypeUpcomingDate -> {
                val view: View =
                    inflater.inflate(R.layout.revamped_home_list_item_category, parent, false)
                UpcomingDatesViewHolder(view)
            }
            VIEW_TYPE_FEATURE_VIDEO -> {
                val view = inflater.inflate(R.layout.featured_video_item_revamped_home, parent, false)
                FeaturedVideoViewHolder(view, clickSubject, "", activity)
            }
            VIEW_TYPE_ECARDS -> {
                val view = inflater.inflate(R.layout.revamped_home_list_item_category, parent, false)
                EcardViewHolder(view, viewPool)
            }
            VIEW_TYPE_VIDEOS -> {
                val view = inflater.inflate(R.layout.revamped_home_list_item_category, parent, false)
                VideosViewHolder(view, viewPool)
            }
            VIEW_TYPE_GIFS -> {
                val view = inflater.inflate(R.layout.revamped_home_list_item_category, parent, false)
                GifViewHolder(view, viewPool)
            }
            VIEW_TYPE_CATEGORY -> {
                val view = inflater.inflate(R.layout.list_item_category_details, parent, false)
                CategoryViewHolder(
                    view,
                    clickSubject,
                    relationClickSubject,
                    loadCategorySubject,
                    "",
                    activity,
                    viewPool
                )
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_ERROR -> {
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)
                ErrorViewHolder(view, clickSubject)
            }
            else -> throw IllegalArgumentException("Cannot create view holder for $viewType")
        }
    }

    /**
     * Clearing comes first, so passing the adapter's own items list here would leave it empty;
     * notifyDataSetChanged rebinds every visible row rather than animating single changes.
     */
    fun submitList(items: List<JalsaNorViewItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}

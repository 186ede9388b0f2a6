/*
 * Feeds a RecyclerView from a list of JalsaNorViewModel items, drawing each as a categories list,
 * a category detail, a loading row or an error row. ListAdapter diffs submitted lists with
 * JalsaNorViewModel.diffCallback. getItemViewType maps each model class to an int,
 * onCreateViewHolder inflates the matching layout and holder for that int, and onBindViewHolder
 * casts the item back to the model class the holder expects. Clicks and load requests leave the
 * list through the PublishSubjects given to the constructor, which the holders built here share,
 * so one subscriber sees events from all of those rows.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.ErrorViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.LoadingViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.ErrorViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewholders.LoadingViewHolder
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.utilities.Log

import io.reactivex.subjects.PublishSubject

class EcardsAdapter(
    private val context: Context,
    private val clickSubject: PublishSubject<ContentClickEvent>,
    private val relationClickSubject: PublishSubject<RelationClickEvent<*>>,
    private val loadCategorySubject: PublishSubject<Pair<Category, Int>>,
    private val fragmentName: String
) : ListAdapter<JalsaNorViewModel, RecyclerView.ViewHolder>(JalsaNorViewModel.diffCallback) {

    private val TAG: String = Log.getNormalizedTag(this::class.java)
    /**
     * These four ints must stay distinct, since RecyclerView pools holders by view type, and
     * getItemViewType and onCreateViewHolder must agree on each value.
     */
    private val VIEW_TYPE_CATEGORIES_LIST = 0
    private val VIEW_TYPE_CATEGORY = 1
    private val VIEW_TYPE_LOADING = 2
    private val VIEW_TYPE_ERROR = 3

    /**
     * Derives a Long from the hashCode of the model's id, so two ids with equal hashCode values
     * get the same item id.
     */
    override fun getItemId(position: Int) = getItem(position).id.hashCode().toLong()

    /**
     * Any other JalsaNorViewModel subtype throws, so a new model type needs a branch here and a
     * matching case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is CategoriesListViewModel -> VIEW_TYPE_CATEGORIES_LIST
        is CategoryViewModel -> VIEW_TYPE_CATEGORY
        is LoadingViewModel -> VIEW_TYPE_LOADING
        is ErrorViewModel -> VIEW_TYPE_ERROR
        else -> throw IllegalArgumentException("Cannot get view type for $item")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the constructor's context rather than parent.context; attachToRoot false
        // leaves attaching the view to RecyclerView.
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_CATEGORIES_LIST -> {
                val view = inflater.inflate(R.layout.list_item_categories_list, parent, false)

                return CategoriesListViewHolder(view, this.clickSubject)
            }
            VIEW_TYPE_CATEGORY -> {
                val view = inflater.inflate(R.layout.list_item_category_details, parent, false)

                return CategoryViewHolder(
                    view,
                    this.clickSubject,
                    this.relationClickSubject,
                    this.loadCategorySubject,
                    this.fragmentName
                )
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)

                return LoadingViewHolder(view)
            }
            VIEW_TYPE_ERROR -> {
                val view = inflater.inflate(R.layout.grid_item_loading, parent, false)

                return ErrorViewHolder(view, this.clickSubject)
            }
            else -> throw IllegalArgumentException("Cannot create view holder for $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the item at this position is the model class that getItemViewType
        // mapped to this holder's view type; a mismatch throws ClassCastException.
        when (holder) {
            is CategoriesListViewHolder -> holder.bind(getItem(position) as CategoriesListViewModel)
            is CategoryViewHolder -> holder.bind(getItem(position) as CategoryViewModel)
            is LoadingViewHolder -> holder.bind(getItem(position) as LoadingViewModel)
            is ErrorViewHolder -> holder.bind(getItem(position) as ErrorViewModel)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        Log.d(TAG, "Ecards adapter VH onViewRecycled ${holder.javaClass.name}")

        // Runs after RecyclerView moves a holder to its recycled pool; only holders implementing
        // RecycleableSceneViewHolder get a recycle() call before being reused for another item.
        if (holder is RecycleableSceneViewHolder) {
            holder.recycle()
        }
    }
}

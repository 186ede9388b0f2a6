/*
 * Shows one e-card category as a titled horizontal strip of cards that loads more pages as it
 * scrolls. The constructor injects the director manager and then configures the nested
 * RecyclerView. bind attaches the adapter if it is missing, hooks up pagination and stores the
 * view model that the Paginate callbacks read. onLoadMore marks a copy of that model as in
 * progress and emits the category with a page number. isLoading stays true until a later bind
 * brings in a new model. recycle detaches the adapter, and the next bind reattaches it.
 */
package com.jalsanor.android.messages.ui.adapter.ecards

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.category.CategoryActivity
import com.jalsanor.android.messages.ui.adapter.category.CategoryAdapter
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapter.content.viewholders.RecycleableSceneViewHolder
import com.jalsanor.android.messages.ui.decorations.CategoryCardsListItemDecoration
import com.jalsanor.android.messages.utilities.Log
import com.paginate.Paginate
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * ViewHolder used by e-cards adapter -> category.
 */
class CategoryViewHolder(
    itemView: View,
    clickSubject: PublishSubject<ContentClickEvent>,
    relationClickSubject: PublishSubject<RelationClickEvent<*>>,
    private val loadCategorySubject: PublishSubject<Pair<Category, Int>>,
    private val fragmentName: String
) : EcardsViewHolder(itemView, clickSubject), Paginate.Callbacks, RecycleableSceneViewHolder {

    private val TAG = Log.getNormalizedTag(CategoryViewHolder::class.java)

    val context: Context
        get() = itemView.context

    private val adapter = CategoryAdapter(context, clickSubject, relationClickSubject, fragmentName)

    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val itemDecoration = CategoryCardsListItemDecoration(context.resources)

    /**
     * This is null until the first bind. While it is null, the callbacks report that everything is
     * loaded, nothing is loading and there is no error.
     */
    private var categoryViewModel: CategoryViewModel? = null

    @Inject
    lateinit var rlDirectorManager: RLDirectorManager

    init {
        // Kotlin runs initializers in declaration order, so injection happens before the listener
        // and the second init block. The listener reads rlDirectorManager only when the scroll
        // state changes.
        JJApp.getAppComponent(context).inject(this)
    }

    private val mStartAnimateContentScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Both dragging and settling count as scrolling, so the event carries true only
                // once the strip comes to rest.
                val isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                rlDirectorManager.processEvent(
                    RLDirectorEvent.ChangeScrollStateEvent(
                        context,
                        !isScrolling
                    )
                )
            }
        }

    init {
        adapter.setHasStableIds(true)
        itemView
            .findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
            .layoutManager = layoutManager
        itemView
            .findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
            .addOnScrollListener(mStartAnimateContentScrollListener)
        itemView
            .findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
            .itemAnimator = null
        itemView
            .findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
            .addItemDecoration(itemDecoration)
    }

    fun bind(categoryViewModel: CategoryViewModel) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView)
        // Reattaches the adapter after recycle() has cleared it. The check means a holder that
        // already has the adapter keeps it on every bind.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }

        // Connects pagination to this holder's callbacks with a trigger threshold of one and no
        // extra loading row.
        Paginate.with(recyclerView, this)
            .setLoadingTriggerThreshold(1)
            .addLoadingListItem(false)
            .build()

        itemView.findViewById<TextView>(R.id.categoryNameTextView).text = categoryViewModel.category.name
        itemView.findViewById<Button>(R.id.categorySeeAllButton).setOnClickListener {
            clickSubject.onNext(ContentClickEvent(Runnable {
                CategoryActivity.launch(context, categoryViewModel.category)
            }))
        }

        Log.d(TAG, "bind " +
            "prev : ${this.categoryViewModel?.category?.name} ${this.categoryViewModel?.items?.size}; " +
            "next : ${categoryViewModel.category?.name} ${categoryViewModel.items.size}")
        // Replaces any in-progress copy made by onLoadMore, so from here on isLoading follows the
        // incoming model's flag.
        this.categoryViewModel = categoryViewModel
        itemView.findViewById<TextView>(R.id.categoryNameTextView).text = categoryViewModel.category.name
        adapter.submitList(categoryViewModel.items)
    }

    override fun onLoadMore() {
        Log.d(TAG, "onLoadMore")
        categoryViewModel?.let { categoryViewModel ->
            this.categoryViewModel = categoryViewModel.copy(inProgress = true)
            val category: Category = this.categoryViewModel?.category ?: return
            // The page is the item count divided by 5 in integer division, plus one. For example,
            // 10 items give page 3, and so do 12 items.
            loadCategorySubject.onNext(Pair(category, (categoryViewModel.items.size / 5 ) + 1))
        }
    }

    override fun isLoading(): Boolean {
        Log.d(TAG, "isLoading ${categoryViewModel?.inProgress}")
        return categoryViewModel?.inProgress ?: false
    }

    override fun hasLoadedAllItems(): Boolean {
        Log.d(TAG, "hasLoadedAllItems ${categoryViewModel?.let { !it.hasMoreItems }}:${categoryViewModel?.items?.size ?: 0}")
        // The inner return leaves the function with the negated flag. With no model the result is
        // true, so no load starts before bind.
        return categoryViewModel?.let { categoryViewModel ->
            return !categoryViewModel.hasMoreItems
        } ?: true
    }

    override fun hasError(): Boolean {
        Log.d(TAG, "hasError ${categoryViewModel?.error != null}")
        return categoryViewModel?.error != null
    }

    override fun recycle() {
        Log.d(TAG, "Category Adapter need to be recycled ${categoryViewModel?.category?.name}")
        // Detaching the adapter makes the nested RecyclerView give up its card views. The adapter
        // keeps its list for the next bind.
        itemView.findViewById<RecyclerView>(R.id.categoryItemsRecyclerView).adapter = null
    }
}

/*
 * Represents one home-screen row that shows a titled set of child items through its own
 * CategoryAdapter. setContentList sends a list to that adapter and keeps a mutable copy in
 * viewItems. The inProgress, page and onLoadMore members are not read in this class, so any paging
 * they support is driven from outside.
 */
package com.jalsanor.android.messages.features.home.viewTypes

import android.app.Activity
import android.content.Context
import com.jalsanor.android.messages.ui.adapters.category.CategoryAdapter
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent
import io.reactivex.subjects.PublishSubject

class EcardItems(
    private val title: String? = null,
    val context: Context,
    private val clickSubject: PublishSubject<ContentClickEvent>,
    private val relationClickSubject: PublishSubject<RelationClickEvent<*>>,
    private val fragmentName: String,
    private val activity: Activity,
    private val category: String = "",
    val onLoadMore: (Int, String) -> Unit
) : JalsaNorViewItem {

    var inProgress = false
    /** Extra pages this row has requested so far. */
    var page = 0
    var viewItems: MutableList<JalsaNorViewItem>? = null
        private set

    /**
     * A null title falls back to "Ecards", so every untitled row shares that one id.
     */
    override val id = title ?: "Ecards"

    var categoryTitle: String = ""
    val adapter = CategoryAdapter(
        context,
        clickSubject,
        relationClickSubject,
        fragmentName,
        false,
        activity,
        title ?: ""
    )

    /**
     * EcardItems is not a data class and does not override equals, so == is identity here, and a
     * new instance always counts as changed content.
     */
    override fun areContentTheSame(other: JalsaNorViewItem) = this == other

    fun setContentList(contentList: List<JalsaNorViewItem>) {
        adapter.submitList(contentList)
        // viewItems holds a new list copied from contentList, so editing it does not change the
        // list given to the adapter.
        viewItems = contentList.toMutableList()
    }
}

package com.jalsanor.android.messages.ui.adapters.content.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import io.reactivex.subjects.PublishSubject

/**
 * Row holding the search tags; it spans every column of a staggered grid.
 */
class TagsViewHolder(
    view: View,
    val clickSubject: PublishSubject<Any>
) : RecyclerView.ViewHolder(view), RecycleableSceneViewHolder {

    init {
        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun recycle() {
    }
}

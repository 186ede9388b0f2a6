/*
 * Shows a full-width loading cell whose layout shares the progress bar and error container used by
 * the error cell.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.LoadingViewModel

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view), RecycleableSceneViewHolder {

    init {
        val layoutParams = view.layoutParams
        // Spanning all columns only applies when the parent is a staggered grid.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    fun bind(viewModel: LoadingViewModel) {
        // Reverses the error cell's visibility, showing the progress bar and hiding the error
        // container.
        itemView.findViewById<ProgressBar>(R.id.loading_view).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.error_container).visibility = View.GONE
    }

    override fun recycle() {

    }
}

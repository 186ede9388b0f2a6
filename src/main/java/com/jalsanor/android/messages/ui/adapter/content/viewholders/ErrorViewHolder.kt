/*
 * Shows a full-width error cell with a message and icon from its view model; tapping it forwards
 * the model's retry action through the shared click subject.
 */
package com.jalsanor.android.messages.ui.adapter.content.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.ui.adapter.common.viewmodels.ErrorViewModel
import com.jalsanor.android.messages.ui.adapter.content.viewevents.ContentClickEvent

import io.reactivex.subjects.PublishSubject

class ErrorViewHolder(view: View,
                      val clickSubject: PublishSubject<ContentClickEvent>) : RecyclerView.ViewHolder(view), RecycleableSceneViewHolder {

    /**
     * In a staggered grid the cell spans every column; other layout managers leave the params
     * unchanged.
     */
    init {
        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    fun bind(viewModel: ErrorViewModel) {
        // The layout holds both a progress bar and an error container, so binding hides one and
        // shows the other.
        itemView.findViewById<ProgressBar>(R.id.loading_view).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.error_container).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.error_text).setText(viewModel.errorMessage)
        itemView.findViewById<ImageView>(R.id.error_icon).setImageResource(viewModel.errorIconId)
        itemView.setOnClickListener { clickSubject.onNext(ContentClickEvent(viewModel.onRetryAction)) }
    }

    /**
     * Holds no scene view, so there is nothing to release.
     */
    override fun recycle() {}
}

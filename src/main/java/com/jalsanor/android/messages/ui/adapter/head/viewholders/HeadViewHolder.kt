/*
 * Base for every head-list row holder. Each subclass binds one HeadViewModel kind, and
 * HeadOnGestureListener treats holders outside this type as non-head rows.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalsanor.android.messages.ui.adapter.head.viewitems.HeadViewModel
import com.jalsanor.android.messages.utilities.Log

abstract class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: HeadViewModel)

    companion object {
        val TAG = Log.getNormalizedTag(HeadViewHolder::class.java)
    }
}

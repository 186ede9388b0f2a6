/*
 * The shared contract for head-list entries, plus the DiffUtil callback that compares them. Two
 * entries are the same item when their class and id agree. Each implementation decides content
 * matching.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

import androidx.recyclerview.widget.DiffUtil
import com.jalsanor.android.messages.utilities.Log

interface HeadViewModel {
    val id: String

    fun areItemTheSame(other: HeadViewModel): Boolean {
        // The class check stops different entry types from being paired, even when their id
        // strings collide.
        return this::class == other::class && id == other.id
    }

    fun areContentTheSame(other: HeadViewModel): Boolean

    companion object {
        val DiffCallback: DiffUtil.ItemCallback<HeadViewModel> =
            object : DiffUtil.ItemCallback<HeadViewModel>() {
                init {
                    Log.getNormalizedTag(DiffUtil.ItemCallback::class.java)
                }

                override fun areItemsTheSame(
                    oldItem: HeadViewModel,
                    newItem: HeadViewModel
                ): Boolean = oldItem.areItemTheSame(newItem)

                override fun areContentsTheSame(
                    oldItem: HeadViewModel,
                    newItem: HeadViewModel
                ): Boolean = oldItem.areContentTheSame(newItem)
            }
    }
}

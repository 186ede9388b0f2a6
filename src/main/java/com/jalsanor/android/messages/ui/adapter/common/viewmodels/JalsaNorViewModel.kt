/*
 * Defines what list items share for diffing: each item supplies an id and a content check.
 * DiffCallback passes RecyclerView DiffUtil's questions straight to the old item's own methods.
 */
package com.jalsanor.android.messages.ui.adapter.common.viewmodels

import androidx.recyclerview.widget.DiffUtil

import com.jalsanor.android.messages.utilities.Log

/**
 * Base interface for ViewModels
 */
interface JalsaNorViewModel {
    val id: String
    fun areContentTheSame(other: JalsaNorViewModel): Boolean

    /**
     * Two items are the same only when both the concrete class and the id match, so items of
     * different types with equal ids are never merged.
     */
    fun areItemTheSame(other: JalsaNorViewModel): Boolean {
        return this::class == other::class
                && this.id == other.id
    }

    companion object {
        val DiffCallback: DiffUtil.ItemCallback<JalsaNorViewModel> = object :
            DiffUtil.ItemCallback<JalsaNorViewModel>() {

            private val TAG =
                Log.getNormalizedTag(DiffUtil.ItemCallback::class.java)

            override fun areItemsTheSame(oldItem: JalsaNorViewModel, newItem: JalsaNorViewModel): Boolean {
                return oldItem.areItemTheSame(newItem)
            }

            override fun areContentsTheSame(oldItem: JalsaNorViewModel, newItem: JalsaNorViewModel): Boolean {
                return oldItem.areContentTheSame(newItem)
            }
        }

    }
}

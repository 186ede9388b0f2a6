/*
 * Adds the isFullSpan flag to the shared view model contract. It also provides a DiffUtil callback
 * that leaves both comparisons to the view models themselves.
 */
package com.jalsanor.android.messages.ui.adapter.useractivity

import androidx.recyclerview.widget.DiffUtil

import com.jalsanor.android.messages.ui.adapter.common.viewmodels.JalsaNorViewModel

interface UserActivityItemViewModel : JalsaNorViewModel {
    val isFullSpan: Boolean

    /**
     * This only calls the inherited default, so the result is the same as not overriding it.
     */
    override fun areItemTheSame(other: JalsaNorViewModel): Boolean {
        return super.areItemTheSame(other)
    }

    companion object {
        /**
         * Both checks call methods on the old item, so the old item's class decides how equality
         * is judged.
         */
        val diffCallback = object : DiffUtil.ItemCallback<UserActivityItemViewModel>() {
            override fun areItemsTheSame(oldItem: UserActivityItemViewModel, newItem: UserActivityItemViewModel): Boolean {
                return oldItem.areItemTheSame(newItem)
            }

            override fun areContentsTheSame(oldItem: UserActivityItemViewModel, newItem: UserActivityItemViewModel): Boolean {
                return oldItem.areContentTheSame(newItem)
            }
        }
    }
}

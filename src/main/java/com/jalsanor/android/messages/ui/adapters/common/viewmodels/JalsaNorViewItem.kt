package com.jalsanor.android.messages.ui.adapters.common.viewmodels

import androidx.recyclerview.widget.DiffUtil
import com.jalsanor.android.messages.utilities.JJLog

/**
 * The base type for all viewmodel items that are used by lists in this app
 */
interface JalsaNorViewItem {

    val id : String

    /**
     * The runtime classes must match exactly, so ids only need to be unique within one item class.
     */
    fun areItemTheSame(item : JalsaNorViewItem) : Boolean {
        // If the item is the same class as the other viewitem, then compare the id's
        return this::class.java == item::class.java && id == item.id
    }

    /**
     * DiffUtil calls this only for pairs that areItemTheSame has already matched.
     */
    fun areContentTheSame(item : JalsaNorViewItem) : Boolean

    companion object {
        /**
         * A shared callback that only delegates, so each item type sets its own identity and
         * content rules.
         */
        val DiffCallback = object : DiffUtil.ItemCallback<JalsaNorViewItem>() {
            override fun areItemsTheSame(oldItem: JalsaNorViewItem, newItem: JalsaNorViewItem): Boolean {
                return oldItem.areItemTheSame(newItem)
            }

            override fun areContentsTheSame(oldItem: JalsaNorViewItem, newItem: JalsaNorViewItem): Boolean {
                return oldItem.areContentTheSame(newItem)
            }
        }

        private val TAG = JJLog.getNormalizedTag(DiffUtil.ItemCallback::class.java.simpleName)
    }
}

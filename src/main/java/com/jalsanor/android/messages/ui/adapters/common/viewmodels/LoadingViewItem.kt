/*
 * Singleton list entry for a loading row with a fixed id.
 */
package com.jalsanor.android.messages.ui.adapters.common.viewmodels

object LoadingViewItem : JalsaNorViewItem {
    override val id: String = "Loading_View_Model"
    override fun areContentTheSame(other: JalsaNorViewItem): Boolean {
        // Identity equality: only this same instance counts as unchanged content.
        return this == other
    }
}

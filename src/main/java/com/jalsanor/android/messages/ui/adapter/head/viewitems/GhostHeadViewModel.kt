/*
 * A head entry with a fixed id. It has no equals override, so its content matches only the same
 * instance.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

class GhostHeadViewModel : HeadViewModel {
    override val id: String
        get() = "ghost"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }
}

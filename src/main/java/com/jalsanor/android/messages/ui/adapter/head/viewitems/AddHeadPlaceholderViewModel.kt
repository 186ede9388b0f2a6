/*
 * A head-list entry for an empty slot. Its position index alone decides its id, its equality and
 * its hash code.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

class AddHeadPlaceholderViewModel(
    val index: Int
) : HeadViewModel {

    /**
     * Index 2 gives "ghost_2", so each slot keeps its own diff id.
     */
    override val id: String
        get() = "ghost_$index"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is AddHeadPlaceholderViewModel) {
            return index == other.index
        }

        return false
    }

    override fun hashCode(): Int {
        return index
    }

    override fun toString(): String {
        return "AddHeadPlaceholderViewModel(index=$index)"
    }
}

/*
 * A single head-list entry for adding a head. It carries one color value, and that value alone
 * decides equality and hashing.
 */
package com.jalsanor.android.messages.ui.adapter.head.viewitems

class AddHeadViewModel(
    val color: Int
) : HeadViewModel {

    /**
     * The id is fixed, so a diff pairs any two instances as the same item and reports a color
     * change as a content change.
     */
    override val id: String
        get() = "add_head"

    override fun areContentTheSame(other: HeadViewModel): Boolean {
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is AddHeadViewModel) {
            return color == other.color
        }

        return false
    }

    override fun hashCode(): Int {
        return color
    }

    override fun toString(): String {
        return "AddHeadViewModel(color=$color)"
    }
}

/*
 * Represents a placeholder row in the head casting list, keyed by a final integer index. Two
 * instances with the same index are equal, hash alike and report the same id.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddHeadCastingRowPlaceholderViewItem implements HeadViewItem {
    public final int index;

    public AddHeadCastingRowPlaceholderViewItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        return equals(item);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddHeadCastingRowPlaceholderViewItem)) {
            return false;
        }
        // Only the index is compared. Any other type, null included, fails the instanceof test and
        // returns false.
        return this.index == ((AddHeadCastingRowPlaceholderViewItem) obj).index;
    }

    @Override
    public final String getId() {
        // The "ghost_" prefix is also used by the other placeholder classes, so the id alone does
        // not separate them at the same index; equals does, through its class check.
        return "ghost_" + this.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "AddHeadCastingRowPlaceholderViewItem(index=" + this.index + ")";
    }
}

/*
 * Stands for an empty profile slot in a head list, carrying only a final integer index. The index
 * drives equality, hashing and the id, so each index yields one distinct, equal-by-value item.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddHeadProfilePlaceholderViewItem implements HeadViewItem {
    public final int index;

    public AddHeadProfilePlaceholderViewItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        // Delegates to equals, so a different index, or any other item class, counts as changed
        // content.
        return equals(item);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddHeadProfilePlaceholderViewItem)) {
            return false;
        }
        return this.index == ((AddHeadProfilePlaceholderViewItem) obj).index;
    }

    @Override
    public final String getId() {
        return "ghost_" + this.index;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the index itself, which keeps the hash consistent with equals
        // comparing only the index.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "AddHeadProfilePlaceholderViewItem(index=" + this.index + ")";
    }
}

/*
 * Models one placeholder row of a head list that is known only by its integer index. Equality,
 * hashing and content comparison all depend on that index, so two instances with the same index
 * are interchangeable.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddCastProfilePlaceholderViewItem implements HeadViewItem {
    public final int index;

    public AddCastProfilePlaceholderViewItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        // Content sameness is plain equality, so it depends on the index alone; the field is
        // final, so one instance always matches itself.
        return equals(item);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddCastProfilePlaceholderViewItem)) {
            return false;
        }
        return this.index == ((AddCastProfilePlaceholderViewItem) obj).index;
    }

    @Override
    public final String getId() {
        // For index 3 the id is "ghost_3".
        return "ghost_" + this.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "AddCastProfilePlaceholderViewItem(index=" + this.index + ")";
    }
}

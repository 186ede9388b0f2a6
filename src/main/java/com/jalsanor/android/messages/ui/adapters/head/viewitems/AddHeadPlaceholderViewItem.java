/*
 * Marks an empty head slot by its final integer index. The id, hash and equality are all derived
 * from that index, and content comparison falls back to equals.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddHeadPlaceholderViewItem implements HeadViewItem {
    public final int index;

    public AddHeadPlaceholderViewItem(int index) {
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
        if (!(obj instanceof AddHeadPlaceholderViewItem)) {
            return false;
        }
        // Two placeholders at the same index are equal whatever their identity, so a rebuilt list
        // with the same indices compares as unchanged.
        return this.index == ((AddHeadPlaceholderViewItem) obj).index;
    }

    @Override
    public final String getId() {
        // Index 0 gives "ghost_0", the same text as the other placeholder classes produce for
        // index 0.
        return "ghost_" + this.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "AddHeadPlaceholderViewItem(index=" + this.index + ")";
    }
}

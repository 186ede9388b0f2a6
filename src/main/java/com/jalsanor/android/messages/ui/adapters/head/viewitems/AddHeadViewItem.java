/*
 * Describes an add-head entry carrying one colour int. Equality and hashing follow the colour,
 * while the id stays "add_head" for every instance.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddHeadViewItem implements HeadViewItem {
    public final int color;

    public AddHeadViewItem(int color) {
        this.color = color;
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        // Because equals compares the colour, an entry whose colour changed reports different
        // content under an unchanged id.
        return equals(item);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddHeadViewItem)) {
            return false;
        }
        return this.color == ((AddHeadViewItem) obj).color;
    }

    @Override
    public final String getId() {
        // The id is shared with AddHeadProfileViewItem.
        return "add_head";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "AddHeadViewItem(color=" + this.color + ")";
    }
}

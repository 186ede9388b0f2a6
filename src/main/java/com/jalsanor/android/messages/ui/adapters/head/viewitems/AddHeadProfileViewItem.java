/*
 * Holds the single add-head entry together with a colour int. Its id is the fixed "add_head", so a
 * colour change keeps the same id while areContentTheSame becomes false.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class AddHeadProfileViewItem implements HeadViewItem {
    public final int color;

    public AddHeadProfileViewItem(int color) {
        this.color = color;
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
        if (!(obj instanceof AddHeadProfileViewItem)) {
            return false;
        }
        // Colour is the only field compared, so two entries with equal colour count as the same
        // content.
        return this.color == ((AddHeadProfileViewItem) obj).color;
    }

    @Override
    public final String getId() {
        // AddHeadViewItem returns this same id text.
        return "add_head";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "AddHeadProfileViewItem(color=" + this.color + ")";
    }
}

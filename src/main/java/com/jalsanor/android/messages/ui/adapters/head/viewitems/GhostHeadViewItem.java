/*
 * An entry with the fixed id "ghost"; its content matches only the very same instance.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

public final class GhostHeadViewItem implements HeadViewItem {
    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        return this == item;
    }

    @Override
    public final String getId() {
        return "ghost";
    }
}

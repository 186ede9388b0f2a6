package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.data.domain.Head;

public interface HumanHeadViewItem extends HeadViewItem {
    Head getHead();

    @Override
    default boolean areContentTheSame(HeadViewItem headViewItem) {
        return equals(headViewItem);
    }

    @Override
    default String getId() {
        // The id comes from the head alone, so two items with the same head id count as the same
        // item.
        return String.valueOf(getHead().id);
    }
}

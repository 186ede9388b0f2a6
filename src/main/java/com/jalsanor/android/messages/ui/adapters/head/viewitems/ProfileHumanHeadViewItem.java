package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;

public interface ProfileHumanHeadViewItem extends HeadViewItem {
    Head getHead();
    Person getPerson();

    @Override
    default boolean areContentTheSame(HeadViewItem headViewItem) {
        return equals(headViewItem);
    }

    @Override
    default String getId() {
        // The person plays no part in the id. Changing the person keeps the same item identity.
        return String.valueOf(getHead().id);
    }
}

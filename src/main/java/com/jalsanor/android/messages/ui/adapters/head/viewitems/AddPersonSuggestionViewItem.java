package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

/**
 * Base for relation suggestions. Subclasses supply the person and the color resources.
 */
public abstract class AddPersonSuggestionViewItem implements HeadViewItem, JalsaNorViewItem {
    public abstract int getBgColorRes();

    public abstract Person getPerson();

    public abstract int getTextColorRes();

    @Override
    public final boolean areContentTheSame(JalsaNorViewItem item) {
        return equals(item);
    }

    @Override
    public final String getId() {
        return "add_person_suggestion_" + getPerson().relation;
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        return equals(item);
    }
}

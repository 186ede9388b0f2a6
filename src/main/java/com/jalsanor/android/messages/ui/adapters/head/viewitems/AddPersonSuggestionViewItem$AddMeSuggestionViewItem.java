package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R$color;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Suggestion for the user's own entry, using the me background color.
 */
public final class AddPersonSuggestionViewItem$AddMeSuggestionViewItem extends AddPersonSuggestionViewItem {
    public final int bgColorRes;
    public final Person person;
    public final int textColorRes;

    /**
     * person must be non-null. Every comparison and the id read it.
     */
    public AddPersonSuggestionViewItem$AddMeSuggestionViewItem(Person person) {
        this.person = person;
        this.bgColorRes = R$color.person_me_color;
        this.textColorRes = R$color.tertiary_navy_dark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPersonSuggestionViewItem$AddMeSuggestionViewItem)) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem$AddMeSuggestionViewItem) obj).person);
    }

    @Override
    public final int getBgColorRes() {
        return this.bgColorRes;
    }

    @Override
    public final Person getPerson() {
        return this.person;
    }

    @Override
    public final int getTextColorRes() {
        return this.textColorRes;
    }

    @Override
    public final int hashCode() {
        return this.person.hashCode();
    }

    @Override
    public final String toString() {
        return "AddMeSuggestionViewItem(person=" + this.person + ")";
    }
}

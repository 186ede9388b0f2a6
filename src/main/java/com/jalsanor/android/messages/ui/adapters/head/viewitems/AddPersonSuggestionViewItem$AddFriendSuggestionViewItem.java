package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R$color;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Friend suggestion with the friend background and the common navy text.
 */
public final class AddPersonSuggestionViewItem$AddFriendSuggestionViewItem extends AddPersonSuggestionViewItem {
    public final int bgColorRes;
    public final Person person;
    public final int textColorRes;

    /**
     * Passing null here fails later in equals, hashCode or getId.
     */
    public AddPersonSuggestionViewItem$AddFriendSuggestionViewItem(Person person) {
        this.person = person;
        this.bgColorRes = R$color.person_friend_color;
        this.textColorRes = R$color.tertiary_navy_dark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPersonSuggestionViewItem$AddFriendSuggestionViewItem)) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem$AddFriendSuggestionViewItem) obj).person);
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
        return "AddFriendSuggestionViewItem(person=" + this.person + ")";
    }
}

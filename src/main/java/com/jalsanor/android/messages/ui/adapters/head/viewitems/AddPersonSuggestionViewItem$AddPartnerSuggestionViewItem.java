package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R$color;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Partner suggestion. It shares the partner background color with the anniversary and Valentine's
 * Day items.
 */
public final class AddPersonSuggestionViewItem$AddPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
    public final int bgColorRes;
    public final Person person;
    public final int textColorRes;

    /**
     * A null person makes equals, hashCode and getId throw.
     */
    public AddPersonSuggestionViewItem$AddPartnerSuggestionViewItem(Person person) {
        this.person = person;
        this.bgColorRes = R$color.person_partner_color;
        this.textColorRes = R$color.tertiary_navy_dark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPersonSuggestionViewItem$AddPartnerSuggestionViewItem)) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem$AddPartnerSuggestionViewItem) obj).person);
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
        return "AddPartnerSuggestionViewItem(person=" + this.person + ")";
    }
}

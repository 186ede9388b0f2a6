package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R$color;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Anniversary partner suggestion. It uses the same background color as the partner and Valentine's
 * Day items, but equals still separates them by class.
 */
public final class AddPersonSuggestionViewItem$AddAnniversaryPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
    public final int bgColorRes;
    public final Person person;
    public final int textColorRes;

    /**
     * person must be non-null, because equals and hashCode dereference it.
     */
    public AddPersonSuggestionViewItem$AddAnniversaryPartnerSuggestionViewItem(Person person) {
        this.person = person;
        this.bgColorRes = R$color.person_partner_color;
        this.textColorRes = R$color.tertiary_navy_dark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPersonSuggestionViewItem$AddAnniversaryPartnerSuggestionViewItem)) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem$AddAnniversaryPartnerSuggestionViewItem) obj).person);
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
        return "AddAnniversaryPartnerSuggestionViewItem(person=" + this.person + ")";
    }
}

package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R$color;
import com.jalsanor.android.messages.data.domain.Person;

/**
 * Valentine's Day partner suggestion. It has the same colors as the partner and anniversary items
 * and differs from them only by class.
 */
public final class AddPersonSuggestionViewItem$AddValentinesDayPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
    public final int bgColorRes;
    public final Person person;
    public final int textColorRes;

    /**
     * person must be non-null, because equals and hashCode call it directly.
     */
    public AddPersonSuggestionViewItem$AddValentinesDayPartnerSuggestionViewItem(Person person) {
        this.person = person;
        this.bgColorRes = R$color.person_partner_color;
        this.textColorRes = R$color.tertiary_navy_dark;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddPersonSuggestionViewItem$AddValentinesDayPartnerSuggestionViewItem)) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem$AddValentinesDayPartnerSuggestionViewItem) obj).person);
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
        return "AddValentinesDayPartnerSuggestionViewItem(person=" + this.person + ")";
    }
}

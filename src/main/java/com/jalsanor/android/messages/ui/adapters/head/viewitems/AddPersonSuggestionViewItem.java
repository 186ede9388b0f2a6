/*
 * Suggests adding a person, with fixed colours chosen by the concrete nested class. The base class
 * supplies all behaviour and implements both HeadViewItem and JalsaNorViewItem, so the same object
 * serves either contract. Each subclass only passes its background and text colour resources to
 * the protected constructor. Identity for list comparison comes from the person: the id is built
 * from the person's relation, while equality needs the same runtime class and an equal person.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem;

public abstract class AddPersonSuggestionViewItem implements HeadViewItem, JalsaNorViewItem {
    /**
     * This is an R.color resource id, not a resolved colour, and it is fixed per subclass.
     */
    public final int bgColorRes;
    public final Person person;
    /**
     * Every subclass shown passes R.color.tertiary_navy_dark here.
     */
    public final int textColorRes;

    /**
     * person must be non-null, because equals, hashCode and getId dereference it.
     */
    protected AddPersonSuggestionViewItem(Person person, int bgColorRes, int textColorRes) {
        this.person = person;
        this.bgColorRes = bgColorRes;
        this.textColorRes = textColorRes;
    }

    public final int getBgColorRes() {
        return this.bgColorRes;
    }

    public final Person getPerson() {
        return this.person;
    }

    public final int getTextColorRes() {
        return this.textColorRes;
    }

    /**
     * Equal when of the same suggestion class and for an equal person; two suggestions with the same
     * colours (partner, anniversary, Valentine's Day) stay apart by class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass() rather than using instanceof keeps equals symmetric between
        // subclasses. For example, an AddDadSuggestionViewItem never equals an
        // AddMomSuggestionViewItem for the same person. The colours are not compared, since each
        // class fixes them.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return this.person.equals(((AddPersonSuggestionViewItem) obj).person);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the person only, which stays consistent with equals. Items of
        // different classes for the same person share a hash yet remain unequal.
        return this.person.hashCode();
    }

    @Override
    public final String toString() {
        // getSimpleName yields the nested class name, giving output such as
        // "AddPetSuggestionViewItem(person=...)".
        return getClass().getSimpleName() + "(person=" + this.person + ")";
    }

    @Override
    public final boolean areContentTheSame(JalsaNorViewItem item) {
        // Both areContentTheSame overloads delegate to equals, so the check is identical under
        // either interface.
        return equals(item);
    }

    @Override
    public final String getId() {
        // The id depends only on getRelation(), not on the class. Two suggestions whose persons
        // report the same relation share an id even when equals is false. A null relation is
        // concatenated as the text "null".
        return "add_person_suggestion_" + getPerson().getRelation();
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        return equals(item);
    }

    public static final class AddAnniversaryPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddAnniversaryPartnerSuggestionViewItem(Person person) {
            super(person, R.color.person_partner_color, R.color.tertiary_navy_dark);
        }
    }

    /**
     * Like the other nested classes, this one differs from its siblings only in the background
     * colour resource it passes up.
     */
    public static final class AddDadSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddDadSuggestionViewItem(Person person) {
            super(person, R.color.person_dad_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddFamilySuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddFamilySuggestionViewItem(Person person) {
            super(person, R.color.person_family_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddFriendSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddFriendSuggestionViewItem(Person person) {
            super(person, R.color.person_friend_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddMeSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddMeSuggestionViewItem(Person person) {
            super(person, R.color.person_me_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddMomSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddMomSuggestionViewItem(Person person) {
            super(person, R.color.person_mom_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddPartnerSuggestionViewItem(Person person) {
            super(person, R.color.person_partner_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddPetSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddPetSuggestionViewItem(Person person) {
            super(person, R.color.person_pet_color, R.color.tertiary_navy_dark);
        }
    }

    public static final class AddValentinesDayPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public AddValentinesDayPartnerSuggestionViewItem(Person person) {
            super(person, R.color.person_partner_color, R.color.tertiary_navy_dark);
        }
    }
}

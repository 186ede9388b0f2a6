package com.jalsanor.android.messages.ui.adapters.head.viewitems;

import com.jalsanor.android.messages.R;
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
        return "add_person_suggestion_" + getPerson().getRelation();
    }

    @Override
    public final boolean areContentTheSame(HeadViewItem item) {
        return equals(item);
    }

    /**
     * Anniversary partner suggestion. It uses the same background color as the partner and Valentine's
     * Day items, but equals still separates them by class.
     */
    public static final class AddAnniversaryPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person must be non-null, because equals and hashCode dereference it.
         */
        public AddAnniversaryPartnerSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_partner_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddAnniversaryPartnerSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddAnniversaryPartnerSuggestionViewItem) obj).person);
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

    /**
     * Dad suggestion with the dad background and the shared navy text color.
     */
    public static final class AddDadSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * A null person makes equals and hashCode throw.
         */
        public AddDadSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_dad_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddDadSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddDadSuggestionViewItem) obj).person);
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
            return "AddDadSuggestionViewItem(person=" + this.person + ")";
        }
    }

    /**
     * Family suggestion. Background is the family color and text is the shared navy.
     */
    public static final class AddFamilySuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person is used unchecked by equals, hashCode and getId, so it must be non-null.
         */
        public AddFamilySuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_family_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddFamilySuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddFamilySuggestionViewItem) obj).person);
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
            return "AddFamilySuggestionViewItem(person=" + this.person + ")";
        }
    }

    /**
     * Friend suggestion with the friend background and the common navy text.
     */
    public static final class AddFriendSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * Passing null here fails later in equals, hashCode or getId.
         */
        public AddFriendSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_friend_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddFriendSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddFriendSuggestionViewItem) obj).person);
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

    /**
     * Suggestion for the user's own entry, using the me background color.
     */
    public static final class AddMeSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person must be non-null. Every comparison and the id read it.
         */
        public AddMeSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_me_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddMeSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddMeSuggestionViewItem) obj).person);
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

    /**
     * Mom suggestion with the mom background and the shared navy text.
     */
    public static final class AddMomSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person must be non-null, because equals and hashCode dereference it directly.
         */
        public AddMomSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_mom_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddMomSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddMomSuggestionViewItem) obj).person);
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
            return "AddMomSuggestionViewItem(person=" + this.person + ")";
        }
    }

    /**
     * Partner suggestion. It shares the partner background color with the anniversary and Valentine's
     * Day items.
     */
    public static final class AddPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * A null person makes equals, hashCode and getId throw.
         */
        public AddPartnerSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_partner_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddPartnerSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddPartnerSuggestionViewItem) obj).person);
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

    /**
     * Pet suggestion with the pet background and the shared navy text color.
     */
    public static final class AddPetSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person must be non-null. It is used unchecked for equality, hash and id.
         */
        public AddPetSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_pet_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddPetSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddPetSuggestionViewItem) obj).person);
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
            return "AddPetSuggestionViewItem(person=" + this.person + ")";
        }
    }

    /**
     * Valentine's Day partner suggestion. It has the same colors as the partner and anniversary items
     * and differs from them only by class.
     */
    public static final class AddValentinesDayPartnerSuggestionViewItem extends AddPersonSuggestionViewItem {
        public final int bgColorRes;
        public final Person person;
        public final int textColorRes;

        /**
         * person must be non-null, because equals and hashCode call it directly.
         */
        public AddValentinesDayPartnerSuggestionViewItem(Person person) {
            this.person = person;
            this.bgColorRes = R.color.person_partner_color;
            this.textColorRes = R.color.tertiary_navy_dark;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddPersonSuggestionViewItem.AddValentinesDayPartnerSuggestionViewItem)) {
                return false;
            }
            return this.person.equals(((AddPersonSuggestionViewItem.AddValentinesDayPartnerSuggestionViewItem) obj).person);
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
}

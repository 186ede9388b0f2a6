/*
 * Wraps a Person in one of seven sealed cases that differ only in which background colour resource
 * they carry. The base class fixes the id and the content comparison so that no case can change
 * them. A list can then match items by id and use data-class equality to see whether one has
 * changed.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person

sealed class PersonCastViewItem : HeadViewItem {

    abstract val person: Person
    /**
     * The id depends only on relation. A relation of "mom" gives "mom_relation", so two people
     * with the same relation share an id whichever case wraps them.
     */
    final override val id: String
        get() = person.relation + "_relation"

    abstract val bgColorRes: Int
    abstract val textColorRes: Int

    /**
     * Data-class equality checks only the concrete case and the person. The colour fields are not
     * compared, and a MeViewItem never equals a MomViewItem that holds the same person.
     */
    final override fun areContentTheSame(item: HeadViewItem): Boolean = this == item

    data class MeViewItem(override val person: Person) : PersonCastViewItem() {
        /**
         * Every case uses the same text colour, so only the background tells the cases apart.
         */
        override val bgColorRes = R.color.person_me_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class MomViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_mom_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class DadViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_dad_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class PartnerViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_partner_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class FriendViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_friend_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class FamilyViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_family_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class PetViewItem(override val person: Person) : PersonCastViewItem() {
        override val bgColorRes = R.color.person_pet_color
        override val textColorRes = R.color.tertiary_navy_dark
    }
}

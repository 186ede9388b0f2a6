/*
 * Gives the same seven relation cases as list items that count both as head items and as
 * JalsaNorViewItems. The base class builds the id from the person's relation. Both content checks
 * rely on data-class equality. Each nested case supplies only its fixed background and text colour
 * resource ids.
 */
package com.jalsanor.android.messages.ui.adapters.head.viewitems

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.common.viewmodels.JalsaNorViewItem

/**
 * Mirrors the seven PersonCastViewItem cases but can also be passed wherever a JalsaNorViewItem is
 * expected.
 */
sealed class PersonViewItem : HeadViewItem, JalsaNorViewItem {

    abstract val person: Person
    /**
     * Built the same way as the cast items' id, so a PersonViewItem and a PersonCastViewItem
     * holding the same relation produce the same id string, for example "pet_relation".
     */
    final override val id: String
        get() = person.relation + "_relation"

    abstract val bgColorRes: Int
    abstract val textColorRes: Int

    /**
     * The colour values are not constructor parameters, so they take no part in equals or copy.
     */
    data class MeViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_me_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class MomViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_mom_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class DadViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_dad_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class PartnerViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_partner_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class FriendViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_friend_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class FamilyViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_family_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    data class PetViewItem(override val person: Person) : PersonViewItem() {
        override val bgColorRes = R.color.person_pet_color
        override val textColorRes = R.color.tertiary_navy_dark
    }

    /**
     * Each overload handles a comparison made through one of the two interfaces. Both return true
     * only when the other item is the same concrete case and holds an equal person.
     */
    final override fun areContentTheSame(item: HeadViewItem): Boolean = this == item
    override fun areContentTheSame(item: JalsaNorViewItem): Boolean = this == item
}

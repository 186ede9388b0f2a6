/*
 * Turns the people of one relation, chosen by classId, into list view items, an add suggestion and
 * a rank for that relation. personToMapOn and sortOrder are fixed once from classId.
 * mapPersonOnViewModels keeps only people whose relation matches personToMapOn, orders them by
 * descending id and wraps each in that relation's item. createSuggestionViewModel picks the
 * matching add suggestion. hasInternet chooses between the PersonCastViewItem and PersonViewItem
 * variant of each item.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

// classId picks the relation this mapper handles:
// 0 Dad, 1 Family, 2 Friend, 3 Mom, 4 no relation, 5 Partner, 6 Pet.
class DadPersonViewMapper(relationsStore: RelationsStore, private val classId: Int) : PersonViewMapper(relationsStore) {

    /** The Dad mapper. */
    constructor(relationsStore: RelationsStore) : this(relationsStore, 0)
    /**
     * Any classId outside 1 to 6, not just 0, falls through to Dad.
     */
    override val personToMapOn: Person = when (classId) {
        1 -> Person.Family
        2 -> Person.Friend
        3 -> Person.Mom
        4 -> Person.UNDEFINED
        5 -> Person.Partner
        6 -> Person.Pet
        else -> Person.Dad
    }

    /**
     * Together with the Me mapper's 0, these values rank Partner 1, Mom 2, Dad 3, Family 4, Friend
     * 5, Pet 6 and no relation 7; classId 5, for example, yields 1.
     */
    override val sortOrder: Int = when (classId) {
        1 -> 4
        2 -> 5
        3 -> 2
        4 -> 7
        5 -> 1
        6 -> 6
        else -> 3
    }

    /**
     * Returns null only for classId 4, so people without a relation get no add suggestion; classId
     * 6 reaches the Pet branch.
     */
    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem? {
        return when (classId) {
            0 -> AddPersonSuggestionViewItem.AddDadSuggestionViewItem(person)
            1 -> AddPersonSuggestionViewItem.AddFamilySuggestionViewItem(person)
            2 -> AddPersonSuggestionViewItem.AddFriendSuggestionViewItem(person)
            3 -> AddPersonSuggestionViewItem.AddMomSuggestionViewItem(person)
            4 -> null
            5 -> AddPersonSuggestionViewItem.AddPartnerSuggestionViewItem(person)
            else -> AddPersonSuggestionViewItem.AddPetSuggestionViewItem(person)
        }
    }

    override fun mapPersonOnViewModels(personOnView: List<Person>, hasInternet: Boolean): ArrayList<Any> {
        // Example: matching people with ids 3, 7 and 5 come out as 7, 5, 3; people of any other
        // relation are dropped.
        val sortedPersonList = personOnView.filter { it.relation == personToMapOn.relation }.sortedByDescending { it.id }

        return when (classId) {
            // Partner items are built by a plain map with no grouping, so they keep the order of
            // sortedPersonList.
            5 -> {
                ArrayList(
                    sortedPersonList.map {
                        if (hasInternet)
                            PersonCastViewItem.PartnerViewItem(it)
                        else
                            PersonViewItem.PartnerViewItem(it)
                    }
                )
            }
            else -> {
                ArrayList<Any>().apply {
                    // groupBy keeps keys in first-seen order and keeps the order inside each
                    // group, so on the id-sorted list the flattened result has the same order as
                    // sortedPersonList, with people sharing an id side by side.
                    sortedPersonList.groupBy { it.id }.values.forEach {
                        it.forEach { person ->
                            add(
                                when (classId) {
                                    // People without a relation are shown with the Dad view items.
                                    0, 4 -> {
                                        if (hasInternet)
                                            PersonCastViewItem.DadViewItem(person)
                                        else
                                            PersonViewItem.DadViewItem(person)
                                    }
                                    1 -> {
                                        if (hasInternet)
                                            PersonCastViewItem.FamilyViewItem(person)
                                        else
                                            PersonViewItem.FamilyViewItem(person)
                                    }
                                    2 -> {
                                        if (hasInternet)
                                            PersonCastViewItem.FriendViewItem(person)
                                        else
                                            PersonViewItem.FriendViewItem(person)
                                    }
                                    3 -> {
                                        if (hasInternet)
                                            PersonCastViewItem.MomViewItem(person)
                                        else
                                            PersonViewItem.MomViewItem(person)
                                    }
                                    else -> {
                                        // classId 6 ends up here and gets Pet items.
                                        if (hasInternet)
                                            PersonCastViewItem.PetViewItem(person)
                                        else
                                            PersonViewItem.PetViewItem(person)
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

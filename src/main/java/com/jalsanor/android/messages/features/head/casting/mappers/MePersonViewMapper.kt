/*
 * Maps people whose relation matches Person.Me to Me view items and always offers an add-Me
 * suggestion. It takes rank 0, below every rank that DadPersonViewMapper gives.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class MePersonViewMapper(relationsStore: RelationsStore) : PersonViewMapper(relationsStore) {
    override val personToMapOn: Person = Person.Me
    override val sortOrder: Int = 0

    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem? {
        // Never null, so mapPersonOnSuggestion yields this item whenever the Me relation is not
        // hidden.
        return AddPersonSuggestionViewItem.AddMeSuggestionViewItem(person)
    }

    override fun mapPersonOnViewModels(personOnView: List<Person>, hasInternet: Boolean): ArrayList<Any> {
        // Uses the same filtering and descending-id order as the other mappers, with one item per
        // person; an empty or unmatched input gives an empty list.
        val sortedPersonList = personOnView.filter { it.relation == personToMapOn.relation }.sortedByDescending { it.id }

        return ArrayList<Any>().apply {
            sortedPersonList.forEach {
                add(
                    if (hasInternet)
                        PersonCastViewItem.MeViewItem(it)
                    else
                        PersonViewItem.MeViewItem(it)
                )
            }
        }
    }
}

/*
 * Maps persons whose relation matches Person.Mom to mom view items in descending id order and
 * builds mom suggestion cards for the person section.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class MomPersonViewMapper(relationsStore: RelationsStore) : PersonViewMapper(relationsStore) {

    override val personToMapOn: Person = Person.Mom

    /**
     * 2 is the lowest sortOrder among the mappers in these files, so its items come first when
     * BaseHeadToViewItemMapper sorts ascending.
     */
    override val sortOrder: Int = 2

    override fun mapPersonOnViewModels(persons: List<Person>, isCastingScreen: Boolean): ArrayList<Any> {
        val groupedPerson = persons
            .filter { it.relation == personToMapOn.relation }
            .sortedByDescending { it.id }
            .groupBy { it.id }

        val items = ArrayList<Any>()
        // Flattening the groups keeps every matching person, duplicates included, so each person
        // with this relation yields exactly one item.
        groupedPerson.values.forEach { persons ->

            items.addAll(persons.map {
                if (isCastingScreen) {
                    PersonCastViewItem.MomViewItem(it)
                } else {
                    PersonViewItem.MomViewItem(it)
                }

            })
        }

        return items
    }


    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem {
        return AddPersonSuggestionViewItem.AddMomSuggestionViewItem(person)
    }
}

/*
 * Maps persons whose relation matches Person.Family to family view items, using the casting-screen
 * or regular item type, and makes family suggestion cards; its sortOrder sets where it runs among
 * the PersonViewMapper instances in BaseHeadToViewItemMapper.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class FamilyPersonViewMapper(relationsStore: RelationsStore) : PersonViewMapper(relationsStore) {

    override val sortOrder: Int = 4

    override val personToMapOn: Person = Person.Family

    override fun mapPersonOnViewModels(persons: List<Person>, isCastingScreen: Boolean): ArrayList<Any> {
        // A stable descending sort by id followed by groupBy, which keeps first-seen key order,
        // leaves the output in descending id with equal ids adjacent: ids 3, 7, 3 yield items for
        // 7, 3, 3.
        val groupedPerson = persons
                .filter { it.relation == personToMapOn.relation }
                .sortedByDescending { it.id }
                .groupBy { it.id }

        val items = ArrayList<Any>()
        groupedPerson.values.forEach { persons ->
                items.addAll(persons.map {
                    if (isCastingScreen) PersonCastViewItem.FamilyViewItem(it) else PersonViewItem.FamilyViewItem(it)
                })

        }
        return items
    }

    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem {
        return AddPersonSuggestionViewItem.AddFamilySuggestionViewItem(person)
    }
}

/*
 * Maps persons whose relation matches Person.UNDEFINED to DadViewItem variants in descending id
 * order, and never creates a suggestion view model.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class NoRelationPersonViewMapper(relationsStore: RelationsStore) : PersonViewMapper(relationsStore) {

    override val personToMapOn: Person = Person.UNDEFINED

    /**
     * 7 is the highest sortOrder in these files, so these items come last in the ascending run.
     */
    override val sortOrder: Int = 7

    override fun mapPersonOnViewModels(persons: List<Person>, isCastingScreen: Boolean): ArrayList<Any> {
        // Grouping by id after the stable descending sort leaves the order unchanged: ids 2, 5, 2
        // come out as 5, 2, 2.
        val groupedPerson = persons
            .filter { it.relation == personToMapOn.relation }
            .sortedByDescending { it.id }
            .groupBy { it.id }

        val items = ArrayList<Any>()
        groupedPerson.values.forEach { persons ->

            items.addAll(persons.map {
                // The casting-screen flag selects PersonCastViewItem.DadViewItem; otherwise
                // PersonViewItem.DadViewItem is built.
                if (isCastingScreen) {
                    PersonCastViewItem.DadViewItem(it)
                } else {
                    PersonViewItem.DadViewItem(it)
                }

            })
        }

        return items
    }

    /**
     * The nullable return type lets this mapper yield no suggestion.
     */
    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem? {
        // для персон без связи подсказка не создаётся
        return null
    }
}

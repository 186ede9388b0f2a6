/*
 * Maps persons whose relation matches Pet's relation into pet view items, cast or plain, and
 * supplies the pet suggestion item and sort position 6 to the PersonViewMapper base.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class PetPersonViewMapper(
    relationsStore: RelationsStore
) : PersonViewMapper(relationsStore) {

    override fun mapPersonOnViewModels(persons: List<Person>, isCast: Boolean): ArrayList<Any> {
        return ArrayList<Any>(persons.filter {
            it.relation == personToMapOn.relation
        }.sortedByDescending { it.id }.groupBy { it.id }.values.flatMap { petGroup ->
            petGroup.map {
                if (isCast) {
                    PersonCastViewItem.PetViewItem(it)
                } else {
                    PersonViewItem.PetViewItem(it)
                }
            }
        })

    }

    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem =
        AddPersonSuggestionViewItem.AddPetSuggestionViewItem(person)

    override val sortOrder: Int = 6

    override val personToMapOn: Person = Person.Pet
}

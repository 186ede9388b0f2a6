/*
 * Turns a list of persons into partner view items for the head casting lists. It keeps only those
 * whose relation equals Partner's relation and orders them newest by id first. It also supplies
 * the partner suggestion item and sort position 1 to the PersonViewMapper base.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonCastViewItem
import com.jalsanor.android.messages.ui.adapters.head.viewitems.PersonViewItem

class PartnerPersonViewMapper(
    relationsStore: RelationsStore
) : PersonViewMapper(relationsStore) {

    /**
     * Sorting by descending id turns ids 7, 3, 9 into 9, 7, 3; isCast then picks the cast or the
     * plain partner item type for every entry.
     */
    override fun mapPersonOnViewModels(persons: List<Person>, isCast: Boolean): ArrayList<Any> {
        return ArrayList<Any>(persons.filter {
            it.relation == personToMapOn.relation
        }.sortedByDescending { it.id }.map {
            if (isCast) {
                PersonCastViewItem.PartnerViewItem(it)
            } else {
                PersonViewItem.PartnerViewItem(it)
            }
        })

    }

    override fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem =
        AddPersonSuggestionViewItem.AddPartnerSuggestionViewItem(person)

    override val sortOrder: Int = 1

    override val personToMapOn: Person = Person.Partner
}

/*
 * Base for the relation mappers: subclasses supply the relation, its rank and the item builders.
 * The methods here gate those builders on the relation's hidden flag, stored in
 * relationsStore.prefs under the relation plus _is_hidden and read with a default of false.
 */
package com.jalsanor.android.messages.features.head.casting.mappers

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem

abstract class PersonViewMapper(val relationsStore: RelationsStore) {

    abstract fun createSuggestionViewModel(person: Person): AddPersonSuggestionViewItem?
    abstract fun mapPersonOnViewModels(personOnView: List<Person>, hasInternet: Boolean): ArrayList<Any>

    abstract val sortOrder: Int
    abstract val personToMapOn: Person

    fun mapPersonOnViewItem(personOnView: List<Person>, hasInternet: Boolean): List<Any> {
        // Builds items when any person has this relation or the hidden flag is set; with the flag
        // set but no matching person, the shown subclasses still return an empty list after their
        // own filter.
        return if (personOnView.any { it.relation == personToMapOn.relation } || relationsStore.prefs.getBoolean(personToMapOn.relation.plus("_is_hidden"), false)) {
            mapPersonOnViewModels(personOnView, hasInternet)
        } else {
            return emptyList()
        }
    }

    fun updatePersonVisibilityStatus(): Person {
        return personToMapOn.copy(
            isNew = relationsStore.isNew(personToMapOn.relation),
            isHidden = relationsStore.prefs.getBoolean(personToMapOn.relation.plus("_is_hidden"), false),
        )
    }

    /**
     * The add suggestion for this mapper's relation, or nothing when that relation is hidden or
     * gets no suggestion.
     */
    fun mapPersonOnSuggestion(hasInternet: Boolean): List<Any> {
        if (relationsStore.prefs.getBoolean(personToMapOn.relation.plus("_is_hidden"), false)) {
            return emptyList()
        }
        // isHidden on the copy passed here is always false, because hidden relations returned
        // above; listOfNotNull drops the null that DadPersonViewMapper returns for classId 4.
        return listOfNotNull(createSuggestionViewModel(updatePersonVisibilityStatus()))
    }
}

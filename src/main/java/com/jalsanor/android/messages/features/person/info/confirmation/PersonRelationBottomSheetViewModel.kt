/*
 * Builds the relation templates offered for a person. A posted id is loaded as a Person on the IO
 * dispatcher, then merged with the live list of all persons. Each emission from either source
 * reruns processPersonWithTemplates, which depends only on its two arguments.
 */
package com.jalsanor.android.messages.features.person.info.confirmation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.managers.PersonManager
import kotlinx.coroutines.Dispatchers

class PersonRelationBottomSheetViewModel(
    val personManager: PersonManager,
    private val personsRepository: PersonsRepository
) : ViewModel() {
    var personId = 0L

    val personIdLiveData = MutableLiveData<Long>()
    /**
     * Each new id swaps in a fresh load on Dispatchers.IO; ids of 0 or below emit null without a
     * repository call.
     */
    private val personLiveData = personIdLiveData.switchMap { pid ->
        liveData(Dispatchers.IO) {
            emit(
                when {
                    pid > 0 -> personsRepository.find(pid)
                    else -> null
                }
            )
        }
    }

    // Recomputed whenever either the selected person or the list of all persons changes
    val relationsToShow = personsRepository.findAllLiveData().let { allPersonsLiveData ->
        MediatorLiveData<List<PersonTemplate>>().apply {
            // These hold the latest value from each source; until both are non-null, the result is
            // an empty list.
            var person: Person? = null
            var persons: List<Person>? = null
            addSource(personLiveData) {
                person = it
                value = processPersonWithTemplates(person, persons)
            }
            addSource(allPersonsLiveData) {
                persons = it
                value = processPersonWithTemplates(person, persons)
            }
        }
    }

    companion object {
        @JvmStatic
        fun processPersonWithTemplates(
            target: Person?,
            allPersons: List<Person>?
        ): List<PersonTemplate> {
            if (target == null || allPersons == null) return emptyList()
            // The target is removed so its own relation doesn't hide its option; if it alone is
            // Me, Me is still offered.
            val actualPersons = allPersons.minus(target)

            return buildList {
                // Me and Partner appear only if no other person holds them. For example, another
                // Partner and no Me gives six items: Me, Mom, Dad, Family, Friend, Pet.
                if (actualPersons.none { it.relation == Person.Me.relation }) {
                    add(PersonTemplate.Me())
                }

                if (actualPersons.none { it.relation == Person.Partner.relation }) {
                    add(PersonTemplate.Partner())
                }

                addAll(
                    listOf(
                        PersonTemplate.Mom(),
                        PersonTemplate.Dad(),
                        PersonTemplate.Family(),
                        PersonTemplate.Friend(),
                        PersonTemplate.Pet()
                    )
                )
            }

        }
    }
}

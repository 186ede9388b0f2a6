/*
 * Drives the relation picker for one person. It combines that person with all stored persons into
 * the relation templates to offer and exposes the person's current template. It writes a chosen
 * relation through PersonManager and posts the outcome as one-shot events. The person is loaded
 * from the personId field whenever personIdLiveData receives a value, so personId must be set
 * first.
 */
package com.jalsanor.android.messages.features.person.info.relation

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.shared.result.Event

class RelationControlsViewModel(
  private val analyticsHelper: AnalyticsHelper,
  private val personsRepository: PersonsRepository,
  val personManager: PersonManager
) : ViewModel() {

  companion object {
    const val RELATION_PARTNER = "partner"
    const val RELATION_MOM = "mother"
    const val RELATION_DAD = "father"

    fun processPersonWithTemplates(
      selectedPerson: Person?,
      templatePersons: List<Person>?
    ): List<PersonTemplate> {
      // A missing selected person, or a person list that has not arrived yet, yields an empty
      // list.
      if (selectedPerson == null || templatePersons == null) return emptyList()

      // The selected person is excluded so its own relation does not hide its template. With
      // persons A (Me) and B and B selected, A still holds Me, so Partner plus the five fixed
      // templates are returned, six in all. With A selected, Me is offered too.
      val filteredPersons = templatePersons - selectedPerson
      return mutableListOf<PersonTemplate>().apply {
        // Me and Partner are offered only when no other person already has that relation; Mom,
        // Dad, Family, Friend and Pet are always added after them.
        if (filteredPersons.isEmpty() || filteredPersons.none { it.relation == Person.Me.relation }) {
          add(PersonTemplate.Me())
        }
        if (filteredPersons.isEmpty() || filteredPersons.none { it.relation == Person.Partner.relation }) {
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

  var personId: Long = 0

  val personIdLiveData = MutableLiveData<Long>()

  private val personLiveData: LiveData<Person?> = personIdLiveData
    .switchMap { liveData { emit(personsRepository.find(personId)) } }

  private val personsLiveData = personsRepository.findAllLiveData()

  /**
   * Keeps the latest value of each source and recomputes on every change, so it emits an empty
   * list until both the person and the full list have arrived.
   */
  val relationsToShow = MediatorLiveData<List<PersonTemplate>>().apply {
    var person: Person? = null
    var allPersons: List<Person>? = null
    addSource(personLiveData) {
      person = it
      postValue(processPersonWithTemplates(person, allPersons))
    }
    addSource(personsLiveData) {
      allPersons = it
      postValue(processPersonWithTemplates(person, allPersons))
    }
  }

  val currentPersonTemplateLiveData: LiveData<PersonTemplate?> =
    personLiveData.map { it?.let { PersonTemplate.from(it) } }

  private val _relationCheckedState = MutableLiveData<Event<Boolean>>()

  val relationCheckedState: LiveData<Event<Boolean>> get() = _relationCheckedState

  val _personRelationUpdatedEvent = MutableLiveData<Event<PersonRelationUpdated>>()
  val personRelationUpdatedEvent: LiveData<Event<PersonRelationUpdated>> get() = _personRelationUpdatedEvent

  val _personRelationSkippedEvent = MutableLiveData<Event<PersonRelationSkipped>>()
  val personRelationSkippedEvent: LiveData<Event<PersonRelationSkipped>> get() = _personRelationSkippedEvent

  init {
    // Starts in the unchecked state before any chip is picked.
    _relationCheckedState.postValue(Event(false))
  }

  data class PersonRelationSkipped(val personId: Long)
  sealed class PersonRelationUpdated {
    data class Succeed(val personId: Long) : PersonRelationUpdated()
    data class Failed(val th: Throwable) : PersonRelationUpdated()
    data class SucceedUpdated(val person: Person) : PersonRelationUpdated()
  }

  /** A chip counts as checked for any id but View.NO_ID. */
  fun onRelationChecked(checkedChipId: Int) {
    _relationCheckedState.postValue(Event(checkedChipId != View.NO_ID))
  }

  fun checkRelationToShow(personId: Long): String {
    // Falls back to an empty string when no person has this id.
    return personsRepository.find(personId)?.relation ?: ""
  }

  fun onRelationUpdated(template: PersonTemplate) {
    val liveData = _personRelationUpdatedEvent
    val relation = template.toDomain().relation
    try {
      // Success is posted as SucceedUpdated carrying the re-read person. Any exception, including
      // a null re-read hitting the !! below, becomes Failed. Analytics is logged before that null
      // check, so it can be recorded for a failed call.
      personManager.updatePersonRelation(personId, relation)
      val updated = personsRepository.find(personId)
      analyticsHelper.logPersonEdited("relationEdited")
      liveData.postValue(Event(PersonRelationUpdated.SucceedUpdated(updated!!)))
    } catch (th: Throwable) {
      liveData.postValue(Event(PersonRelationUpdated.Failed(th)))
    }
  }
}

/*
 * Handles editing one person's name. onPersonNameUpdated checks the length, writes through the
 * repository's DAO and posts the result as one-shot events. checkState maps the stored person to a
 * validation state. Both read the mutable personId field, so set it before posting to
 * _personIdLiveData or calling the update.
 */
package com.jalsanor.android.messages.features.person.info.name

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import timber.log.Timber

class NameControlsViewModel(
  application: Application,
  private val personsRepository: PersonsRepository,
  private val analyticsHelper: AnalyticsHelper
) :
  AndroidViewModel(application) {

  companion object {
    private val TAG = JJLog.getNormalizedTag("NameControlsViewModel")
  }

  var personId: Long = 0

  var personToUpdate: Person? = null

  val _personNameValidationEvent = MutableLiveData<Event<PersonNameValidation>>()

  val _personNameUpdatedEvent = MutableLiveData<Event<PersonNameUpdated>>()

  val _personNameSkippedEvent = MutableLiveData<Any>()

  val _personIdLiveData = MutableLiveData<Long>()

  /**
   * The switchMap ignores the emitted id and queries the personId field, so posting any Long
   * re-runs the lookup. A missing person, or a null or blank name, maps to Valid; any other name
   * maps to Invalid.
   */
  val checkState: LiveData<PersonNameValidation> =
    _personIdLiveData.switchMap {
      personsRepository.findByIdLiveData(personId)
    }.map { person ->
      return@map if (person?.name.isNullOrBlank()) {
        PersonNameValidation.Valid
      } else {
        PersonNameValidation.Invalid
      }
    }

  fun onPersonNameUpdated(updatedPersonName: String) {
    // Accepts 2 to 11 characters inclusive, so "Al" passes and "A" or a 12-character name fails.
    // The exception is only built and wrapped in a Failed event, and the let block returns first,
    // so nothing is thrown.
    if (updatedPersonName.length !in 2..11) throw IllegalPersonNameLengthException().let {
      _personNameUpdatedEvent.postValue(Event(PersonNameUpdated.Failed(it)))
      return
    }

    try {
      // An unknown id ends the call with no event posted.
      val existingPerson = personsRepository.find(personId) ?: return
      // An unchanged name still reports success but skips the database write and analytics.
      if (existingPerson.name == updatedPersonName) {
        personToUpdate = existingPerson
        _personNameUpdatedEvent.postValue(Event(PersonNameUpdated.Succeed(personId)))
        return
      }

      personsRepository.personDao.update(existingPerson.copy(name = updatedPersonName).toEntity())

      // Re-reads the row so personToUpdate holds the stored copy; a null here throws inside the
      // try and is reported as Failed.
      personToUpdate = personsRepository.find(personId)!!

      analyticsHelper.logPersonEdited("nameEdited")
      _personNameUpdatedEvent.postValue(Event(PersonNameUpdated.Succeed(personId)))
    } catch (th: Throwable) {
      if (Timber.treeCount > 0) {
        Timber.tag(TAG)
        Timber.e(th, "Error updating person name:")
      }
      _personNameUpdatedEvent.postValue(Event(PersonNameUpdated.Failed(th)))
    }
  }

  sealed class PersonNameUpdated {
    data class Succeed(val personId: Long) : PersonNameUpdated()
    data class Failed(val th: Throwable) : PersonNameUpdated()
  }

  sealed class PersonNameValidation {
    object Valid : PersonNameValidation()
    object Invalid : PersonNameValidation()
  }
}

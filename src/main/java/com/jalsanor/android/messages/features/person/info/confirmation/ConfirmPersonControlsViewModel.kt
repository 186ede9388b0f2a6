/*
 * Backs the person-confirmation screen: it turns a posted person id into display data and, on
 * confirmation, runs an Rx chain that creates a local head, links it to the person, records the
 * last relation head and posts the person locally. Progress, success and failure reach the screen
 * as one-shot events. Callers must post an id to _personIdLiveData and set headId and
 * headTemplateId before calling onPersonConfirmed, because that method reads all three when it
 * starts.
 */
package com.jalsanor.android.messages.features.person.info.confirmation

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.managers.usecases.DeletePersonUseCase
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper


import io.reactivex.Observable

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Date

class ConfirmPersonControlsViewModel(
    val personsRepository: PersonsRepository,
    val headsRepository: HeadsRepository,
    deletePersonUseCase: DeletePersonUseCase,
    private val personManager: PersonManager,
    private val headManager: HeadManager,
    headTemplatesRepository: HeadTemplatesRepository,
    private val analyticsHelper: AnalyticsHelper,
    private val preferences: ApplicationPreferences,
    context: Context,
    private val moEngageHelper: MoEngageHelper,
    val relationHeadRepository: LastRelationHeadRepository
) : ViewModel() {

    sealed class PersonNameValidation {
        object Valid : PersonNameValidation()
        object Invalid : PersonNameValidation()
    }

    sealed class PersonConfirmed {
        object InProgress : PersonConfirmed()
        data class Failed(val th: Throwable) : PersonConfirmed()
        /**
         * personId falls back to 0 if the id LiveData holds no value by the time the chain
         * succeeds.
         */
        data class Succeed(val personId: Long, val headId: Long) : PersonConfirmed()
    }

    data class ConfirmPersonData(
        val name: String?,
        @StringRes val relationResId: Int?,
        val birthday: String?,
        val birthdayDate: Date?,
        val anniversary: String?,
        val anniversaryDate: Date?,
        val shouldShowAnniversary: Boolean
    )

    val _personIdLiveData = MutableLiveData<Long>()
    /**
     * switchMap queries the repository again for each new id. map passes null through when no
     * person is found, so observers must handle a null value. Dates are formatted as "MMMM dd" in
     * the default locale, so a 5 March birthday shows as "March 05".
     */
    val confirmPersonLiveData = _personIdLiveData.switchMap {
        personsRepository.findByIdLiveData(it)
    }.map {
        it?.let {
            ConfirmPersonData(
                it.name,
                PersonTemplate.from(it)?.shortName,
                it.birthday?.let { date -> SimpleDateFormat("MMMM dd").format(date) },
                it.birthday,
                it.anniversary?.let { date -> SimpleDateFormat("MMMM dd").format(date) },
                it.anniversary,
                it.relation == Person.Partner.relation
            )
        }
    }

    private val _personConfirmedEvent = MutableLiveData<Event<PersonConfirmed>>()
    val _personNameValidationEvent = MutableLiveData<Event<PersonNameValidation>>()

    val personConfirmedEvent: LiveData<Event<PersonConfirmed>>
        get() = _personConfirmedEvent

    val personNameValidationEvent: LiveData<Event<PersonNameValidation>>
        get() = _personNameValidationEvent

    /**
     * Both fields default to 0 and are read only when onPersonConfirmed runs.
     */
    var headId: Long = 0
    var headTemplateId: Long = 0

    fun onPersonConfirmed(emptyName: Boolean) {
        // InProgress is posted before the id is checked. With a null id the method returns after
        // this, and no later Failed or Succeed event follows.
        _personConfirmedEvent.postValue(Event(PersonConfirmed.InProgress))

        val personId = _personIdLiveData.value
        if (personId == null) {
            Timber.e("Can not process onPersonConfirmed for null personId")
            return
        }

        // Both rows are read once, before the chain starts. The person is read again inside the
        // chain, so the posting step sees any changes made after this point.
        val head = headsRepository.find(headId)
        val person = personsRepository.find(personId)

        // Create new head
        val caption = ""
        val templateToPut = headTemplateId
        val sourceHeadId = headId

        // When emptyName is true no head is posted. Observable.just(true) still emits one item, so
        // the linking and person-posting steps still run.
        var headCreationObs: Observable<out Any> =
            if (!emptyName)
                headManager.postLocalHead(caption, templateToPut, sourceHeadId)
            else
                Observable.just(true)
        headCreationObs = headCreationObs
            .doOnNext {
                // Each doOnNext runs once for every item emitted upstream. It uses the headId
                // field, which is the id passed as sourceHeadId, and not anything that
                // postLocalHead emits.
                headsRepository.updateHeadWithPerson(headId, personId)
            }
            .doOnNext {
                headsRepository.headDao.updateDefault(headId, true)
            }

        headCreationObs = headCreationObs
            .doOnNext {
                // This runs only if the head row was found. A person that is missing or has a null
                // relation is recorded with an empty relation string.
                head?.let { relationHeadRepository.insertLastRelationHead(it.id, person?.relation ?: "") }
            }

        headCreationObs
            .map { personsRepository.find(personId) }
            .flatMap { personManager.postLocalPerson(it) }
            .subscribe(
                { createdPerson ->
                    val relationCreated =
                        if (createdPerson.relation == "") "relationCreatedNo"
                        else "relationCreatedYes"
                    val identifierSource =
                        preferences.prefs.getString("PREF_PERSON_CREATED_SOURCE", "")!!
                    analyticsHelper.logPersonCreated(
                        identifierSource,
                        com.jalsanor.android.messages.analytics.Event.Person.Created.RelationType.fromDomain(createdPerson),
                        com.jalsanor.android.messages.analytics.Event.Person.RelationCreated(relationCreated)
                    )
                    moEngageHelper.setUserAttributes(createdPerson)
                    moEngageHelper.setUserEvents("personCreated", "Person")
                    // postValue lets this event be delivered even when the chain emits off the
                    // main thread.
                    _personConfirmedEvent.postValue(
                        Event(
                            PersonConfirmed.Succeed(
                                _personIdLiveData.value ?: 0,
                                headId
                            )
                        )
                    )
                },
                {
                    // An error from head posting, from the repository updates or from person
                    // posting ends the chain here as Failed.
                    _personConfirmedEvent.postValue(Event(PersonConfirmed.Failed(it)))
                })
    }

    /** Stores the relation picked in the relation sheet on the person being confirmed. */
    fun saveChange(relation: String) {
        // Does nothing when no person id has been posted yet.
        _personIdLiveData.value?.let { personManager.updatePersonRelation(it, relation) }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("ConfirmPersonControlsViewModel")
    }

}

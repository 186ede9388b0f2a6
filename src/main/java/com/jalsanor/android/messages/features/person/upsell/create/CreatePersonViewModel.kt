/*
 * Creates a Person bound to a picked Head and reports each stage to the UI as Event-wrapped states
 * on one LiveData. Both creation methods post InProgress and then run an RxJava chain: post the
 * head locally (unless skipped), make it the default head and add it to the default list, create
 * the person locally, then link the head to that person's id. createPersonWithoutInfo goes
 * further, reloading the person from PersonsRepository and posting it, and reports success to
 * MoEngage. onPersonCreated lets a caller report a finished person directly.
 */
package com.jalsanor.android.messages.features.person.upsell.create

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import io.reactivex.Observable
import java.util.Objects
import javax.inject.Inject

class CreatePersonViewModel @Inject constructor(
    application: Application,
    private val headsRepository: HeadsRepository,
    private val headManager: HeadManager,
    private val personManager: PersonManager,
    val deleteDraftsUseCase: DeleteDraftsUseCase,
    val analyticsHelper: AnalyticsHelper,
    private val personsRepository: PersonsRepository,
    private val moEngageHelper: MoEngageHelper
) : AndroidViewModel(application) {

    companion object {
        private val TAG = JJLog.getNormalizedTag("CreatePersonViewModel")
    }

    /**
     * Public and mutable, and written only through postValue; if several posts land before the
     * main thread runs, observers get only the last, so a quick success can replace InProgress.
     */
    val _createPersonProgress = MediatorLiveData<Event<CreatePersonProgress>>()
    val createPersonProgress: LiveData<Event<CreatePersonProgress>> get() = _createPersonProgress

    private val _deleteCreatedPerson = MediatorLiveData<Event<Person?>>()

    /**
     * This class posts only InProgress, CreatedEvent, CreatedEventFromBrowseFaces and
     * CreationFailed; the three other parameterless states are never posted here.
     */
    sealed class CreatePersonProgress {
        object InProgress : CreatePersonProgress()
        object ChooseFaceEvent : CreatePersonProgress()
        object OpenCameraEvent : CreatePersonProgress()
        object BrowsePhotosEvent : CreatePersonProgress()
        data class CreatedEvent(val headId: Long, val person: Person) : CreatePersonProgress()
        data class CreatedEventFromBrowseFaces(
            val templateId: Long,
            val headId: Long,
            val person: Person
        ) : CreatePersonProgress()

        // Holds the person that was passed in, not a created one, because a failing chain may
        // never produce one.
        data class CreationFailed(val th: Throwable, val person: Person) :
            CreatePersonProgress()
    }

    /**
     * Runs the whole create-and-post chain with no info step in between. createLocalPerson emits a
     * destructurable value whose second component is the created person. The Disposable from
     * subscribe is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun createPersonWithoutInfo(
        templateId: Long,
        head: Head,
        person: Person,
        skipLocalHead: Boolean
    ) {
        _createPersonProgress.postValue(Event(CreatePersonProgress.InProgress))
        (if (skipLocalHead) {
            // A single emission so the head steps below run once; the emitted value is never read.
            Observable.just(true)
        } else {
            // Every later step runs once per item this emits, so more than one emission would
            // repeat the default-head updates and the person creation.
            headManager.postLocalHead("", templateId, head.id)
        }).doOnNext { headsRepository.setDefaultHead(head) }
            .doOnNext { headsRepository.setToDefaultHeadList(head) }
            .flatMap { personManager.createLocalPerson(person, head) }
            .doOnNext { (_, createdPerson) -> headsRepository.updateHeadWithPerson(head.id, createdPerson.id) }
            .map { (_, createdPerson) -> personsRepository.find(createdPerson.id) }
            .flatMap { personManager.postLocalPerson(it) }
            .subscribe({ personResult ->
                _createPersonProgress.postValue(
                    Event(
                        CreatePersonProgress.CreatedEventFromBrowseFaces(
                            templateId,
                            head.id,
                            personResult
                        )
                    )
                );
                // MoEngage is updated only on this path and only after the success state is
                // posted; createPerson never calls it.
                moEngageHelper.setUserAttributes(personResult);
                moEngageHelper.setUserEvents("personCreated", "Person");
            }) { t ->
                _createPersonProgress.postValue(
                    Event(
                        CreatePersonProgress.CreationFailed(
                            Objects.requireNonNull(t),
                            person
                        )
                    )
                )
            }
    }

    /**
     * Creates the person locally with the picked head and hands it to the info screens, which
     * post it once confirmed.
     */
    @SuppressLint("CheckResult")
    fun createPerson(templateId: Long, head: Head, person: Person) {
        _createPersonProgress.postValue(Event(CreatePersonProgress.InProgress))
        // Unlike createPersonWithoutInfo, this stops after linking the head and emits the locally
        // created person without reloading or posting it.
        headManager.postLocalHead("", templateId, head.id)
            .doOnNext { headsRepository.setDefaultHead(head) }
            .doOnNext { headsRepository.setToDefaultHeadList(head) }
            .flatMap { personManager.createLocalPerson(person, head) }
            .doOnNext { (_, createdPerson) -> headsRepository.updateHeadWithPerson(head.id, createdPerson.id) }
            .subscribe({ (_, createdPerson) ->
                _createPersonProgress.postValue(
                    Event(CreatePersonProgress.CreatedEventFromBrowseFaces(templateId, head.id, createdPerson))
                )
            }) { t ->
                _createPersonProgress.postValue(Event(CreatePersonProgress.CreationFailed(Objects.requireNonNull(t), person)))
            }
    }

    /**
     * Touches no repository; the caller must already hold the created person and its head id.
     */
    fun onPersonCreated(headId: Long, person: Person) {
        _createPersonProgress.postValue(Event(CreatePersonProgress.CreatedEvent(headId, person)))
    }
}

/*
 * Drives the head-creation screen: it builds a local head from a template, decides which step
 * comes next, and then posts that head to the server, optionally tying it to a person or profile.
 * Local steps report through localHeadCreationStatus and server steps through
 * remoteHeadCreationStatus, each value wrapped in an Event. The head id and template id live in
 * fields shared across calls. So setup must run first, then saveHead or saveHeadForProfile, and
 * only then the post or jaw methods. Every subscription goes into one CompositeDisposable, which
 * onCleared clears.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.mappers.toHeadCreationFlow
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CreateHeadViewModel(
    application: Application,
    private val headManager: HeadManager,
    private val headsRepository: HeadsRepository,
    private val headTemplatesRepository: HeadTemplatesRepository,
    private val personRepository: PersonsRepository,
    private val firebaseCrashlytics: FirebaseCrashlytics
) : AndroidViewModel(application) {
    /**
     * Holds 0 until saveHead or saveHeadForProfile sets it from the new local head; the post and
     * jaw methods read it.
     */
    private var headId: Long = 0
    /**
     * Only setup assigns this; the post methods use it rather than the template id passed to the
     * save methods.
     */
    private var headTemplateId: Long = 0
    /**
     * When true, saveHead goes to CreatePerson even if the template's flow already names a person.
     */
    private var fromAddAnother: Boolean = false
    private val _localHeadCreationStatus = MutableLiveData<Event<LocalHeadCreationStatus>>()
    val localHeadCreationStatus: LiveData<Event<LocalHeadCreationStatus>>
        get() = _localHeadCreationStatus
    private val _remoteHeadCreationStatus = MutableLiveData<Event<RemoteHeadCreationStatus>>()
    val remoteHeadCreationStatus: LiveData<Event<RemoteHeadCreationStatus>>
        get() = _remoteHeadCreationStatus

    /**
     * Filled by postHeadOnlyForProfile with the repository's copy of the posted head.
     */
    private var head: Head? = null

    private val disposables = CompositeDisposable()

    init {
        // postValue delivers on the main thread later, so observers first see Idle once they are
        // attached.
        _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.Idle))
    }

    fun setup(headTemplateId: Long, fromAddAnother: Boolean) {
        this.headTemplateId = headTemplateId
        this.fromAddAnother = fromAddAnother
    }

    /**
     * The chain creates the local head and stores its id, then loads the template. It maps the
     * template's flow to the next local step and posts that step; the isProfile argument is not
     * read.
     */
    fun saveHead(headTemplateId: Long, isProfile: Boolean) {
        Observable.just(headTemplateId)
            //set Local Status
            .doOnNext { _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.InProgress)) }
            .flatMap {
                //create local head
                headManager.createLocalHead(headTemplateId)
            }
            .doOnNext {
                //set Head Id
                headId = it.id
            }
            .map { head ->
                //return Head and HeadTemplate
                Pair(head, headTemplatesRepository.findById(headTemplateId))
            }
            .map { (head, headTemplate) ->
                val flow = headTemplate.flow.toHeadCreationFlow()
                // For example, a Video flow becomes AskJawCut. Any flow other than Registration or
                // Video becomes CreatedForPerson or CreatePerson.
                when(flow) {
                    is HeadCreationFlow.Registration -> {
                        LocalHeadCreationStatus.Registration(headTemplateId, head.id)
                    }
                    is HeadCreationFlow.Video -> {
                        LocalHeadCreationStatus.AskJawCut(head.id, flow)
                    }
                    else -> {
                        val personId = HeadCreationFlow.getPersonId(flow)
                        // With a person id of 7 and fromAddAnother false, the result is
                        // CreatedForPerson(7, headId); a null id or fromAddAnother true gives
                        // CreatePerson instead.
                        if (personId != null && !fromAddAnother) {
                            LocalHeadCreationStatus.CreatedForPerson(personId, head.id)
                        } else {
                            LocalHeadCreationStatus.CreatePerson(headTemplateId, head.id)
                        }
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //set Local status
                _localHeadCreationStatus.postValue(Event(it))
            }, {
                // Failures from head creation or the template lookup end here. An
                // UpdateRequiredException also opens the update screen from the application
                // context.
                _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.Failed(it)))
                Log.e(TAG, "Error saving head", it)
                firebaseCrashlytics.recordException(it)
                it.printStackTrace()
                if (it is UpdateRequiredException) {
                    UpdateRequiredActivity.launchNoHistory(getApplication())
                }
            }).also { disposables.add(it) }
    }

    /**
     * This needs headId from a prior save; otherwise it posts head 0. InProgress is posted before
     * the request starts.
     */
    fun postHeadOnly() {
        _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.InProgress))

        headManager.postLocalHead(headTemplateId, headId)
            .doOnNext {
                // This runs inside doOnNext, before the subscriber, so if setDefaultHead throws,
                // the error branch reports Failed instead of Succeeded.
                headsRepository.setDefaultHead(headId)
            }
            .subscribe({
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Succeeded(headId)))
            }, {
                Log.e(TAG, "Error saving head", it)
                firebaseCrashlytics.recordException(it)
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Failed(it)))
            }).also { disposables.add(it) }
    }

    fun postHeadForPerson(personId: Long) {
        _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.InProgress))

        headManager.postLocalHead(headTemplateId, headId)
            .doOnNext {
                // The person link is written before the subscriber, so a failure here is reported
                // as Failed. setDefaultHead runs only after the link succeeds.
                headsRepository.updateHeadWithPerson(headId, personId)
            }
            .subscribe({
                headsRepository.setDefaultHead(headId)
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Succeeded(headId)))
            }, {
                Log.e(TAG, "Error posting head", it)
                firebaseCrashlytics.recordException(it)
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Failed(it)))
            }).also { disposables.add(it) }
    }

    fun onJawAdded() {
        // This continues the AskJawCut branch of saveHead, using the ids stored there to move on
        // to person creation.
        _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.CreatePerson(headTemplateId, headId)))
    }

    fun onJawAddedFromCasting() {
        // Unlike the other paths, this makes no server call; it marks the stored head as default
        // and reports success at once.
        headsRepository.setDefaultHead(headId)
        _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Succeeded(headId)))
    }

    /**
     * This is the same local-creation chain as saveHead, but it skips the template lookup and
     * always reports SavedLocalHeadForProfile.
     */
    fun saveHeadForProfile(headTemplateId: Long, isProfile: Boolean) {
        Observable.just(headTemplateId)
            //set Local Status
            .doOnNext { _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.InProgress)) }
            .flatMap {
                //create local head
                headManager.createLocalHead(headTemplateId)
            }
            .doOnNext {
                //set Head Id
                headId = it.id
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //set Local status
                _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.SavedLocalHeadForProfile))
            }, {
                _localHeadCreationStatus.postValue(Event(LocalHeadCreationStatus.Failed(it)))
                Log.e(TAG, "Error saving head", it)
                firebaseCrashlytics.recordException(it)
                it.printStackTrace()
                if (it is UpdateRequiredException) {
                    UpdateRequiredActivity.launchNoHistory(getApplication())
                }
            }).also { disposables.add(it) }
    }

    /**
     * photoName goes through to the post unchanged. On success the emitted head becomes the
     * person's default and is linked to person.id. The head is then read back from the repository,
     * so the reported head includes those changes.
     */
    fun postHeadOnlyForProfile(person: Person, photoName: String?) {
        _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.InProgress))
        headManager.postLocalHead(headTemplateId, headId, photoName)
            .subscribe({
                    headsRepository.setDefaultHeadForPerson(it, person)
                    headsRepository.updateHeadWithPerson(headId, person.id)
                    head = headsRepository.find(it.id)
                    _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.SucceededProfile(head!!)))
            }, {
                Log.e(TAG, "Error posting head", it)
                firebaseCrashlytics.recordException(it)
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Failed(it)))
            }).also { disposables.add(it) }
    }

    /**
     * InProgress is posted first. The person's head is then patched through the repository, and
     * the updated person is read back from local storage.
     */
    fun creatHeadOnProfile(head: Head, person: Person) {
        _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.InProgress))
        var personUpdated: Person? = null
        // flatMapCompletable turns the chain into a Completable, so the first subscribe lambda is
        // the completion callback and receives no value.
        Observable.just(person)
            .flatMapCompletable {
                personRepository.patchPersonHeadFromProfile(person, head)
            }
            .doOnComplete {
                // This is captured in a local var because a Completable carries no value. It must
                // run before the completion callback, which reads it.
                personUpdated = personRepository.find(person.id)
            }
            .subscribe({
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.SucceededPersonUpdated(personUpdated!!)))
            }, {
                _remoteHeadCreationStatus.postValue(Event(RemoteHeadCreationStatus.Failed(it)))
                Log.e(TAG, "Error saving head", it)
                firebaseCrashlytics.recordException(it)
                it.printStackTrace()
                if (it is UpdateRequiredException) {
                    UpdateRequiredActivity.launchNoHistory(getApplication())
                }
            }).also { disposables.add(it) }
    }

    override fun onCleared() {
        // Clearing disposes any pending chains, so none posts to the LiveData once the ViewModel
        // is gone.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        val TAG = Log.getNormalizedTag(CreateHeadViewModel::class.java)
    }
}

/*
 * Drives the screen that decides what to do with a newly captured face: link it to a new draft
 * person, skip (delete) it, keep it without a person, or defer the question. Each action reads
 * `headId` or `headTemplateId`, so callers must set those fields before invoking them. Rx work
 * runs on the io scheduler and results come back on the main thread. Results are delivered as
 * numbered `PersonControlsViewModelCallbacks`, which post `Event`-wrapped states into the
 * underscored LiveData fields that the UI observes.
 */
package com.jalsanor.android.messages.features.person.info.create

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.db.entities.DontAskAgainEntity
import com.jalsanor.android.messages.data.db.entities.RemindMeLaterEntity
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.RemindMeLaterRepository
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.managers.usecases.DeleteDraftsUseCase
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class PersonControlsViewModel(
    application: Application,
    val headManager: HeadManager,
    val personManager: PersonManager,
    val headsRepository: HeadsRepository,
    repository: PersonsRepository,
    val dontAskAgainRepository: DontAskAgainRepository,
    val remindMeLaterRepository: RemindMeLaterRepository,
    val analyticsHelper: AnalyticsHelper,
    val applicationPreferences: ApplicationPreferences,
    val deleteDraftsUseCase: DeleteDraftsUseCase,
) : AndroidViewModel(application) {

    companion object {
        val TAG: String = JJLog.getNormalizedTag("PersonControlsViewModel")
    }

    /**
     * Both ids start at 0 and are only read here, never assigned; the screen must set them before
     * calling `createPerson`, `skipCurrentHeadTemplate` or `saveFaces`.
     */
    var headTemplateId: Long = 0L
    var headId: Long = 0L

    /**
     * Each state is wrapped in `Event` and sent with `postValue`, so it can be posted from any
     * thread, including the io thread that Rx callbacks run on.
     */
    val _skipState: MutableLiveData<Event<SkipStepState>> = MutableLiveData()
    val _createPersonState: MutableLiveData<Event<CreatePersonState>> = MutableLiveData()
    val _linkToPersonState: MutableLiveData<Event<LinkToPersonState.Succeeded>> = MutableLiveData()
    val _useFaceState: MutableLiveData<Event<UseFaceState>> = MutableLiveData()
    val _facesCount: MutableLiveData<Int> = MutableLiveData()
    val _postShareHeadTemplateId: MutableLiveData<Long> = MutableLiveData()

    /**
     * `skipCurrentHeadTemplate` posts `InProgress`, then `Forbidden`, `Succeeded` or `Failed`.
     * `saveFaces` posts `SaveFaceOnly` on success and `Failed` on error.
     */
    sealed class SkipStepState {
        object InProgress : SkipStepState()
        object Forbidden : SkipStepState()
        object Succeeded : SkipStepState()
        data class Failed(val th: Throwable) : SkipStepState()
        object SaveFaceOnly : SkipStepState()
    }

    sealed class CreatePersonState {
        object InProgress : CreatePersonState()
        data class Succeeded(val personId: Long) : CreatePersonState()
        data class Failed(val th: Throwable) : CreatePersonState()
    }

    object LinkToPersonState {
        object Succeeded
    }

    sealed class UseFaceState {
        object Succeeded : UseFaceState()
        data class Failed(val th: Throwable) : UseFaceState()
    }

    init {
        _skipState.map { it }

        // Head of the given id, followed through the jaws and heads tables
        @Suppress("UNCHECKED_CAST")
        MutableLiveData<Long>()
            .switchMap(PersonControlsViewModelCallbacks(this, 0) as (Long) -> LiveData<Boolean>)
            .map { headExists -> headExists }
    }

    /**
     * Emits the number of rows in `people` and re-queries whenever Room reports that table
     * changed. If the query returns no row, it emits 0.
     */
    val personCountLiveData = repository.personDao.__db.invalidationTracker
        .createLiveData(arrayOf("people"), false) { connection ->
            connection.prepare("SELECT COUNT(*) FROM people").use { statement ->
                if (statement.step()) statement.getLong(0).toInt() else 0
            }
        }

    /**
     * The new template's id goes to callback 4, which posts it into `_postShareHeadTemplateId`.
     * Errors are only logged, so observers see nothing on failure.
     */
    fun setupHeadTemplateId() {
        val observable = headManager.createHeadTemplate(HeadCreationFlow.Regular.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val onHeadTemplateCreated = PersonControlsViewModelCallbacks(this, 4)
        observable.subscribe({ onHeadTemplateCreated(it) }, { throwable -> Timber.e(throwable) })
    }

    /**
     * Creates a draft person for the current head and links the head to it; callbacks 1 to 3 do
     * the linking and post the result.
     */
    fun createPerson() {
        _createPersonState.postValue(Event(CreatePersonState.InProgress))
        // The lookup runs synchronously on the caller's thread. A missing head goes straight to
        // failure callback 3, so `InProgress` is followed by `Failed` and no person is created.
        val head = headsRepository.find(headId)
        if (head == null) {
            PersonControlsViewModelCallbacks(this, 3)(IllegalStateException("No head stored under $headId"))
            return
        }
        // A blank draft person; the name and other details are expected to be filled in later.
        val person = Person(name = "", relation = "", birthday = null, anniversary = null, isDraft = true)
        // `doOnNext` sits before `observeOn`, so callback 1 links the head to the person on the io
        // thread before callback 2 posts `Succeeded` on the main thread.
        personManager.createLocalPerson(person, head)
            .subscribeOn(Schedulers.io())
            .doOnNext { PersonControlsViewModelCallbacks(this, 1)(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PersonControlsViewModelCallbacks(this, 2)(it) }, { PersonControlsViewModelCallbacks(this, 3)(it) })
    }

    /** Stores a reminder for the head, due after the remote-config interval in days. */
    fun setRemindMeLater(headId: Long) {
        // If the key is absent the interval is 0, and the reminder falls due at the same moment it
        // is stored.
        val interval = remindMeLaterRepository.preferences.prefs.getLong("PREFS_REMINDME_LATER_INTERVAL", 0L)
        val now = Date()
        val next = Calendar.getInstance().apply {
            time = now
            // Adding to `DAY_OF_YEAR` rolls over into the next year: December 30 plus 3 days gives
            // January 2. A Long interval is narrowed with `toInt` first.
            add(Calendar.DAY_OF_YEAR, interval.toInt())
        }.time
        remindMeLaterRepository.remindMeLaterDao.insert(RemindMeLaterEntity(headId, now, next))
    }

    /** How many reminders are stored for the head. */
    fun getRemindMeLater(headId: Long): Long = remindMeLaterRepository.remindMeLaterDao.countByHeadId(headId)

    /**
     * Runs synchronously on the caller's thread and stores a flag keyed only by the head id.
     */
    fun dontAskAgain(headId: Long) {
        dontAskAgainRepository.dontAskAgainDao.setDontAskAgain(DontAskAgainEntity(headId = headId))
    }

    /**
     * Deletes the current head. The last remaining face cannot be deleted; callbacks 5 and 6 post
     * the result.
     */
    fun skipCurrentHeadTemplate() {
        _skipState.postValue(Event(SkipStepState.InProgress))
        val head = headsRepository.find(headId)
        // With exactly one head stored, `count()` is 1, so the skip is `Forbidden` and nothing is
        // deleted. A missing head is also `Forbidden`.
        if (head == null || headsRepository.count() <= 1) {
            _skipState.postValue(Event(SkipStepState.Forbidden))
            return
        }
        headManager.deleteHead(head)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PersonControlsViewModelCallbacks(this, 5)(it) }, { PersonControlsViewModelCallbacks(this, 6)(it) })
    }

    /**
     * Deletes the row synchronously on the caller's thread. This bypasses `deleteDraftsUseCase`
     * and `personManager`'s own logic.
     */
    fun deleteDraft(personId: Long) {
        personManager.personsRepository.personDao.delete(personId)
    }

    /**
     * Keeps the current face without a person: it is posted to the server and joins the default
     * head list. Callback 7 posts SaveFaceOnly, any error goes to the failure callback.
     */
    fun saveFaces() {
        // `doOnNext` runs on the io thread that `subscribeOn` selects. Callback 7 is passed null,
        // so the emitted head is used only to put it in the default list.
        headManager.postLocalHead("faceAddedOnlyPeople", headTemplateId, headId)
            .doOnNext { headsRepository.setToDefaultHeadList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PersonControlsViewModelCallbacks(this, 7)(null) }, { PersonControlsViewModelCallbacks(this, 8)(it) })
    }
}

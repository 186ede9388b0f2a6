/*
 * Drives a multi-screen face and person flow: screens report where they came from through goNext,
 * and navigationReducer turns each report into the next destination. The reducer reads headId,
 * headTemplateId and nextOrphanHeadId as they stand when an event is handled, so setup must run
 * before the first goNext. goBack runs the default-head reset on an IO thread and reports
 * InProgress, then Succeeded or Failed, on onBackState through OnBackStateCallback.
 */
package com.jalsanor.android.messages.features.person.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.consume
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * [NavigationViewModel] Only the navigation decision takes place here.
 * */
class NavigationViewModel(
    val headTemplatesRepository: HeadTemplatesRepository,
    val headManager: HeadManager,
    private val personsRepository: PersonsRepository
) : ViewModel() {

    // arguments
    var headTemplateId: Long = 0L
    /**
     * These are filled by setup; the reducer copies headId, headTemplateId and nextOrphanHeadId
     * into destinations at the moment an event arrives.
     */
    var headId: Long = 0L
    var personId: Long = 0L
    var orphanHeadIdList : LongArray? = null
    var nextOrphanHeadId: Long = 0L
    var actualFragment: NavigateTo? = null

    /**
     * Inside this class it is only ever set to true, in the ConfirmPerson branch, and it is not
     * reset here.
     */
    var comeFromSingleLineConfirmationScree = false

    /**
     * setup posts into these private holders, and observers only see the read-only views.
     */
    private val _headTemplateIdLiveData = MutableLiveData<Long>()
    val headTemplateIdLiveData: LiveData<Long> get() = _headTemplateIdLiveData

    private val _headIdLiveData = MutableLiveData<Long>()
    val headIdLiveData: LiveData<Long> get() = _headIdLiveData

    /**
     * goNext wraps each report in an Event before posting it, and the reducer unwraps it with
     * consume.
     */
    val navigateFrom = MutableLiveData<Event<NavigateFrom>>()

    /**
     * It is internal so that OnBackStateCallback can post the outcome of goBack.
     */
    internal val _onBackState = MutableLiveData<Event<OnBackState>>()
    val onBackState: LiveData<Event<OnBackState>> get() = _onBackState

    // Maps each incoming "navigate from" event to the next destination
    val navigationReducer = MediatorLiveData<NavigateTo>().also { result ->
        result.addSource(navigateFrom) { event ->
            event.consume { navigateFrom ->
                when (navigateFrom) {
                    is NavigateFrom.LastFace -> {
                        // After the last face there is nothing left to visit, so the flow exits.
                        result.postValue(NavigateTo.Exit)
                    }
                    is NavigateFrom.CreatePerson -> {
                        // A null personId posts no destination at all, so the flow stays where it
                        // is. A created person goes on to its name step.
                        navigateFrom.personId?.let {
                            result.postValue(NavigateTo.AddPersonName(it))
                        }
                    }
                    is NavigateFrom.ConfirmPerson -> {
                        // The flag is set before Exit is posted, so an observer reacting to Exit
                        // can already read it as true.
                        comeFromSingleLineConfirmationScree = true
                        // A confirmed person ends the flow: Exit returns it to the caller.
                        result.postValue(NavigateTo.Exit)
                    }
                    is NavigateFrom.RelationPerson ->
                        result.postValue(NavigateTo.AddPersonBirthday(navigateFrom.personId))
                    is NavigateFrom.BirthdayPerson ->
                        result.postValue(NavigateTo.AddPersonAnniversary(navigateFrom.personId))
                    is NavigateFrom.AnniversaryPerson ->
                        result.postValue(NavigateTo.ConfirmPerson(navigateFrom.personId, headId, headTemplateId, nextOrphanHeadId))
                    is NavigateFrom.NamePerson ->
                        result.postValue(NavigateTo.AddPersonRelation(navigateFrom.personId))
                    // The face was saved without a person: the flow ends and returns to the caller.
                    is NavigateFrom.CreateFace ->
                        result.postValue(NavigateTo.Exit)
                    is NavigateFrom.People ->
                        result.postValue(NavigateTo.AddPerson(headTemplateId, navigateFrom.headId))
                    is NavigateFrom.PositionHead ->
                        result.postValue(NavigateTo.Restart(navigateFrom.headTemplateId, navigateFrom.headId))
                    is NavigateFrom.PostShare ->
                        if (navigateFrom.nextOrphanHead != -1L) {
                            // -1 marks that no orphan head remains. For example, PostShare(42)
                            // restarts with the stored headTemplateId and head 42, while
                            // PostShare(-1) exits.
                            navigateFrom.nextOrphanHead.let {
                                result.postValue(NavigateTo.Restart(headTemplateId, it))
                            }
                        } else {
                            result.postValue(NavigateTo.Exit)
                        }
                    is NavigateFrom.PostShareCondition ->
                        result.postValue(NavigateTo.AddPerson(navigateFrom.headTemplateId, navigateFrom.headId))
                }
            }
        }
    }

    val _nextOrphanHead = MutableLiveData<Long>()
    val nextOrphanHead: LiveData<Long> get() = _nextOrphanHead

    /**
     * postValue lets any thread call this, and delivery happens later on the main thread. If two
     * reports are posted before delivery, only the later one reaches the reducer.
     */
    fun goNext(from: NavigateFrom) {
        // Checking for planted trees first means the log message is not built when no tree would
        // log it.
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).d("Go next $from")
        }
        navigateFrom.postValue(Event(from))
    }

    /**
     * Leaving the flow: the default head is re-applied from the stored defaults, then the outcome
     * is posted to onBackState through OnBackStateCallback.
     */
    fun goBack() {
        // InProgress goes out before the IO work starts, so observers can show progress right
        // away.
        _onBackState.postValue(Event(OnBackState.InProgress))
        // On success the callback gets id 0 and Unit. On error it gets id 1 and the throwable,
        // which becomes Failed.
        Completable.fromAction { headManager.setDefaultHeadAfterOldRemoved() }
            .subscribeOn(Schedulers.io())
            .subscribe({ OnBackStateCallback(this, 0)(Unit) }, { OnBackStateCallback(this, 1)(it) })
    }

    /**
     * headTemplateId and headId are taken as given, including 0.
     */
    fun setup(headTemplateId: Long, headId: Long, orphanHeadIdList: LongArray?, nextOrphanHeadId: Long?, personId: Long?) {
        this.headId = headId
        this.orphanHeadIdList = orphanHeadIdList
        this.headTemplateId = headTemplateId
        // Both nullable arguments are force-unwrapped, so a null nextOrphanHeadId or personId
        // throws a NullPointerException here. This happens before any LiveData is posted.
        this.nextOrphanHeadId = nextOrphanHeadId!!
        this.personId = personId!!
        // These values are posted rather than set, so observers receive them asynchronously on the
        // main thread.
        _headTemplateIdLiveData.postValue(headTemplateId)
        _headIdLiveData.postValue(headId)
    }

    /**
     * These are the events screens report. The person steps chain Name to Relation to Birthday to
     * Anniversary, then on to the confirmation.
     */
    sealed class NavigateFrom {
        object LastFace : NavigateFrom()
        data class People(val headId: Long) : NavigateFrom()
        data class ConfirmPerson(val personId: Long, val headId: Long) : NavigateFrom()
        /**
         * personId is nullable here, unlike in the other person events.
         */
        data class CreatePerson(val personId: Long?) : NavigateFrom()
        data class NamePerson(val personId: Long, val comeFromRelationPicker: Boolean = false, val fromUpsellMe: Boolean = false) : NavigateFrom()
        data class RelationPerson(val personId: Long) : NavigateFrom()
        data class BirthdayPerson(val personId: Long) : NavigateFrom()
        data class AnniversaryPerson(val personId: Long) : NavigateFrom()
        data class CreateFace(val headId: Long) : NavigateFrom()
        /**
         * nextOrphanHead uses -1 to mean there is no further orphan head.
         */
        data class PostShare(val nextOrphanHead: Long) : NavigateFrom()
        data class PositionHead(val headTemplateId: Long, val headId: Long) : NavigateFrom()
        data class PostShareCondition(val headTemplateId: Long, val headId: Long) : NavigateFrom()
    }

    /**
     * These are destinations produced by navigationReducer. Exit ends the flow.
     */
    sealed class NavigateTo {
        object Exit : NavigateTo()
        data class LinkToPerson(val headId: Long, val headTemplateId: Long, val nextOrphanHeadId: Long) : NavigateTo()
        data class AddPersonName(val personId: Long) : NavigateTo()
        data class AddPersonRelation(val personId: Long) : NavigateTo()
        data class AddPersonBirthday(val personId: Long) : NavigateTo()
        data class AddPersonAnniversary(val personId: Long) : NavigateTo()
        data class AddPerson(val headTemplateId: Long, val headId: Long) : NavigateTo()
        data class Restart(val headTemplateId: Long, val headId: Long) : NavigateTo()
        data class ConfirmPerson(val personId: Long, val headId: Long, val headTemplateId: Long, val nextOrphanHeadId: Long) : NavigateTo()
    }

    /**
     * goBack first emits InProgress, then exactly one of Succeeded or Failed, depending on how the
     * reset completes.
     */
    sealed class OnBackState {
        object InProgress : OnBackState()
        object Succeeded : OnBackState()
        data class Failed(val th: Throwable) : OnBackState()
    }

    companion object {
        /**
         * This tag labels the debug log that goNext writes.
         */
        val TAG = JJLog.getNormalizedTag("NavigationViewModel")
    }
}

/*
 * Keeps a list of view items for persons and their heads current by merging four live sources into
 * one MediatorLiveData. The init block registers repository streams of heads and persons plus the
 * store's new and hidden flags. Each emission rebuilds the whole list through reduce, using the
 * latest persons and heads held in local variables. reduce maps them with headsMapper and posts
 * the result to headViewItemsObservable. _viewItems and _viewItemResult are not written here;
 * HeadsViewModelCallback fills them.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.head.casting.mappers.HeadToViewItemMapper
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import timber.log.Timber

abstract class HeadsViewModel constructor(
    internal val headsRepository: HeadsRepository,
    internal val personsRepository: PersonsRepository,
    store: RelationsStore,
    val headsMapper: HeadToViewItemMapper,
    val fetchPeopleAndHeadsUseCase: FetchPeopleAndHeadsUseCase
) : ViewModel() {

    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("HeadsViewModel")
    }

    /**
     * HeadsViewModelCallback posts the latest item list here, and an Event to _viewItemResult for
     * each success or failure.
     */
    val _viewItems = MutableLiveData<List<BaseViewItem>>()

    val _viewItemResult = MutableLiveData<Event<HeadsResult>>()

    val headViewItemsObservable: MediatorLiveData<List<BaseViewItem>>

    init {
        val headsLiveData = headsRepository.findAllWithJawCandidatesLiveData()

        val personsLiveData = personsRepository.findAllLiveData()

        // Latest values of each source, so any change can rebuild the full item list
        var lastPersons: List<Person> = emptyList()
        var lastHeads: List<Head> = emptyList()
        val m = MediatorLiveData<List<BaseViewItem>>()
        // Flag changes carry no list, so the cached lists are remapped; a flag change before
        // either repository emits maps two empty lists.
        m.addSource(store.isNewObservable) {
            if (Timber.treeCount > 0) {
                Timber.tag(TAG).d("isNewObservable invoked")
            }
            reduce(lastPersons, lastHeads)
        }
        m.addSource(store.isHiddenObservable) {
            if (Timber.treeCount > 0) {
                Timber.tag(TAG).d("isHiddenObservable invoked")
            }
            reduce(lastPersons, lastHeads)
        }
        // Caching before reducing lets a later heads or flag emission pair with these persons.
        m.addSource(personsLiveData) {
            val message = "_personsLiveData invoked with persons ${it.size}"
            if (Timber.treeCount > 0) {
                Timber.tag(TAG).d(message)
            }
            lastPersons = it
            reduce(it, lastHeads)
        }
        m.addSource(headsLiveData) {
            val message = "_headsLiveData invoked with heads ${it.size}"
            if (Timber.treeCount > 0) {
                Timber.tag(TAG).d(message)
            }
            lastHeads = it
            reduce(lastPersons, it)
        }

        // A MediatorLiveData only observes its sources while it has an active observer, which
        // cannot happen during init, so this field is set before any reduce call reads it.
        headViewItemsObservable = m
    }

    /**
     * View items for every person and for the heads that have no person, read from the
     * repositories now; call it off the main thread.
     */
    fun mapHeadViewItems(): List<Any> = headsMapper.mapHeadsOnViewItems(
        persons = personsRepository.findAll(),
        heads = headsRepository.findWithoutPerson()
    )

    /**
     * Each call maps the full persons and heads lists from scratch rather than applying a change
     * to the previous items.
     */
    fun reduce(persons: List<Person>, heads: List<Head>) {
        val message = "reduce ${persons.size} and ${heads.size}"
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).d(message)
        }
        val items: List<BaseViewItem> = headsMapper.mapHeadsOnViewItems(
            persons = persons,
            heads = heads
        )
        // postValue can be called from any thread; if several posts happen before the main thread
        // runs, observers see only the last list.
        headViewItemsObservable.postValue(items)
    }
}

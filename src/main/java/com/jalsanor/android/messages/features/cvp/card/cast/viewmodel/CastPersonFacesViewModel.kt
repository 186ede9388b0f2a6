/*
 * Gives the view a live list of head view items for one person, picked by personId. In init a
 * MediatorLiveData observes all persons from the repository. On each change it maps the matching
 * person through headsMapper and posts the result.
 */
package com.jalsanor.android.messages.features.cvp.card.cast.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper
import timber.log.Timber

class CastPersonFacesViewModel(
    repository: HeadsRepository,
    personsRepository: PersonsRepository,
    store: RelationsStore,
    headsMapper: CastPersonAndHeadsToViewItemMapper
) : ViewModel() {
    /**
     * Read only when the persons list emits. A new id set later takes effect on the next emission.
     * The default 0 matches only a person whose id is 0.
     */
    var personId: Long = 0L

    val headViewItemsObservable: MediatorLiveData<Any>

    companion object {
        val TAG = JJLog.getNormalizedTag("HeadsViewModel")
    }

    val personsRepository = personsRepository

    val headsMapper = headsMapper

    init {
        val persons = personsRepository.findAllLiveData()
        val headViewItems = MediatorLiveData<Any>()
        // Whenever the persons change, the person with personId is mapped to its head items.
        headViewItems.addSource(persons) { personList: List<Person> ->
            Timber.tag(TAG).d("_personsLiveData invoked with persons ${personList.size}")
            // Nothing to update when the person is not in the list
            if (personList.none { it.id == personId }) {
                return@addSource
            }
            // The none check above only rules out zero matches. If two persons share the id,
            // single throws.
            val person = personList.single { it.id == personId }
            // postValue delivers on the main thread.
            headViewItems.postValue(headsMapper.mapHeadsFromPersonViewItems(person))
        }
        headViewItemsObservable = headViewItems
    }
}

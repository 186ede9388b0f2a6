package com.jalsanor.android.messages.features.cvp.card.cast.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.features.head.casting.mappers.CastPersonAndHeadsToViewItemMapper

class CastPersonFacesViewModel(
    repository: HeadsRepository,
    personsRepository: PersonsRepository,
    store: RelationsStore,
    headsMapper: CastPersonAndHeadsToViewItemMapper
) : ViewModel() {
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
        // Last list passed on, so an unchanged list is not sent again
        var lastPersons: Any? = null
        // Lists are compared with equals, so an equal new list is not re-sent, and a null first
        // value is never forwarded because lastPersons starts as null.
        headViewItems.addSource(persons) { personList ->
            if (personList != lastPersons) {
                lastPersons = personList
                headViewItems.value = personList
            }
        }
        headViewItemsObservable = headViewItems
    }
}

/*
 * Supplies the profile screen's face list and two head actions. headViewItemsObservable turns the
 * live list of persons into view items led by the add-face card. setDefaultHead applies both
 * repository default operations to one head, and updateHeadIcon looks up the person whose id was
 * last stored in personId.
 */
package com.jalsanor.android.messages.features.profile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.head.casting.mappers.MyFacesHeadToViewItemMapper
import com.jalsanor.android.messages.features.person.RelationsStore
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddHeadProfileViewItem
import com.jalsanor.android.messages.utilities.JJLog

class ProfileFacesViewModel(
    val headsRepository: HeadsRepository,
    val personsRepository: PersonsRepository,
    store: RelationsStore,
    private val headsMapper: MyFacesHeadToViewItemMapper,
) : ViewModel() {
    /**
     * Stays 0 until set, and updateHeadIcon then matches only a person whose id is 0.
     */
    var personId: Long = 0L

    /**
     * The add-face card, then all persons flattened into one list of in-list heads, each mapped
     * unselected.
     */
    val headViewItemsObservable = personsRepository.findAllLiveData().map { persons ->
        listOf(AddHeadProfileViewItem(headsMapper.getAddButtonColor())) + persons.orEmpty()
            .filter {
                // Persons with id 0 add no items: for persons 0 and 5, the list is the card
                // followed by person 5's in-list heads only.
                it.id != 0L
            }.map { person ->
                person.heads.filter(Head::isInList).map { head: Head ->
                    headsMapper.mapToDomain(
                        person = person, head = head, selected = false
                    )
                }
            }.flatten()
    }

    fun setDefaultHead(head: Head) {
        headsRepository.setDefaultHead(head)
        headsRepository.setToDefaultHeadList(head)
    }

    fun updateHeadIcon(): Person? {
        // Loads every person and scans them in order, returning null when no id equals personId.
        return personsRepository.findAll().find { it.id == personId }
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("HeadsViewModel")
    }
}

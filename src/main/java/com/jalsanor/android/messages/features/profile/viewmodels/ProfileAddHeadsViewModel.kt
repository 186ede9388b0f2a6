/*
 * Adds a head chosen from browsed faces to a person's profile and reports progress as
 * Event-wrapped statuses through LiveData. The call posts InProgress, stores the head under the
 * person, adds it to the default list and links it to the person. It then appends the reloaded
 * head to the reloaded person's heads and patches them. On success the person is read again,
 * analytics is logged, and the head is saved as the last one for the relation before Succeeded is
 * posted; a patch error posts Failed.
 */
package com.jalsanor.android.messages.features.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.LastRelationHeadRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog

class ProfileAddHeadsViewModel(
    private val headsRepository: HeadsRepository,
    private val personsRepository: PersonsRepository,
    private val analyticsHelper: AnalyticsHelper,
    val lastRelationHeadRepository: LastRelationHeadRepository
) : ViewModel() {

    var person: Person? = null

    private val _localHeadCreationStatus = MutableLiveData<Event<LocalHeadProfileCreationStatus>>()

    val localHeadCreationStatus: LiveData<Event<LocalHeadProfileCreationStatus>>
        get() = _localHeadCreationStatus

    fun addHeadFromBrowseFaces(
        person: Person,
        head: Head
    ) {
        // Filled only in doOnComplete, which runs before the success callback that reads it.
        var updatedPerson: Person? = null
        // postValue lets the status be set from whichever thread runs this method or the
        // subscription callbacks.
        _localHeadCreationStatus.postValue(
            Event(
                LocalHeadProfileCreationStatus.InProgress
            )
        )
        // Writes the head entity keyed by the person's id through the DAO, so the repository calls
        // below can find it.
        headsRepository.headDao.superUpsert(listOf(head.toEntity(person.id)))

        headsRepository.setToDefaultHeadList(head)
        headsRepository.updateHeadWithPerson(head.id, person.id)

        // Both lookups re-read stored state after the writes above, and the !! operators below
        // throw if either record is not found.
        val currentPerson = personsRepository.find(person.id)
        val resultHead = headsRepository.find(head.id)

        // The new head is appended to the person's current head list
        val heads = currentPerson!!.heads
        heads.add(resultHead!!)

        personsRepository.patchPersonHead(
            person = currentPerson,
            heads = heads
        )
            .doOnComplete {
                // Re-reading here gives the success callback the person as stored after the patch,
                // not the pre-patch copy.
                updatedPerson = personsRepository.find(person.id)
            }
            .subscribe(
                {
                    val resultPerson = updatedPerson as Person

                    analyticsHelper.logFaceAdded("faceAddedProfile", "faceAddedProfileBrowse")

                    // The new head becomes the last one picked for the person's relation.
                    lastRelationHeadRepository.insertLastRelationHead(head.id, resultPerson.relation)

                    _localHeadCreationStatus.postValue(
                        Event(
                            LocalHeadProfileCreationStatus.Succeeded(resultPerson)
                        )
                    )
                },
                {
                    _localHeadCreationStatus.postValue(
                        Event(
                            LocalHeadProfileCreationStatus.Failed(it)
                        )
                    )
                }
            )
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("ProfileAddHeadsViewModel")
    }
}

/*
 * Assigns a head to a person for the picker. assignHeadToPerson defers its repository writes until
 * subscription and returns the Completable from patchPersonHead. personPickedEvent carries
 * Loading, Succeed or Failed states for the screen to observe. headId and headTemplateId are plain
 * fields for the caller to set.
 */
package com.jalsanor.android.messages.features.person.casting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event

import io.reactivex.Completable

class PersonPickerViewModel(val headManager: HeadManager) : ViewModel() {

    sealed class PersonPickState {
        data class Failed(val th: Throwable) : PersonPickState()
        object Succeed : PersonPickState()
        object Loading : PersonPickState()
    }

    val _personPickedEvent = MutableLiveData<Event<PersonPickState>>()
    val personPickedEvent: LiveData<Event<PersonPickState>> get() = _personPickedEvent

    var headId: Long = 0
    var headTemplateId: Long = 0

    /**
     * Links the head to the person, then sends the person with its heads, the new one appended,
     * to the server.
     */
    fun assignHeadToPerson(head: Head, person: Person): Completable = Completable.defer {
        // defer runs this block on each subscription, so nothing changes until the Completable is
        // subscribed, and a throw here arrives as onError.
        val headsRepository = headManager.headsRepository
        val personsRepository = headManager.personsRepository
        headsRepository.setToDefaultHeadList(head)
        headsRepository.updateHeadWithPerson(head.id, person.id)
        // Re-read after the update; the !! throws, and so fails the Completable, if the person or
        // head is gone.
        val currentPerson = personsRepository.find(person.id)!!
        val heads = currentPerson.heads
        // The head is read again after updateHeadWithPerson so the list holds its linked state.
        heads.add(headsRepository.find(head.id)!!)
        personsRepository.patchPersonHead(currentPerson, heads)
    }
}

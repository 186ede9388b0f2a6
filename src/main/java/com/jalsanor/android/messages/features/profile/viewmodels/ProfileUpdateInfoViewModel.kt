/*
 * Saves edits to a person and reports the outcome as Event-wrapped states through LiveData.
 * saveDataChanges posts InProgress and runs the repository update. When the update completes, it
 * tells the repository that data changed and posts Succeed with the same person object that was
 * passed in. An update error posts Failed instead.
 */
package com.jalsanor.android.messages.features.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.shared.result.Event

import io.reactivex.Observable

class ProfileUpdateInfoViewModel(
    private val personRepository: PersonsRepository
): ViewModel() {
    private val _personInfoUpdatedState = MutableLiveData<Event<PersonInfoUpdatedState>>()

    val personInfoUpdatedState: LiveData<Event<PersonInfoUpdatedState>>
        get() = _personInfoUpdatedState

    fun saveDataChanges(person: Person) {
        _personInfoUpdatedState.postValue(Event(PersonInfoUpdatedState.InProgress))
        // Set in doOnComplete, which runs before the success callback, so the cast there gets the
        // passed person.
        var result: Person? = null
        Observable.just(person)
            .flatMapCompletable {
                // Uses the captured parameter, which is the same object that just emits.
                personRepository.updatePerson(person)
            }
            .doOnComplete {
                result = person
                // Reached only when the update completes, so a failed update sends no change
                // notification.
                personRepository.notifyDataSetChanged()
            }
            .subscribe(
                {
                    _personInfoUpdatedState.postValue(
                        Event(
                            PersonInfoUpdatedState.Succeed(result as Person)
                        )
                    )
                },
                {
                    _personInfoUpdatedState.postValue(
                        Event(
                            PersonInfoUpdatedState.Failed(it)
                        )
                    )
                })
    }

    sealed class PersonInfoUpdatedState {
        object InProgress : PersonInfoUpdatedState()
        data class Succeed(val person: Person) : PersonInfoUpdatedState()
        data class Failed(val th: Throwable) : PersonInfoUpdatedState()
    }
}

/*
 * Reacts to a new persons list by saving it into a shared reference. When the list holds the view
 * model's person, it posts that person's heads as view items. kind 1 expects
 * CastPersonFacesViewModel, and any other kind expects ProfileFacesViewModel; both branches follow
 * the same steps.
 */
package com.jalsanor.android.messages.features.head.casting

import androidx.lifecycle.Observer

import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * personsRef must be a Ref.ObjectRef holding a person list, and viewModel must match kind, or the
 * casts in onChanged throw ClassCastException.
 */
class MyFacesObserver(private val kind: Int, private val personsRef: Any, private val viewModel: Any) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(kind) {
            1 -> {
                val persons = t as List<Person>
                Timber.tag(CastPersonFacesViewModel.TAG).d("_personsLiveData invoked with persons ${persons.size}")
                (personsRef as Ref.ObjectRef<List<Person>>).element = persons
                val model = viewModel as CastPersonFacesViewModel
                if (persons.none { it.id == model.personId }) {
                    // Nothing to update when the person is not in the list
                    return
                }
                val person = if (persons.isEmpty()) {
                    model.personsRepository.findAll().single { it.id == model.personId }
                } else {
                    // single throws IllegalArgumentException if two persons share personId. For
                    // ids [4, 7] with personId 7, the person with id 7 is mapped.
                    persons.single { it.id == model.personId }
                }
                // postValue can be called from any thread; the live data receives the value later
                // on the main thread.
                model.headViewItemsObservable.postValue(model.headsMapper.mapHeadsFromPersonViewItems(person))

            }
            else -> {
                val persons = t as List<Person>
                Timber.tag(ProfileFacesViewModel.TAG).d("_personsLiveData invoked with persons ${persons.size}")
                (personsRef as Ref.ObjectRef<List<Person>>).element = persons
                val model = viewModel as ProfileFacesViewModel
                if (persons.none { it.id == model.personId }) {
                    // Nothing to update when the person is not in the list
                    return
                }
                val person = if (persons.isEmpty()) {
                    model.personsRepository.findAll().single { it.id == model.personId }
                } else {
                    persons.single { it.id == model.personId }
                }
                model.headViewItemsObservable.postValue(model.headsMapper.mapHeadsFromPersonViewItems(person))
            }
        }
    }
}

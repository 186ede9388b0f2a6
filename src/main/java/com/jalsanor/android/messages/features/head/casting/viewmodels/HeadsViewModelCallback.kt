/*
 * Gives a HeadsViewModel three behaviours behind one function value, chosen by classId. Id 0 casts
 * its input to Boolean and maps every person and each unassigned head from the repositories into
 * view items. Id 1 posts an item list to both LiveData fields, and any other id posts the
 * throwable as a failure.
 */
package com.jalsanor.android.messages.features.head.casting.viewmodels

import com.jalsanor.android.messages.shared.result.Event

class HeadsViewModelCallback(
    private val model: HeadsViewModel,
    private val classId: Int
): Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? = when (classId) {
        0 -> {
            value as Boolean
            model.headsMapper.mapHeadsOnViewItems(
                persons = model.personsRepository.findAll(),
                heads = model.headsRepository.findWithoutPerson()
            )
        }
        1 -> {
            val items = value as List<BaseViewItem>?
            model._viewItems.postValue(items)
            model._viewItemResult.postValue(Event(HeadsResult.Succeeded(items!!)))
            Unit
        }
        else -> {
            val th = value as Throwable
            model._viewItemResult.postValue(Event(HeadsResult.Failed(th)))
            Unit
        }
    }
}

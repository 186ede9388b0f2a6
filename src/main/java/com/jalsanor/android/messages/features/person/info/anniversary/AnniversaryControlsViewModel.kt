/*
 * Keeps the anniversary date chosen for a person and publishes it to the UI as one-shot Event
 * values. The fill state starts as Empty in init. Each onDayAdded call stores the date in
 * anniversaryDay and replaces the state with a Filled value that holds the month name, the
 * two-digit day and the date. Separate LiveData streams carry update and skip outcomes, each keyed
 * by a person id or a Person.
 */
package com.jalsanor.android.messages.features.person.info.anniversary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog
import java.text.SimpleDateFormat
import java.util.Date

class AnniversaryControlsViewModel(
    private val analyticsHelper: AnalyticsHelper,
    private val personsRepository: PersonsRepository,
    val personManager: PersonManager
) : ViewModel() {
    /**
     * Empty means no date has been picked yet; Filled holds the formatted parts alongside the raw
     * Date.
     */
    sealed class PeronAnniversaryFillState {
        object Empty : PeronAnniversaryFillState()
        data class Filled(val month: String, val day: String, val date: Date) :
            PeronAnniversaryFillState()
    }

    sealed class PersonAnniversaryUpdated {
        data class Failed(val th: Throwable) : PersonAnniversaryUpdated()
        data class Succeed(val personId: Long) : PersonAnniversaryUpdated()
        data class SucceedUpdated(val person: Person) : PersonAnniversaryUpdated()
    }

    data class PersonAnniversarySkipped(val personId: Long)

    val _anniversaryFilledState = MutableLiveData<Event<PeronAnniversaryFillState>>()
    val anniversaryFilledState: LiveData<Event<PeronAnniversaryFillState>> get() = _anniversaryFilledState
    val _personAnniversaryUpdatedEvent = MutableLiveData<Event<PersonAnniversaryUpdated>>()
    val personAnniversaryUpdatedEvent: LiveData<Event<PersonAnniversaryUpdated>> get() = _personAnniversaryUpdatedEvent
    val _personAnniversarySkippedEvent = MutableLiveData<Event<PersonAnniversarySkipped>>()
    val personAnniversarySkippedEvent: LiveData<Event<PersonAnniversarySkipped>> get() = _personAnniversarySkippedEvent

    var anniversaryDay: Date? = null
    var personId: Long = 0L

    /**
     * Posting in init gives the first observer an Empty state before any day is chosen.
     */
    init {
        _anniversaryFilledState.postValue(
            Event(
                PeronAnniversaryFillState.Empty
            )
        )
    }

    fun onDayAdded(day: Date) {
        anniversaryDay = day

        // Both formats use the default locale and time zone; in an English locale, 7 March gives
        // the month "March" and the day "07".
        val month = SimpleDateFormat("MMMM").format(day.time)
        val dayOfMonth = SimpleDateFormat("dd").format(day.time)

        _anniversaryFilledState.postValue(
            Event(
                PeronAnniversaryFillState.Filled(
                    month = month,
                    day = dayOfMonth,
                    date = anniversaryDay!!
                )
            )
        )
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("AnniversaryControlsViewModel")
    }
}

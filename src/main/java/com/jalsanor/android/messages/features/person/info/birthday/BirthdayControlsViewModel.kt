/*
 * Turns a person's stored birthday into display state and records a day the user picks. Setting
 * _personIdLiveData makes birthdayLiveData follow that person in PersonsRepository, reduced to a
 * month name and day string or to Empty. onDayAdded builds the same Filled state from a picked
 * date and posts it to _birthdayFilledState. Both paths write birthdayDay, so it holds whichever
 * date arrived last.
 */
package com.jalsanor.android.messages.features.person.info.birthday

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog

import java.text.SimpleDateFormat
import java.util.Date

class BirthdayControlsViewModel(
    private val analyticsHelper: AnalyticsHelper,
    private val personsRepository: PersonsRepository,
    val personManager: PersonManager
) : ViewModel() {

    companion object {
        val TAG = JJLog.getNormalizedTag("BirthdayControlsViewModel")
    }

    // Section: PersonId
    val _personIdLiveData = MutableLiveData<Long>()
    var personId: Long = 0L
    /**
     * The chain runs only while birthdayLiveData has an active observer; a missing person and a
     * missing birthday both end as Empty.
     */
    val birthdayLiveData = _personIdLiveData
        .switchMap { personId ->
            personsRepository.findByIdLiveData(personId)
        }
        .map { person ->
            person?.birthday
        }
        .map { birthdayDate: Date? ->
            birthdayDay = birthdayDate
            if (birthdayDate != null) {
                // Without a locale argument SimpleDateFormat uses the device default, so "MMMM"
                // gives a full month name such as "March" and "dd" pads the day, so the 5th
                // becomes "05".
                val month = SimpleDateFormat("MMMM").format(birthdayDate)
                val day = SimpleDateFormat("dd").format(birthdayDate)
                PersonBirthdayFillState.Filled(month, day, birthdayDate)
            } else {
                PersonBirthdayFillState.Empty
            }
        }

    // Section: Selected Date
    val _birthdayFilledState = MutableLiveData<Event<PersonBirthdayFillState>>()

    /**
     * Set to null again when a loaded person has no birthday.
     */
    var birthdayDay: Date? = null

    // Section: Birthday updated
    val _personBirthdayUpdatedEvent = MutableLiveData<Event<PersonBirthdayUpdated>>()


    // Section: Birthday skipped
    val _personBirthdaySkippedEvent = MutableLiveData<Event<PersonBirthdaySkipped>>()

    init {
        // postValue delivers this initial Empty on the main thread later, not during construction.
        _birthdayFilledState.postValue(Event(PersonBirthdayFillState.Empty))
    }

    /**
     * Uses the same patterns as birthdayLiveData, so 9 July gives month "July" in an English
     * locale and day "09".
     */
    fun onDayAdded(birthdayDay: Date) {
        this.birthdayDay = birthdayDay
        val localizedMonthOfBirthday = SimpleDateFormat("MMMM")
            .format(birthdayDay.time)
        val numericalDayOfDateOfBirth = SimpleDateFormat("dd")
            .format(birthdayDay.time)
        _birthdayFilledState.postValue(
            Event(
                PersonBirthdayFillState.Filled(
                    month = localizedMonthOfBirthday,
                    day = numericalDayOfDateOfBirth,
                    date = birthdayDay
                )
            )
        )
    }

    sealed class PersonBirthdayFillState {
        object Empty : PersonBirthdayFillState()

        data class Filled(
            val month: String,
            val day: String,
            val date: Date
        ) : PersonBirthdayFillState()
    }

    data class PersonBirthdaySkipped(
        val personId: Long
    )

    sealed class PersonBirthdayUpdated {
        data class Succeed(val personId: Long) : PersonBirthdayUpdated()

        data class SucceedUpdated(val person: Person) : PersonBirthdayUpdated()

        data class Failed(val th: Throwable) : PersonBirthdayUpdated()
    }
}

package com.jalsanor.android.messages.data.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalsanor.android.messages.utilities.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * A dated alert kept in the events table (today the birthdays of the user's contacts). The
 * managers change its status and dates in place and write it back.
 */
class Event @JvmOverloads constructor(
    var id: Long = 0,
    var startDate: Date = Date(),
    var expiresDate: Date = Date(),
    var kind: Kind = Kind.UNKNOWN,
    var status: Status = Status.NO_INTERACTION,
    /**
     * May be null; payloadAsNames then returns null instead of throwing.
     */
    var payload: String? = null
) {

    /**
     * Active in the half-open range start <= now < expiry, so an event is no longer active at
     * exactly its expiry time.
     */
    val isEventActive: Boolean
        get() {
            val now = Date().time
            return startDate.time <= now && now < expiresDate.time
        }

    /**
     * Today starts at midnight; tomorrow is now plus one day, keeping the current time of day. The
     * range check itself is left to DateUtils.
     */
    val willEventStartToday: Boolean
        get() {
            val tomorrow = Calendar.getInstance()
            tomorrow.add(Calendar.DATE, 1)
            return DateUtils.isDateWithinDates(startDate, DateUtils.getDateWithTimeChanged(Date(), 0, 0, 0), tomorrow.time)
        }

    // The payload as the JSON list of names it holds
    var payloadAsNames: List<String>?
        get() = Gson().fromJson(payload, object : TypeToken<ArrayList<String>>() {}.type)
        set(value) {
            payload = Gson().toJson(value)
        }

    enum class Kind {
        BIRTHDAY,
        UNKNOWN
    }

    enum class Status {
        NO_INTERACTION,
        INTERACTED_WITH_NOTIFICATION,
        INTERACTED_INSIDE_APP,
        DISMISSED
    }

    override fun toString(): String =
        "Event(id=$id, startDate=$startDate, expiresDate=$expiresDate, kind=$kind, status=$status, payload=$payload)"

    companion object
}

package com.moengage.inapp.internal.model.frequencycapping

/**
 * The windows the shown in-apps are counted in. The first seven are the days back from today, in
 * order (an entry's position is the number of days ago), then the last hour and the current
 * session.
 */
internal enum class FrequencyDataStatsType {
    TODAY,
    ONE_DAY_AGO,
    TWO_DAYS_AGO,
    THREE_DAYS_AGO,
    FOUR_DAYS_AGO,
    FIVE_DAYS_AGO,
    SIX_DAYS_AGO,
    LAST_HOUR,
    LAST_SESSION
}

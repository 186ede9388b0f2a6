package com.moengage.inapp.internal.model.frequencycapping

import kotlinx.serialization.Serializable

/**
 * Window a frequency cap counts over; SESSION counts reset with each new session.
 */
@Serializable
internal enum class TimeUnit {
    DAY,
    HOUR,
    SESSION
}

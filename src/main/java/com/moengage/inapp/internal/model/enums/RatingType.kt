package com.moengage.inapp.internal.model.enums

/**
 * Shape a custom rating bar draws its ratings with.
 */
internal enum class RatingType {
    STAR
}

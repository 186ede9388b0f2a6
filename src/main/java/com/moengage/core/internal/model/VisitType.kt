package com.moengage.core.internal.model

/**
 * Whether the user is new to the app or has used it before.
 */
internal enum class VisitType {
    NEW,
    RETURNING
}

package com.raltetia.modelmapper.uimodel

/** A condition under which a conditional transition's styles apply. */
sealed interface Predicate {
    /** The index of the offer on screen compared with [value]. */
    data class Progression(val condition: OrderableWhenUiCondition, val value: Int) : Predicate

    /** A custom state of the layout (0 when unset) compared with [value]. */
    data class CustomState(val key: String, val condition: OrderableWhenUiCondition, val value: Int) : Predicate

    /** Whether the layout is drawn dark, compared with [value]. */
    data class DarkMode(val condition: EqualityWhenUiCondition, val value: Boolean) : Predicate
}

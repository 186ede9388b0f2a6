/*
 * Names two style states, Normal and Transition, with no data attached.
 */
package com.raltetia.modelmapper.uimodel

enum class ConditionalStyleState {
    Normal,
    Transition
}

/*
 * Sealed contract: every transition carries an immutable predicate list and integer duration.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

sealed interface ConditionalTransition {
    val predicates: ImmutableList<Predicate>
    val duration: Int
}

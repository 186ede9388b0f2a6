/*
 * Conditional transition carrying ModifierProperties, plus the predicates and duration required by
 * ConditionalTransition.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

data class ConditionalTransitionModifier(
    val modifier: ModifierProperties,
    override val predicates: ImmutableList<Predicate>,
    override val duration: Int,
) : ConditionalTransition

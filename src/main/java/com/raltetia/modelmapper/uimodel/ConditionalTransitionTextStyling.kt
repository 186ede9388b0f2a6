/*
 * Conditional transition carrying text styles; as a data class, equality compares styles,
 * predicates and duration.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

data class ConditionalTransitionTextStyling(
    val textStyles: TextStylingUiProperties,
    override val predicates: ImmutableList<Predicate>,
    override val duration: Int,
) : ConditionalTransition

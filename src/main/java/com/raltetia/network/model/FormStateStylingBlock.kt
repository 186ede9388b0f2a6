/*
 * Serializable style properties per form control state: a required default, plus pressed, hovered,
 * focussed, disabled, selected and errored variants that decode to null when missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FormStateStylingBlock<StyleProperties>(
    val default: StyleProperties,
    val pressed: StyleProperties? = null,
    val hovered: StyleProperties? = null,
    val focussed: StyleProperties? = null,
    val disabled: StyleProperties? = null,
    val selected: StyleProperties? = null,
    val errored: StyleProperties? = null,
)

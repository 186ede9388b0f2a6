/*
 * Serializable text model with a required value string and optional styles, which default to null
 * when the field is absent from the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextModel<Predicates>(
  val styles: LayoutStyle<BasicTextElements, ConditionalStyleTransition<BasicTextTransitions, Predicates>>? = null,
  val value: String,
)

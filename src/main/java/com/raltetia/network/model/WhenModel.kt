/*
 * Generic serializable holder of predicates and children, covariant in the child type, whose
 * transition and hide mode stay null when they are absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class WhenModel<out Children, Predicates>(
    public val predicates: List<Predicates>,
    public val children: List<Children>,
    public val transition: WhenTransition? = null,
    public val hide: WhenHidden? = null,
)

/*
 * Serializable model pairing a response key with optional conditional styles, an optional link
 * target and generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Serializing needs serializers for both Children and Predicates; absent styles or openLinks
 * decode as null.
 */
@Serializable
public data class CreativeResponseModel<Children, Predicates>(
    val responseKey: String,
    val styles: LayoutStyle<
        CreativeResponseElements,
        ConditionalStyleTransition<CreativeResponseTransitions, Predicates>,
        >? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>,
)

/*
 * Wraps one child value of any type Child in a serializable class.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedModel <Child>(
    val child: Child
)

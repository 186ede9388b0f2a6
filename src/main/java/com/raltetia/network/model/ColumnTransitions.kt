/*
 * Carries an optional column style for transitions; input without an own key decodes to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ColumnTransitions(val own: ColumnStyle? = null)

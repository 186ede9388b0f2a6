package com.moengage.core.model.data

import kotlinx.serialization.Serializable

/**
 * Level a user attribute is tracked at.
 */
@Serializable
public enum class UserAttributeLevel {
    PROJECT,

    PORTFOLIO
}

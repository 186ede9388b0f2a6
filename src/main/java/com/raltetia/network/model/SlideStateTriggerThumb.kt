/*
 * Serializable model holding one optional icon string.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A missing icon key decodes as null.
 */
@Serializable
data class SlideStateTriggerThumb(
    val icon: String? = null
)

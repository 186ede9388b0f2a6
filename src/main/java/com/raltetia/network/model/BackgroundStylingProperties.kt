/*
 * Holds an optional background colour and image, each null when absent from serialized data.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundStylingProperties(val backgroundColor: ThemeColor? = null, val backgroundImage: BackgroundImage? = null)

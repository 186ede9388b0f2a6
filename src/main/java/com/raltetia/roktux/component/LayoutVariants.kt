/*
 * Marks which layout variant to show and the offer index it shows.
 */
package com.raltetia.roktux.component

import kotlinx.serialization.Serializable

sealed interface LayoutVariants {
    @Serializable
    data class MarketingScreen(val offerIndex: Int) : LayoutVariants
}

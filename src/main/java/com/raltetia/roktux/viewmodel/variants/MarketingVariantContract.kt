package com.raltetia.roktux.viewmodel.variants

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.OfferModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract

object MarketingVariantContract {
    sealed class LayoutVariantEffect {
        /** An event of the variant for the layout. */
        data class PropagateEvent(val event: LayoutContract.LayoutEvent) : LayoutVariantEffect()

        /** The offer was seen. */
        data class SetSignalViewed(val offerId: String) : LayoutVariantEffect()
    }
}

/** One offer's layout variant, its copy, its custom states and the offer itself. */
data class MarketingVariantUiState(
    val uiModel: LayoutSchemaUiModel,
    val creativeCopy: Map<String, String>,
    val customState: Map<String, Int>,
    val offer: OfferModel?,
)

/*
 * Wraps many single-argument functions behind one function object. An integer id fixed at
 * construction decides which target runs. Each call to invoke casts its argument to the type that
 * target expects, then forwards it to a static function on ModifierFactory or one of several
 * component classes and returns that function's result. The instance holds no state besides the
 * id, so an instance always routes to the same target.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.roktux.viewmodel.layout.LayoutContract

/**
 * The id is read-only and exposed as a plain JVM field. Ids 0 through 28 each select one named
 * target, and every other value, negative ones included, selects the fallback in the else branch.
 */
class `ModifierFactory$$ExternalSyntheticLambda0`(@JvmField val `$r8$classId`: Int) : Function1<Any?, Any?> {

    /**
     * The argument is typed Any? so the object fits any Function1 slot, but its real type must
     * match the id. Each branch casts to a non-null type, so a mismatched or null argument throws
     * instead of returning.
     */
    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // For example, an instance built with id 0 hands a PaddingValues to a ModifierFactory
            // target, while one built with id 2 or 3 expects a boxed Int.
            0 -> ModifierFactory.`$r8$lambda$LbGdJ736z9aQ9vEIeBa9ZTjP6Jo`(obj as PaddingValues)
            1 -> `CarouselDistributionComponent$Render$4$1$1$subcomposables$1`.`$r8$lambda$9YfR8IeSWlNg8NfNtFiw5FX3Hz4`(obj as LayoutContract.LayoutEvent)
            2 -> `DataImageCarouselComponent$Render$2$2`.`$r8$lambda$1vsjJPA1YW_zAvChZ_nZQbC4lbU`(obj as Int)
            3 -> `DataImageCarouselComponent$Render$2$2`.`$r8$lambda$HXtrxgnVyromoBNS9sfteCfB490`(obj as Int)
            4 -> CatalogDropdownComponent.`$r8$lambda$LGXKWDdRxSoPkGsbIp0mR6tM_eg`(obj as SemanticsPropertyReceiver)
            // Casts to Pair, Triple, StateBlock and AnimatedContentTransitionScope use star type
            // arguments, so only the outer class is checked here, not the element types.
            5 -> CatalogImageGalleryComponent.`$r8$lambda$qxoUrxoMckm8o_XaB4xLCU8SIvc`(obj as Pair<*, *>)
            6 -> CatalogImageGalleryComponent.`$r8$lambda$hXNEl8VkbgRVqSDIsIdNEq8sX40`(obj as SemanticsPropertyReceiver)
            7 -> CatalogImageGalleryComponent.`$r8$lambda$WD9Se973J8AoeA6OrVWSP_jocGo`(obj as SemanticsPropertyReceiver)
            8 -> CatalogImageGalleryComponent.`$r8$lambda$HAi9Dg2xiUB9YurE5auKpHYncCs`(obj as SemanticsPropertyReceiver)
            9 -> DataImageCarouselComponent.`$r8$lambda$NGeXmW0cOm8NvsuAmFRl9ygUeCc`(obj as SemanticsPropertyReceiver)
            10 -> DataImageCarouselComponent.`$r8$lambda$uJPahEkIKVKS6gxlMjD3kvU61Lg`(obj as SemanticsPropertyReceiver)
            11 -> DataImageCarouselComponent.`$r8$lambda$FRKw2F3fPHVtl3viQQFUbNN1uU0`(obj as Triple<*, *, *>)
            12 -> DataImageCarouselComponent.`$r8$lambda$kuIFCwmU7fEqUQd0Olnxd_ih1hY`(obj as SemanticsPropertyReceiver)
            13 -> DataImageCarouselComponent.`$r8$lambda$Zl2q5bePOisjpFUKGaZUHS2PUxU`(obj as SemanticsPropertyReceiver)
            14 -> GroupedDistributionComponent.`$r8$lambda$m204du7W99e9brZahB7lw4GflS4`(obj as AnimatedContentTransitionScope<*>)
            15 -> GroupedDistributionComponent.`$r8$lambda$XHC7oIfcc_oUywmunCQYqU2SN_4`(obj as AnimatedContentTransitionScope<*>)
            16 -> LayoutVariantMarketingComponent.`$r8$lambda$9oKYMzU_ClrK77s_Fio6aVCOpHI`(obj as SemanticsPropertyReceiver)
            17 -> LayoutVariantMarketingComponent.`$r8$lambda$Q6sd5Fh01eDiPHj09K9g0zZ_1XA`(obj as StateBlock<*>)
            18 -> ModifierFactory.`$r8$lambda$9v7Vmnp9gW8jxrbBfTUfhrAiU54`(obj as TextAlign)
            19 -> ModifierFactory.`$r8$lambda$qoENEFPZtvhwVw7Mf6gDmwiRfhw`(obj as AnimationVector1D)
            20 -> ModifierFactory.`$r8$lambda$kZsJpl__eXt8tgw6DBbNVZgIMHk`(obj as FontStyle)
            21 -> ModifierFactory.`$r8$lambda$RO__DNoXLmYg1prhbZEI6zLDB38`(obj as AnimationVector1D)
            22 -> ModifierFactory.`$r8$lambda$7Dfwon_xd4SW7oiCdC3c17HvqGI`(obj as String)
            23 -> ModifierFactory.`$r8$lambda$QYk6IpYUoJ1g7__cL7RMiaVaabc`(obj as TextDecoration)
            24 -> ModifierFactory.`$r8$lambda$w9I8QffJzUPdp5NVg_whdXKLEPM`(obj as AnimationVector1D)
            25 -> ModifierFactory.`$r8$lambda$bgYb81Vwwcsaykb7YZPmOidSALo`(obj as BaselineShift)
            26 -> ModifierFactory.`$r8$lambda$TggfB2V8dLxz1HilRuyDHkrjWuM`(obj as AnimationVector1D)
            27 -> ModifierFactory.`$r8$lambda$sVu4mkWbgfLCGCNYjgsW5C_EKrg`(obj as AnimationVector4D)
            28 -> ModifierFactory.`$r8$lambda$Zr6z8o8TleqW7qBXCkIktiXRmDI`(obj as HeightUiModel)
            else -> ModifierFactory.`$r8$lambda$WaMQdqNXLENVeYc4_QRild0aT5M`(obj as AnimationVector1D)
        }
    }
}

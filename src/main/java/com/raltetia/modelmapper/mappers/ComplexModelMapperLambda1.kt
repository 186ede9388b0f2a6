/*
 * Routes one argument to one of thirty mapping functions, picking the function by the classId
 * fixed when the object is built, so a single (Any) -> Any? type can stand for many different
 * mappers. Every branch casts the argument to the network styling model that its function expects
 * and returns that function's result unchanged. Instances hold no state beyond classId, so one
 * instance can be called any number of times with the same routing.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDropdownStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.FormStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.StaticLinkStyles
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

// Shared function object; classId selects which mapper lambda is invoked.
class ComplexModelMapperLambda1(val classId: Int) : (Any) -> Any? {
    /**
     * The cast in each branch is a checked `as`, so an argument of the wrong model type throws
     * ClassCastException instead of returning null. The result is typed Any?, so callers must cast
     * it to the type they expect.
     */
    override fun invoke(p1: Any): Any? {
        return when(classId) {
            0 -> catalogDropdownStylesLambda1Case0(p1 as CatalogDropdownStyles)
            1 -> closeButtonStylesLambda1Case1(p1 as CloseButtonStyles)
            2 -> dataImageCarouselIndicatorStylesLambda1Case2(p1 as DataImageCarouselIndicatorStyles)
            3 -> staticLinkStylesLambda1Case3(p1 as StaticLinkStyles)
            // Ids 4, 5 and 6 all take a FormStateStylingBlock but call three different functions,
            // so the id, not the argument's type, decides the mapping; for example, classId 5
            // sends a FormStateStylingBlock to formStateStylingBlockLambda1Case5.
            4 -> formStateStylingBlockLambda1Case4(p1 as FormStateStylingBlock)
            5 -> formStateStylingBlockLambda1Case5(p1 as FormStateStylingBlock)
            6 -> formStateStylingBlockLambda1Case6(p1 as FormStateStylingBlock)
            7 -> catalogImageGalleryStylesLambda1Case7(p1 as CatalogImageGalleryStyles)
            8 -> catalogImageGalleryIndicatorStylesLambda1Case8(p1 as CatalogImageGalleryIndicatorStyles)
            9 -> basicStateStylingBlockLambda1Case9(p1 as BasicStateStylingBlock)
            10 -> basicStateStylingBlockLambda1Case10(p1 as BasicStateStylingBlock)
            11 -> basicStateStylingBlockLambda1Case11(p1 as BasicStateStylingBlock)
            12 -> staticLinkStylesLambda1Case12(p1 as StaticLinkStyles)
            13 -> basicStateStylingBlockLambda1Case13(p1 as BasicStateStylingBlock)
            14 -> basicStateStylingBlockLambda1Case14(p1 as BasicStateStylingBlock)
            15 -> basicStateStylingBlockLambda1Case15(p1 as BasicStateStylingBlock)
            16 -> basicStateStylingBlockLambda1Case16(p1 as BasicStateStylingBlock)
            17 -> closeButtonStylesLambda1Case17(p1 as CloseButtonStyles)
            18 -> catalogImageGalleryStylesLambda1Case18(p1 as CatalogImageGalleryStyles)
            19 -> basicStateStylingBlockLambda1Case19(p1 as BasicStateStylingBlock)
            20 -> basicStateStylingBlockLambda1Case20(p1 as BasicStateStylingBlock)
            21 -> basicStateStylingBlockLambda1Case21(p1 as BasicStateStylingBlock)
            22 -> basicStateStylingBlockLambda1Case22(p1 as BasicStateStylingBlock)
            23 -> indicatorStylesLambda1Case23(p1 as IndicatorStyles)
            24 -> basicStateStylingBlockLambda1Case24(p1 as BasicStateStylingBlock)
            25 -> basicStateStylingBlockLambda1Case25(p1 as BasicStateStylingBlock)
            26 -> basicStateStylingBlockLambda1Case26(p1 as BasicStateStylingBlock)
            27 -> closeButtonStylesLambda1Case27(p1 as CloseButtonStyles)
            // The else branch catches every id outside 0..28, including negative ones and 29 or
            // more. It then requires a ToggleButtonStateTriggerStyle, the same input type as id
            // 28, so an unknown id with another model type throws.
            28 -> toggleButtonStateTriggerStyleLambda1Case28(p1 as ToggleButtonStateTriggerStyle)
            else -> toggleButtonStateTriggerStyleLambda1Default(p1 as ToggleButtonStateTriggerStyle)
        }
    }
}

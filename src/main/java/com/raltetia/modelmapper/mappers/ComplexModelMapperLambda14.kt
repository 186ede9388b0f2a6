/*
 * Routes one argument to one of thirty mapping functions chosen by the classId fixed at
 * construction, all behind a single (Any) -> Any? function type. Each branch casts the argument to
 * its expected input type and returns that function's result as Any?. The inputs are mostly
 * network styling models, and several types, such as BasicStateStylingBlock and IndicatorStyles,
 * are shared by many ids that still call distinct functions.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

// Shared function object; classId selects which mapper lambda is invoked.
class ComplexModelMapperLambda14(val classId: Int) : (Any) -> Any? {
    /**
     * Every branch uses a checked `as` cast, so a mismatch between the id and the argument's type
     * raises ClassCastException; the caller is responsible for casting the Any? result.
     */
    override fun invoke(p1: Any): Any? {
        return when(classId) {
            // Ids 0, 16, 21 to 26 and 28 all take a BasicStateStylingBlock but call nine separate
            // functions, so the id alone decides which mapping is applied.
            0 -> basicStateStylingBlockLambda14Case0(p1 as BasicStateStylingBlock)
            1 -> creativeResponseStylesLambda14Case1(p1 as CreativeResponseStyles)
            2 -> dataImageCarouselStylesLambda14Case2(p1 as DataImageCarouselStyles)
            3 -> catalogImageGalleryStylesLambda14Case3(p1 as CatalogImageGalleryStyles)
            4 -> indicatorStylesLambda14Case4(p1 as IndicatorStyles)
            // Id 5 is the only branch whose input is a plain String rather than a styling model;
            // passing a model object here throws.
            5 -> stringLambda14Case5(p1 as String)
            6 -> catalogImageGalleryStylesLambda14Case6(p1 as CatalogImageGalleryStyles)
            7 -> closeButtonStylesLambda14Case7(p1 as CloseButtonStyles)
            8 -> catalogDevicePayButtonStylesLambda14Case8(p1 as CatalogDevicePayButtonStyles)
            9 -> indicatorStylesLambda14Case9(p1 as IndicatorStyles)
            10 -> catalogDevicePayButtonStylesLambda14Case10(p1 as CatalogDevicePayButtonStyles)
            // Ids 11 and 13 both take a ProgressControlStyle, and ids 10 and 8 both take a
            // CatalogDevicePayButtonStyles, each pair calling different functions.
            11 -> progressControlStyleLambda14Case11(p1 as ProgressControlStyle)
            12 -> toggleButtonStateTriggerStyleLambda14Case12(p1 as ToggleButtonStateTriggerStyle)
            13 -> progressControlStyleLambda14Case13(p1 as ProgressControlStyle)
            14 -> dataImageCarouselIndicatorStylesLambda14Case14(p1 as DataImageCarouselIndicatorStyles)
            15 -> catalogResponseButtonStylesLambda14Case15(p1 as CatalogResponseButtonStyles)
            16 -> basicStateStylingBlockLambda14Case16(p1 as BasicStateStylingBlock)
            17 -> progressIndicatorStylesLambda14Case17(p1 as ProgressIndicatorStyles)
            18 -> dataImageCarouselStylesLambda14Case18(p1 as DataImageCarouselStyles)
            19 -> creativeResponseStylesLambda14Case19(p1 as CreativeResponseStyles)
            20 -> indicatorStylesLambda14Case20(p1 as IndicatorStyles)
            21 -> basicStateStylingBlockLambda14Case21(p1 as BasicStateStylingBlock)
            22 -> basicStateStylingBlockLambda14Case22(p1 as BasicStateStylingBlock)
            23 -> basicStateStylingBlockLambda14Case23(p1 as BasicStateStylingBlock)
            24 -> basicStateStylingBlockLambda14Case24(p1 as BasicStateStylingBlock)
            25 -> basicStateStylingBlockLambda14Case25(p1 as BasicStateStylingBlock)
            26 -> basicStateStylingBlockLambda14Case26(p1 as BasicStateStylingBlock)
            27 -> catalogResponseButtonStylesLambda14Case27(p1 as CatalogResponseButtonStyles)
            // Ids outside 0..28 fall through to the else branch, which expects
            // DataImageCarouselIndicatorStyles, the same input type as id 14.
            28 -> basicStateStylingBlockLambda14Case28(p1 as BasicStateStylingBlock)
            else -> dataImageCarouselIndicatorStylesLambda14Default(p1 as DataImageCarouselIndicatorStyles)
        }
    }
}

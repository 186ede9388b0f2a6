/*
 * Routes one argument to one of thirty mapping functions, chosen by the classId given at
 * construction, behind a single (Any) -> Any? function type. Each branch casts the argument to the
 * styling model that its target expects and passes back whatever that target returns. Most ids
 * take a BasicStateStylingBlock, so the id and not the input type separates those mappings.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDropdownStyles
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.StaticLinkStyles
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

// Shared function object; classId selects which mapper lambda is invoked.
class ComplexModelMapperLambda11(val classId: Int) : (Any) -> Any? {
    /**
     * A checked `as` cast in every branch throws ClassCastException when the argument does not
     * match the type that the selected id expects; the Any? result must be cast by the caller.
     */
    override fun invoke(p1: Any): Any? {
        return when(classId) {
            // Ids 0 to 6 all accept a BasicStateStylingBlock yet call seven separate functions;
            // for example, classId 3 routes to basicStateStylingBlockLambda11Case3.
            0 -> basicStateStylingBlockLambda11Case0(p1 as BasicStateStylingBlock)
            1 -> basicStateStylingBlockLambda11Case1(p1 as BasicStateStylingBlock)
            2 -> basicStateStylingBlockLambda11Case2(p1 as BasicStateStylingBlock)
            3 -> basicStateStylingBlockLambda11Case3(p1 as BasicStateStylingBlock)
            4 -> basicStateStylingBlockLambda11Case4(p1 as BasicStateStylingBlock)
            5 -> basicStateStylingBlockLambda11Case5(p1 as BasicStateStylingBlock)
            6 -> basicStateStylingBlockLambda11Case6(p1 as BasicStateStylingBlock)
            7 -> catalogDropdownStylesLambda11Case7(p1 as CatalogDropdownStyles)
            8 -> toggleButtonStateTriggerStyleLambda11Case8(p1 as ToggleButtonStateTriggerStyle)
            9 -> staticLinkStylesLambda11Case9(p1 as StaticLinkStyles)
            10 -> staticLinkStylesLambda11Case10(p1 as StaticLinkStyles)
            11 -> basicStateStylingBlockLambda11Case11(p1 as BasicStateStylingBlock)
            12 -> basicStateStylingBlockLambda11Case12(p1 as BasicStateStylingBlock)
            13 -> basicStateStylingBlockLambda11Case13(p1 as BasicStateStylingBlock)
            14 -> basicStateStylingBlockLambda11Case14(p1 as BasicStateStylingBlock)
            15 -> basicStateStylingBlockLambda11Case15(p1 as BasicStateStylingBlock)
            16 -> basicStateStylingBlockLambda11Case16(p1 as BasicStateStylingBlock)
            17 -> basicStateStylingBlockLambda11Case17(p1 as BasicStateStylingBlock)
            18 -> basicStateStylingBlockLambda11Case18(p1 as BasicStateStylingBlock)
            // Id 19 takes IndicatorStyles, the same input type as the fallback branch, but it
            // calls a different function.
            19 -> indicatorStylesLambda11Case19(p1 as IndicatorStyles)
            20 -> basicStateStylingBlockLambda11Case20(p1 as BasicStateStylingBlock)
            21 -> basicStateStylingBlockLambda11Case21(p1 as BasicStateStylingBlock)
            22 -> basicStateStylingBlockLambda11Case22(p1 as BasicStateStylingBlock)
            23 -> basicStateStylingBlockLambda11Case23(p1 as BasicStateStylingBlock)
            24 -> basicStateStylingBlockLambda11Case24(p1 as BasicStateStylingBlock)
            25 -> basicStateStylingBlockLambda11Case25(p1 as BasicStateStylingBlock)
            26 -> basicStateStylingBlockLambda11Case26(p1 as BasicStateStylingBlock)
            27 -> basicStateStylingBlockLambda11Case27(p1 as BasicStateStylingBlock)
            // Any id outside 0..28, such as -1 or 40, reaches the else branch, which expects
            // IndicatorStyles and throws for any other type.
            28 -> progressIndicatorStylesLambda11Case28(p1 as ProgressIndicatorStyles)
            else -> indicatorStylesLambda11Default(p1 as IndicatorStyles)
        }
    }
}

/*
 * Wraps thirty style functions behind one untyped Function1 entry point, where the classId fixed
 * at construction selects the lambda4Case function that each call reaches. invoke narrows the Any?
 * argument by an unchecked-at-compile-time cast and hands back that function's result as Any?, so
 * correctness depends on the creator pairing each id with the matching style type.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonStyles
import com.raltetia.network.model.CatalogDropdownStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

// Shared function object; classId picks which of the mapper's style lambdas runs.
class ComplexModelMapperLambda4(val classId: Int) : Function1<Any?, Any?> {
  /**
   * One branch runs per call. For example, classId 16 casts p1 to IndicatorStyles and returns
   * lambda4Case16's result. A null or mistyped p1 throws at the cast.
   */
  public override operator fun invoke(p1: Any?): Any? = when (classId) {
      0 -> lambda4Case0(p1 as CatalogImageGalleryIndicatorStyles)
      1 -> lambda4Case1(p1 as CatalogImageGalleryStyles)
      2 -> lambda4Case2(p1 as ToggleButtonStateTriggerStyle)
      3 -> lambda4Case3(p1 as DataImageCarouselStyles)
      4 -> lambda4Case4(p1 as CatalogDropdownStyles)
      5 -> lambda4Case5(p1 as CatalogDevicePayButtonStyles)
      6 -> lambda4Case6(p1 as CatalogDevicePayButtonStyles)
      // Ids 7 through 13, and also 17, 18, 20 to 24, 27 and 28, all expect a
      // BasicStateStylingBlock, which is the most common argument type here.
      7 -> lambda4Case7(p1 as BasicStateStylingBlock)
      8 -> lambda4Case8(p1 as BasicStateStylingBlock)
      9 -> lambda4Case9(p1 as BasicStateStylingBlock)
      10 -> lambda4Case10(p1 as BasicStateStylingBlock)
      11 -> lambda4Case11(p1 as BasicStateStylingBlock)
      12 -> lambda4Case12(p1 as BasicStateStylingBlock)
      13 -> lambda4Case13(p1 as BasicStateStylingBlock)
      14 -> lambda4Case14(p1 as DataImageCarouselIndicatorStyles)
      15 -> lambda4Case15(p1 as DataImageCarouselStyles)
      16 -> lambda4Case16(p1 as IndicatorStyles)
      17 -> lambda4Case17(p1 as BasicStateStylingBlock)
      18 -> lambda4Case18(p1 as BasicStateStylingBlock)
      19 -> lambda4Case19(p1 as ToggleButtonStateTriggerStyle)
      20 -> lambda4Case20(p1 as BasicStateStylingBlock)
      21 -> lambda4Case21(p1 as BasicStateStylingBlock)
      22 -> lambda4Case22(p1 as BasicStateStylingBlock)
      23 -> lambda4Case23(p1 as BasicStateStylingBlock)
      24 -> lambda4Case24(p1 as BasicStateStylingBlock)
      25 -> lambda4Case25(p1 as ProgressIndicatorStyles)
      26 -> lambda4Case26(p1 as CatalogImageGalleryStyles)
      27 -> lambda4Case27(p1 as BasicStateStylingBlock)
      // classId values below 0 or above 28 all land in the else branch, which also casts to
      // BasicStateStylingBlock.
      28 -> lambda4Case28(p1 as BasicStateStylingBlock)
      else -> lambda4Case29(p1 as BasicStateStylingBlock)
  }
}

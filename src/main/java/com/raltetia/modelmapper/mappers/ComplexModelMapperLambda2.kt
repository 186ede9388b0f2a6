/*
 * Adapts thirty typed style functions to the single Function1<Any?, Any?> shape, with the
 * constructor's classId fixing which lambda2Case function an instance calls. The argument is cast
 * to that function's parameter type, and its result is returned without any further typing, so a
 * caller that mixes up id and argument type gets an exception at the cast, not a wrong result.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDropdownStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.StaticLinkStyles
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

// Shared function object; classId picks which of the mapper's style lambdas runs.
class ComplexModelMapperLambda2(val classId: Int) : Function1<Any?, Any?> {
  /**
   * classId is read on every call, yet it is immutable, so repeated calls on one instance always
   * take the same branch. For example, classId 9 expects a ProgressIndicatorStyles.
   */
  public override operator fun invoke(p1: Any?): Any? = when (classId) {
      0 -> lambda2Case0(p1 as DataImageCarouselIndicatorStyles)
      1 -> lambda2Case1(p1 as CloseButtonStyles)
      2 -> lambda2Case2(p1 as ToggleButtonStateTriggerStyle)
      3 -> lambda2Case3(p1 as ToggleButtonStateTriggerStyle)
      4 -> lambda2Case4(p1 as CatalogDropdownStyles)
      5 -> lambda2Case5(p1 as StaticLinkStyles)
      6 -> lambda2Case6(p1 as CatalogImageGalleryStyles)
      7 -> lambda2Case7(p1 as CatalogImageGalleryStyles)
      8 -> lambda2Case8(p1 as CatalogImageGalleryStyles)
      9 -> lambda2Case9(p1 as ProgressIndicatorStyles)
      10 -> lambda2Case10(p1 as CatalogImageGalleryIndicatorStyles)
      11 -> lambda2Case11(p1 as CatalogImageGalleryStyles)
      12 -> lambda2Case12(p1 as ProgressIndicatorStyles)
      13 -> lambda2Case13(p1 as ProgressIndicatorStyles)
      // Ids 14 through 21 all take a BasicStateStylingBlock, so changing an id in this range keeps
      // the argument type the same but calls a different case function.
      14 -> lambda2Case14(p1 as BasicStateStylingBlock)
      15 -> lambda2Case15(p1 as BasicStateStylingBlock)
      16 -> lambda2Case16(p1 as BasicStateStylingBlock)
      17 -> lambda2Case17(p1 as BasicStateStylingBlock)
      18 -> lambda2Case18(p1 as BasicStateStylingBlock)
      19 -> lambda2Case19(p1 as BasicStateStylingBlock)
      20 -> lambda2Case20(p1 as BasicStateStylingBlock)
      21 -> lambda2Case21(p1 as BasicStateStylingBlock)
      22 -> lambda2Case22(p1 as CatalogImageGalleryStyles)
      23 -> lambda2Case23(p1 as CatalogImageGalleryStyles)
      24 -> lambda2Case24(p1 as ToggleButtonStateTriggerStyle)
      25 -> lambda2Case25(p1 as CatalogImageGalleryStyles)
      26 -> lambda2Case26(p1 as CatalogResponseButtonStyles)
      27 -> lambda2Case27(p1 as ProgressControlStyle)
      // Any unmatched classId, 29 or higher or negative, falls through to lambda2Case29 and needs
      // a CatalogImageGalleryStyles, unlike the BasicStateStylingBlock default of the other
      // dispatchers.
      28 -> lambda2Case28(p1 as ProgressControlStyle)
      else -> lambda2Case29(p1 as CatalogImageGalleryStyles)
  }
}

/*
 * Routes one generic call to one of thirty style functions, chosen by the classId given at
 * construction. Since classId never changes, each instance always reaches the same lambda16Case
 * function. invoke casts its one argument to that function's parameter type and passes back the
 * result untyped as Any?, so callers must pair every classId with an argument of the matching
 * style type.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonStyles
import com.raltetia.network.model.CatalogDropdownStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.ProgressIndicatorStyles
import com.raltetia.network.model.StaticLinkStyles

// Shared function object; classId picks which of the mapper's style lambdas runs.
class ComplexModelMapperLambda16(val classId: Int) : Function1<Any?, Any?> {
  /**
   * Each call runs exactly one branch. For example, classId 5 casts p1 to CatalogDropdownStyles
   * and returns whatever lambda16Case5 returns. A p1 of another type, or null, makes the cast
   * throw before any case function runs.
   */
  public override operator fun invoke(p1: Any?): Any? = when (classId) {
      0 -> lambda16Case0(p1 as CatalogResponseButtonStyles)
      1 -> lambda16Case1(p1 as BasicStateStylingBlock)
      2 -> lambda16Case2(p1 as DataImageCarouselIndicatorStyles)
      3 -> lambda16Case3(p1 as CatalogImageGalleryStyles)
      4 -> lambda16Case4(p1 as DataImageCarouselStyles)
      5 -> lambda16Case5(p1 as CatalogDropdownStyles)
      6 -> lambda16Case6(p1 as CatalogImageGalleryStyles)
      7 -> lambda16Case7(p1 as DataImageCarouselStyles)
      8 -> lambda16Case8(p1 as DataImageCarouselStyles)
      9 -> lambda16Case9(p1 as ProgressIndicatorStyles)
      10 -> lambda16Case10(p1 as CatalogImageGalleryStyles)
      11 -> lambda16Case11(p1 as CatalogDevicePayButtonStyles)
      12 -> lambda16Case12(p1 as CloseButtonStyles)
      13 -> lambda16Case13(p1 as CloseButtonStyles)
      14 -> lambda16Case14(p1 as CatalogResponseButtonStyles)
      15 -> lambda16Case15(p1 as CreativeResponseStyles)
      // Several ids share an argument type, such as CatalogImageGalleryStyles at 3, 6, 10 and 16,
      // so the argument's type alone does not show which case ran; only classId does.
      16 -> lambda16Case16(p1 as CatalogImageGalleryStyles)
      17 -> lambda16Case17(p1 as ProgressControlStyle)
      18 -> lambda16Case18(p1 as StaticLinkStyles)
      19 -> lambda16Case19(p1 as CatalogResponseButtonStyles)
      20 -> lambda16Case20(p1 as CreativeResponseStyles)
      21 -> lambda16Case21(p1 as IndicatorStyles)
      22 -> lambda16Case22(p1 as CatalogImageGalleryIndicatorStyles)
      23 -> lambda16Case23(p1 as CatalogImageGalleryIndicatorStyles)
      24 -> lambda16Case24(p1 as BasicStateStylingBlock)
      25 -> lambda16Case25(p1 as BasicStateStylingBlock)
      26 -> lambda16Case26(p1 as BasicStateStylingBlock)
      27 -> lambda16Case27(p1 as BasicStateStylingBlock)
      // Every classId outside 0 to 28, including negative values and anything from 29 up, reaches
      // the else branch and needs a BasicStateStylingBlock.
      28 -> lambda16Case28(p1 as BasicStateStylingBlock)
      else -> lambda16Case29(p1 as BasicStateStylingBlock)
  }
}

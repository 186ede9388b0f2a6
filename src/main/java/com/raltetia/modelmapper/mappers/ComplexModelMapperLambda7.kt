/*
 * Puts thirty mapping functions for style models behind one Function1<Any, Any> class, and a
 * single integer id given at construction picks which one runs. invoke casts its Any argument to
 * the type the chosen function takes, calls that function and returns its result as Any. Callers
 * must therefore pass the input type that matches the id and cast the result back themselves.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.ProgressControlStyle

public class ComplexModelMapperLambda7 : Function1<Any, Any> {
  /**
   * Set once in the constructor and never changed, so an instance always dispatches to the same
   * function; ids 0 through 28 are matched explicitly.
   */
  public val classId: Int

  public constructor(classId: Int) {
    this.classId = classId
  }

  // Dispatches to the mapper lambda selected by classId; any unknown id falls through to the last one.
  public override fun invoke(p1: Any): Any = if (classId == 0) r8LambdaYxvQ2XKjSyon0WovDDzAK365GCE(p1 as
      ProgressControlStyle) else if (classId == 1) r8LambdaPRbo68Y1xXF35cmxAKevvk0dd5Q(p1 as
      BasicStateStylingBlock) else if (classId == 2) r8LambdaBuE1099xJbmfRlVPnJ76_HshiRY(p1 as
      BasicStateStylingBlock) else if (classId == 3) r8LambdaRb20Jhy5Mo_Cl2w1BQYjXE9EBG0(p1 as
      CatalogImageGalleryIndicatorStyles) else if (classId == 4)
      /**
       * The cast runs before the call, so a value of the wrong type fails with ClassCastException
       * and never reaches the mapper, for example a BasicStateStylingBlock passed with classId 4.
       */
      r8Lambda0m2CVKFdEVfEcIQckWWjURYd4fw(p1 as ProgressControlStyle) else if (classId == 5)
      /**
       * Ids 3 and 5 both take CatalogImageGalleryIndicatorStyles, and ids 0 and 4 both take
       * ProgressControlStyle, so the input type alone does not decide which function runs; the id
       * does.
       */
      r8LambdaXGOAW9eATYihXstk5I2hl5FnPrk(p1 as CatalogImageGalleryIndicatorStyles) else if
      (classId == 6) r8LambdaKpPifx0B4eHezdlWRzusx8ADBY4(p1 as CatalogDevicePayButtonStyles) else
      if (classId == 7) r8LambdaEKO8nCamHYrQ0DMBlDeXpGt_ZOc(p1 as CatalogResponseButtonStyles) else
      if (classId == 8) r8LambdaVnarMaQPfPEBKCvFq1HFtVInJyA(p1 as CatalogImageGalleryStyles) else
      if (classId == 9) r8LambdaKr28yUXQTWiK4yK3pKTV9DrU2E4(p1 as CatalogResponseButtonStyles) else
      if (classId == 10) r8LambdaTAq_feI_HlMJmGvEFeIpr25bCk4(p1 as BasicStateStylingBlock) else if
      (classId == 11) r8LambdaOTpAIIUFg2tOSRV7FbHSE_3zQmQ(p1 as BasicStateStylingBlock) else if
      (classId == 12) r8LambdaSmYXNDxL_eta8IrkI_rZstY0xOE(p1 as BasicStateStylingBlock) else if
      (classId == 13) r8Lambda7bnfNbwoDquiwafZNZDLZ5QU33A(p1 as BasicStateStylingBlock) else if
      (classId == 14) r8LambdaA2E0tA5AKpRqgKYMPfwSUCsJl_Y(p1 as BasicStateStylingBlock) else if
      (classId == 15) r8LambdaPcPjGeeRVA84f79LA_Z2larUw5g(p1 as BasicStateStylingBlock) else if
      (classId == 16) r8LambdaPsBbHtvIDRuDnnmYivrWYDkDaW0(p1 as BasicStateStylingBlock) else if
      (classId == 17) r8LambdaMMLd_aB8EJM6ay0DvqfMDS6M4fA(p1 as BasicStateStylingBlock) else if
      (classId == 18) r8Lambda_NELRVl5unmHK1v7KP6tzAk_kfw(p1 as BasicStateStylingBlock) else if
      (classId == 19) r8Lambda0ra2_yp0WZzhcgum6YnCx13ZnpI(p1 as
      DataImageCarouselIndicatorStyles) else if (classId == 20)
      /**
       * From id 20 on, every branch takes BasicStateStylingBlock, as do ids 1, 2 and 10 to 18.
       */
      r8LambdaF9wqYuURTWcCm6LHt587a5TQdUc(p1 as BasicStateStylingBlock) else if (classId == 21)
      r8LambdaCxg4atWAY0tnZlTxqzOS1nlmbfY(p1 as BasicStateStylingBlock) else if (classId == 22)
      r8LambdaM6_7iupFa7sXQibJXfZ5Irf_PhM(p1 as BasicStateStylingBlock) else if (classId == 23)
      r8LambdaMjUQhVyDbqzAkwMPt_2E9rG7EJw(p1 as BasicStateStylingBlock) else if (classId == 24)
      r8LambdaOu3i7tjRrGMrFzUOgdPlR3vTsqM(p1 as BasicStateStylingBlock) else if (classId == 25)
      r8LambdaCW_uRzblcayiO7z7MSdICOcntH0(p1 as BasicStateStylingBlock) else if (classId == 26)
      r8LambdaHAC5BPSMWYykn2sCKyXXdc1uzI4(p1 as BasicStateStylingBlock) else if (classId == 27)
      r8LambdaKjM1f_HqQwu86UFYCCvSJGBtVSw(p1 as BasicStateStylingBlock) else if (classId == 28)
      /**
       * The tests run in order, so id 28 matches on the 29th comparison; 29, -1 or any other
       * unlisted id fails every test and lands here, where its input is cast to
       * BasicStateStylingBlock.
       */
      r8LambdaUNYBd6jdjJXiC_vxW38JFWLkMk4(p1 as BasicStateStylingBlock) else
      r8LambdaFkWE5BzPc9Ze6DVpWLn99oYGRz8(p1 as BasicStateStylingBlock)
}

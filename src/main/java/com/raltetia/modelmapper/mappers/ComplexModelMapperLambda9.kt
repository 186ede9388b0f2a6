/*
 * Bundles thirty layout and collection style mappers behind one Function1<Any, Any> class, and an
 * integer id fixed at construction chooses among them. invoke casts its Any argument to the type
 * the selected mapper takes, calls that mapper and returns its result as Any. Callers must
 * therefore pair each id with the right input type and cast the result themselves.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogCombinedCollectionStyles
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.RowStyle
import com.raltetia.network.model.ZStackStyle

public class ComplexModelMapperLambda9 : Function1<Any, Any> {
  /**
   * Immutable after construction; it alone decides which mapper runs.
   */
  public val classId: Int

  /**
   * Nothing checks the range here: any Int is accepted, and an id outside 0 to 28 only shows its
   * effect later, in invoke, by reaching the last branch.
   */
  public constructor(classId: Int) {
    this.classId = classId
  }

  // Dispatches to the mapper lambda selected by classId; any unknown id falls through to the last one.
  public override fun invoke(p1: Any): Any = if (classId == 0)
      r8Lambda8X_E2BfKfheKIQg0U37FVnwskwM(p1 as BasicStateStylingBlock) else if (classId == 1)
      r8LambdaEZk2CLTO0W96Pe_ONsT4cE2EYok(p1 as BasicStateStylingBlock) else if (classId == 2)
      /**
       * ZStackStyle is taken by ids 2, 14 and 20, ColumnStyle by ids 3, 15 and 18, and
       * CatalogStackedCollectionStyles by ids 4, 16 and 19, so the same input type goes through a
       * different function depending on the id.
       */
      r8LambdaQfa10MQIuHws5wxuOW9csioACWI(p1 as ZStackStyle) else if (classId == 3)
      r8Lambda0MyEuusQy_unqhYZQNsgDwjE5_o(p1 as ColumnStyle) else if (classId == 4)
      r8LambdaANYgAb_dt3s_AdNXWAYQ6RaM_64(p1 as CatalogStackedCollectionStyles) else if (classId ==
      5) r8LambdaTakYUcmtbvqNcqH2i7MDHfw7N3k(p1 as BasicStateStylingBlock) else if (classId == 6)
      r8LambdaY0AexFLUxLBMI9fZdphY6Yh9jAc(p1 as BasicStateStylingBlock) else if (classId == 7)
      r8LambdaWiPehjS541rQwSzTCVRqJXw0sDM(p1 as BasicStateStylingBlock) else if (classId == 8)
      r8LambdaWIzLEDOCf8b11lKPObc8ZzL7W6k(p1 as BasicStateStylingBlock) else if (classId == 9)
      r8LambdaOvVWUziHLnHjyOwpwcez_TNKcsw(p1 as BasicStateStylingBlock) else if (classId == 10)
      r8LambdaEIW5yIlzYN5HlJJ8VZTTtEQMHqI(p1 as BasicStateStylingBlock) else if (classId == 11)
      r8LambdaKVPuR9fzRgWcvi_LGDfE1O_BsSM(p1 as BasicStateStylingBlock) else if (classId == 12)
      r8LambdaJUS6hkt7rPsq_FZV_SEAfL9KKUk(p1 as BasicStateStylingBlock) else if (classId == 13)
      /**
       * Id 13 is the only branch that accepts CatalogCombinedCollectionStyles, and id 17 further
       * down is the only one that accepts RowStyle.
       */
      r8LambdaLqQvWdjk9M64jE7_RpTQj_HfGTw(p1 as CatalogCombinedCollectionStyles) else if (classId ==
      14) r8LambdaBmePneCskSBxgVmgJeCWmpkFLOs(p1 as ZStackStyle) else if (classId == 15)
      r8LambdaZ_1EJHix5RSdTWW9_nUAJVdVNoY(p1 as ColumnStyle) else if (classId == 16)
      r8LambdaPokX7L7AW5sTCoVTqoR0XnbEDZo(p1 as CatalogStackedCollectionStyles) else if (classId ==
      17) r8Lambda02qzpLizmVD0gR_2TpLEDcHLk70(p1 as RowStyle) else if (classId == 18)
      r8LambdaCMUdCPbpU5IukfB1kZ9lg12kaHI(p1 as ColumnStyle) else if (classId == 19)
      r8LambdaQTMGIYP4rBnFLoROOQkVSxKCSUg(p1 as CatalogStackedCollectionStyles) else if (classId ==
      20) r8LambdaE9pNMCu07JwGmZjphXdNp_NM4xw(p1 as ZStackStyle) else if (classId == 21)
      /**
       * Ids 21 to 28, like ids 0, 1 and 5 to 12, take BasicStateStylingBlock; with these ids, a
       * value of any other type fails its cast with ClassCastException.
       */
      r8Lambda0_c5PUfyaE3ImG5GTCyVUBAgC3I(p1 as BasicStateStylingBlock) else if (classId == 22)
      r8LambdaPBylH2Vhj9nBD7cmfShnW8Mw5oA(p1 as BasicStateStylingBlock) else if (classId == 23)
      r8LambdaYmOH437ZY7SYuXy_U0GgcO0ZEZY(p1 as BasicStateStylingBlock) else if (classId == 24)
      r8LambdaLfO04_M9FGbxMWapDIAJmhaD8X4(p1 as BasicStateStylingBlock) else if (classId == 25)
      r8Lambda7Zaw_L4zjaez9D1EOaQJTgLhvco(p1 as BasicStateStylingBlock) else if (classId == 26)
      r8Lambda8dczAC32gxgHIcdoKn4XVt8KOuo(p1 as BasicStateStylingBlock) else if (classId == 27)
      r8LambdaEDKahvlcuTM_aqJjdV5pjNflGZ0(p1 as BasicStateStylingBlock) else if (classId == 28)
      /**
       * Each failed comparison moves one branch down, so id 28 matches only after every earlier
       * test; 29, -1 or any other unlisted id ends here, where its input is cast to
       * BasicStateStylingBlock.
       */
      r8LambdaHg6EWXJdPXt4vVDEVVDQaTsBqBo(p1 as BasicStateStylingBlock) else
      r8LambdaTSfo3Qf_mpPxUgp_Wvlo1uUBTuY(p1 as BasicStateStylingBlock)
}

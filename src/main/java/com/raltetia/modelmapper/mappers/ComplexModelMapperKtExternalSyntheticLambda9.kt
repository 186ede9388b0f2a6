/*
 * Turns one untyped argument into a call to one of thirty mapper functions for block, stack,
 * column, row and collection styles, chosen by the immutable classId. An instance always takes the
 * same branch, and the argument is returned mapped but typed as Any?. The caller must pair each
 * classId with an argument of the type that branch casts to, because the when gives no fallback
 * for a mismatched type.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogCombinedCollectionStyles
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.RowStyle
import com.raltetia.network.model.ZStackStyle

// Shared function object; classId selects which mapper function is invoked.
class ComplexModelMapperKtExternalSyntheticLambda9(
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * Exactly one branch runs per call. A mismatched or null argument fails its branch's cast and
     * throws, and no other branch is tried.
     */
    override fun invoke(structures: Any?): Any? = when (classId) {
        0 -> r8lambda_8X_E2BfKfheKIQg0U37FVnwskwM(structures as BasicStateStylingBlock)
        1 -> r8lambda_KjM1f_HqQwu86UFYCCvSJGBtVSw(structures as BasicStateStylingBlock)
        2 -> r8lambda_uNYBd6jdjJXiC_vxW38JFWLkMk4(structures as BasicStateStylingBlock)
        3 -> r8lambda_FkWE5BzPc9Ze6DVpWLn99oYGRz8(structures as BasicStateStylingBlock)
        4 -> r8lambda_eZk2CLTO0W96Pe_ONsT4cE2EYok(structures as BasicStateStylingBlock)
        // ZStackStyle is accepted under ids 5, 17 and 23, each leading to a separate function.
        // Swapping one of these ids for another changes the mapping even though the cast still
        // succeeds.
        5 -> r8lambda_Qfa10MQIuHws5wxuOW9csioACWI(structures as ZStackStyle)
        6 -> r8lambda_0MyEuusQy_unqhYZQNsgDwjE5_o(structures as ColumnStyle)
        7 -> r8lambda_aNYgAb_dt3s_AdNXWAYQ6RaM_64(structures as CatalogStackedCollectionStyles)
        8 -> r8lambda_TakYUcmtbvqNcqH2i7MDHfw7N3k(structures as BasicStateStylingBlock)
        9 -> r8lambda_y0AexFLUxLBMI9fZdphY6Yh9jAc(structures as BasicStateStylingBlock)
        10 -> r8lambda_wiPehjS541rQwSzTCVRqJXw0sDM(structures as BasicStateStylingBlock)
        11 -> r8lambda_WIzLEDOCf8b11lKPObc8ZzL7W6k(structures as BasicStateStylingBlock)
        12 -> r8lambda_OvVWUziHLnHjyOwpwcez_TNKcsw(structures as BasicStateStylingBlock)
        13 -> r8lambda_eIW5yIlzYN5HlJJ8VZTTtEQMHqI(structures as BasicStateStylingBlock)
        14 -> r8lambda_kVPuR9fzRgWcvi_LGDfE1O_BsSM(structures as BasicStateStylingBlock)
        15 -> r8lambda_jUS6hkt7rPsq_FZV_SEAfL9KKUk(structures as BasicStateStylingBlock)
        // Id 16 is the only branch in this object that accepts a CatalogCombinedCollectionStyles.
        // Any other id given that object throws on its cast.
        16 -> r8lambda_lqQvWdjk9M64jE7_RpTQj_HfGTw(structures as CatalogCombinedCollectionStyles)
        17 -> r8lambda_bmePneCskSBxgVmgJeCWmpkFLOs(structures as ZStackStyle)
        18 -> r8lambda_Z_1EJHix5RSdTWW9_nUAJVdVNoY(structures as ColumnStyle)
        19 -> r8lambda_PokX7L7AW5sTCoVTqoR0XnbEDZo(structures as CatalogStackedCollectionStyles)
        // Id 20 is the only RowStyle branch here. A RowStyle passed with id 21 fails the
        // ColumnStyle cast.
        20 -> r8lambda_02qzpLizmVD0gR_2TpLEDcHLk70(structures as RowStyle)
        21 -> r8lambda_cMUdCPbpU5IukfB1kZ9lg12kaHI(structures as ColumnStyle)
        22 -> r8lambda_qTMGIYP4rBnFLoROOQkVSxKCSUg(structures as CatalogStackedCollectionStyles)
        23 -> r8lambda_E9pNMCu07JwGmZjphXdNp_NM4xw(structures as ZStackStyle)
        24 -> r8lambda_0_c5PUfyaE3ImG5GTCyVUBAgC3I(structures as BasicStateStylingBlock)
        25 -> r8lambda_PBylH2Vhj9nBD7cmfShnW8Mw5oA(structures as BasicStateStylingBlock)
        26 -> r8lambda_ymOH437ZY7SYuXy_U0GgcO0ZEZY(structures as BasicStateStylingBlock)
        27 -> r8lambda_lfO04_M9FGbxMWapDIAJmhaD8X4(structures as BasicStateStylingBlock)
        // Any classId past 28 or below 0, such as 30, goes to the else branch and is handled as
        // BasicStateStylingBlock.
        28 -> r8lambda_7Zaw_L4zjaez9D1EOaQJTgLhvco(structures as BasicStateStylingBlock)
        else -> r8lambda_8dczAC32gxgHIcdoKn4XVt8KOuo(structures as BasicStateStylingBlock)
    }
}

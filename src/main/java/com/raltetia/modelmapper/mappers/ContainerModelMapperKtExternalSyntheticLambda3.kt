/*
 * Maps container styling values by sending one untyped argument to one of thirty functions, picked
 * by the classId set when the object is built. The id never changes afterwards, so one object
 * always calls the same function. Each invocation casts the argument to the type of its branch and
 * returns that function's result as Any?. A wrong type for the id throws rather than being
 * skipped.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogCombinedCollectionStyles
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.RowStyle
import com.raltetia.network.model.ZStackStyle

// Shared function object; classId selects which mapper function is invoked.
class ContainerModelMapperKtExternalSyntheticLambda3(
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * No branch checks the type before casting. classId 10 with a ColumnStyle argument throws a
     * ClassCastException, and a null argument throws for every id.
     */
    override fun invoke(it: Any?): Any? = when (classId) {
        0 -> r8lambda_ZlBHiBlr04Jm7HorJwpMcYQY3NA(it as BasicStateStylingBlock)
        1 -> r8lambda_eDKahvlcuTM_aqJjdV5pjNflGZ0(it as BasicStateStylingBlock)
        2 -> r8lambda_hg6EWXJdPXt4vVDEVVDQaTsBqBo(it as BasicStateStylingBlock)
        3 -> r8lambda_tSfo3Qf_mpPxUgp_Wvlo1uUBTuY(it as BasicStateStylingBlock)
        4 -> r8lambda_kE7t1DKw_QnAEyDL3FF5xd2nyUQ(it as BasicStateStylingBlock)
        5 -> r8lambda_aR1lDezox93_Jgg__bjvaWla3wg(it as BasicStateStylingBlock)
        6 -> r8lambda_teCSjytAAd33p7dYD7nHdtWvrRo(it as BasicStateStylingBlock)
        7 -> r8lambda_d5SGvT4fa__LGXZ2yIP3LXJv2Yg(it as BasicStateStylingBlock)
        8 -> r8lambda_YLo1oYlKlgV_Txe585uEyHNnAh4(it as BasicStateStylingBlock)
        9 -> r8lambda__7PiAlleADrieUkZNg__OfC3Z3g(it as BasicStateStylingBlock)
        // RowStyle appears under ids 10, 14, 23 and 28. Each calls a different function, so two
        // callers with the same RowStyle get different results depending only on their id.
        10 -> r8lambda_ACmi5sDck5uriPIfF4uEaIY1ZRs(it as RowStyle)
        // Ids 11 and 12 both take a CatalogCombinedCollectionStyles yet route to different
        // functions, so neighbouring ids are not interchangeable.
        11 -> r8lambda_q34TBdCPdOx_NlLoOEFaAfUtN_w(it as CatalogCombinedCollectionStyles)
        12 -> r8lambda_AX7ne3H2oL8LH2p2MwRwrnKB9P0(it as CatalogCombinedCollectionStyles)
        13 -> r8lambda_uj3j1I9N_Da_wc9QjEuaPDOwbqs(it as CatalogStackedCollectionStyles)
        14 -> r8lambda_wyXfMtScPkZ6yZNVbg5o6EDK21I(it as RowStyle)
        15 -> r8lambda_1sPM5MhGTXYHlYY60ovfDqxdPJE(it as BasicStateStylingBlock)
        16 -> r8lambda__C9wzq7wbXaxkFCRTgsnKBKXN1c(it as BasicStateStylingBlock)
        17 -> r8lambda_xWWrqRI2NPB636y9yERouK1U4P0(it as BasicStateStylingBlock)
        18 -> r8lambda_Xnk_boOKNjRfPykdOZP_fObzCts(it as BasicStateStylingBlock)
        19 -> r8lambda_GQ_eAvngmwGfeeONYvdis5SWxqo(it as BasicStateStylingBlock)
        20 -> r8lambda_reB5UTJcbv4TQWzIJzF6LVHuOgc(it as BasicStateStylingBlock)
        21 -> r8lambda_XN8Hb7YTcr21jGCggBs1hYSPf0Y(it as BasicStateStylingBlock)
        22 -> r8lambda_lulUpNP_qScidFzI_oE_mUwBXG4(it as BasicStateStylingBlock)
        23 -> r8lambda_LrjhWTTA6fquHnkh4TV21vZ6qTU(it as RowStyle)
        24 -> r8lambda_bmVSB2284ktazsFcM_PwF16KgzA(it as ColumnStyle)
        25 -> r8lambda_gAppivEejj9SZxzxnmKfpkSRiXA(it as CatalogCombinedCollectionStyles)
        26 -> r8lambda_QA_waneDoerPkvrG9NkQBjfazs4(it as CatalogStackedCollectionStyles)
        27 -> r8lambda_AzfUciH65E_3irbqLieCtmZpMIo(it as ZStackStyle)
        // Ids above 28 and negative ids are not rejected. They reach the else branch and need a
        // BasicStateStylingBlock.
        28 -> r8lambda_LMjmv4X6ksY6l3VtOVwhiupAXkY(it as RowStyle)
        else -> r8lambda_1_8c2g9WagfbhL8n1Zyuy_G_zMo(it as BasicStateStylingBlock)
    }
}

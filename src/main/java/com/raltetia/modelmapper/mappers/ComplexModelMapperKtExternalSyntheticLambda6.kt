/*
 * Dispatches a single untyped argument to one of thirty mapper functions, picked by the integer
 * classId fixed at construction. Because classId is a val, an instance follows the same branch for
 * its whole life, so a different target function needs a different instance. Each call casts the
 * argument to the style type its branch expects, calls that function and returns the result as
 * Any?, so matching classId to the argument's real type is up to the caller.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonStyles
import com.raltetia.network.model.CatalogImageGalleryIndicatorStyles
import com.raltetia.network.model.CatalogImageGalleryStyles
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.ProgressControlStyle

// Shared function object; classId selects which mapper function is invoked.
class ComplexModelMapperKtExternalSyntheticLambda6(
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * The cast happens only inside the chosen branch, so a wrong pairing of classId and argument
     * type throws a ClassCastException at call time. A null argument also makes the cast throw,
     * since every target type here is non-nullable. Nothing is caught, so either exception reaches
     * the caller.
     */
    override fun invoke(structures: Any?): Any? = when (classId) {
        // Input types repeat under different ids, so the id, not the type, decides the function.
        // For example, classId 0 and classId 10 both take a CatalogImageGalleryStyles but call
        // different functions.
        0 -> r8lambda_cwqRZp4wptccILy999B73uBZIdY(structures as CatalogImageGalleryStyles)
        1 -> r8lambda_C_PvzQVXqqfi7zGxstPuA_fX5aU(structures as BasicStateStylingBlock)
        2 -> r8lambda_pbeqH4M6Ge37_yMwY4GhpdsDJ4I(structures as BasicStateStylingBlock)
        3 -> r8lambda_pRbo68Y1xXF35cmxAKevvk0dd5Q(structures as BasicStateStylingBlock)
        4 -> r8lambda_buE1099xJbmfRlVPnJ76_HshiRY(structures as BasicStateStylingBlock)
        // Worked case: 22 is the only id here that takes a DataImageCarouselIndicatorStyles.
        // Passing that object with classId 21 fails the BasicStateStylingBlock cast instead.
        5 -> r8lambda_Rb20Jhy5Mo_Cl2w1BQYjXE9EBG0(structures as CatalogImageGalleryIndicatorStyles)
        6 -> r8lambda_0m2CVKFdEVfEcIQckWWjURYd4fw(structures as ProgressControlStyle)
        7 -> r8lambda_XGOAW9eATYihXstk5I2hl5FnPrk(structures as CatalogImageGalleryIndicatorStyles)
        8 -> r8lambda_kpPifx0B4eHezdlWRzusx8ADBY4(structures as CatalogDevicePayButtonStyles)
        9 -> r8lambda_EKO8nCamHYrQ0DMBlDeXpGt_ZOc(structures as CatalogResponseButtonStyles)
        10 -> r8lambda_vnarMaQPfPEBKCvFq1HFtVInJyA(structures as CatalogImageGalleryStyles)
        11 -> r8lambda_yxvQ2XKjSyon0WovDDzAK365GCE(structures as ProgressControlStyle)
        12 -> r8lambda_kr28yUXQTWiK4yK3pKTV9DrU2E4(structures as CatalogResponseButtonStyles)
        13 -> r8lambda_tAq_feI_HlMJmGvEFeIpr25bCk4(structures as BasicStateStylingBlock)
        14 -> r8lambda_OTpAIIUFg2tOSRV7FbHSE_3zQmQ(structures as BasicStateStylingBlock)
        15 -> r8lambda_SmYXNDxL_eta8IrkI_rZstY0xOE(structures as BasicStateStylingBlock)
        16 -> r8lambda_7bnfNbwoDquiwafZNZDLZ5QU33A(structures as BasicStateStylingBlock)
        17 -> r8lambda_a2E0tA5AKpRqgKYMPfwSUCsJl_Y(structures as BasicStateStylingBlock)
        18 -> r8lambda_PcPjGeeRVA84f79LA_Z2larUw5g(structures as BasicStateStylingBlock)
        19 -> r8lambda_psBbHtvIDRuDnnmYivrWYDkDaW0(structures as BasicStateStylingBlock)
        20 -> r8lambda_MMLd_aB8EJM6ay0DvqfMDS6M4fA(structures as BasicStateStylingBlock)
        21 -> r8lambda__NELRVl5unmHK1v7KP6tzAk_kfw(structures as BasicStateStylingBlock)
        22 -> r8lambda_0ra2_yp0WZzhcgum6YnCx13ZnpI(structures as DataImageCarouselIndicatorStyles)
        23 -> r8lambda_F9wqYuURTWcCm6LHt587a5TQdUc(structures as BasicStateStylingBlock)
        24 -> r8lambda_Cxg4atWAY0tnZlTxqzOS1nlmbfY(structures as BasicStateStylingBlock)
        25 -> r8lambda_m6_7iupFa7sXQibJXfZ5Irf_PhM(structures as BasicStateStylingBlock)
        26 -> r8lambda_mjUQhVyDbqzAkwMPt_2E9rG7EJw(structures as BasicStateStylingBlock)
        27 -> r8lambda_ou3i7tjRrGMrFzUOgdPlR3vTsqM(structures as BasicStateStylingBlock)
        // Ids outside 0 to 28 are not rejected. classId 29 or -1 falls through to the else branch
        // and is cast to BasicStateStylingBlock.
        28 -> r8lambda_cW_uRzblcayiO7z7MSdICOcntH0(structures as BasicStateStylingBlock)
        else -> r8lambda_HAC5BPSMWYykn2sCKyXXdc1uzI4(structures as BasicStateStylingBlock)
    }
}

/*
 * Wraps a view model as a no-argument function. On each invoke it calls one of eight
 * LayoutViewModel targets with just the model, picked by classId.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId].
 */
class LayoutViewModelSyntheticLambda2(
    @JvmField val model: LayoutViewModel,
    @JvmField val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Ids 0 through 6 map one to one. Id 7, and any value outside 0..6, runs the else target,
        // so an out-of-range id is not rejected but silently takes that path.
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$is2Qzztzp89J2bArs3BKZFQ2V6U`(model)
            1 -> LayoutViewModel.`$r8$lambda$z1Ka5EmKr3tCTUzVhp2T8_Zhq_Y`(model)
            2 -> LayoutViewModel.`$r8$lambda$IvW_8q4Nv_02qO8W0dvtX4mc3Hw`(model)
            3 -> LayoutViewModel.`$r8$lambda$HLGIehbfl7MgQorbv7PCJza17xo`(model)
            4 -> LayoutViewModel.`$r8$lambda$CxOFZQgsyfHJXvXf_ITK75UOvPE`(model)
            5 -> LayoutViewModel.`$r8$lambda$VKLJQxhw_8PxO0ob_cCTRb_ERSI`(model)
            6 -> LayoutViewModel.`$r8$lambda$TPYeYLd9XCffbJZVqwM_hjE7baA`(model)
            else -> LayoutViewModel.`$r8$lambda$7hsRK6PwcRLBpdQwLRpCS4XtYM8`(model)
        }
    }
}

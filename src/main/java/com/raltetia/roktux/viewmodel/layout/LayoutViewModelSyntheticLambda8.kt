/*
 * Wraps a view model and a flag as a function of one String. It passes model, flag and the string,
 * in that order, to one of four LayoutViewModel targets.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId].
 */
class LayoutViewModelSyntheticLambda8(
    @JvmField val model: LayoutViewModel,
    @JvmField val flag: Boolean,
    @JvmField val classId: Int,
) : (String) -> Any? {

    override fun invoke(value: String): Any? {
        // classId 0, 1 and 2 select their own targets; 3 and all other ids go to the else branch.
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$gQM2nQ5X0p3CARHYle_ECh3xf0c`(model, flag, value)
            1 -> LayoutViewModel.`$r8$lambda$XC6WcnxeALT7snOxNoqfGH5UsZk`(model, flag, value)
            2 -> LayoutViewModel.`$r8$lambda$7MAyw1ajAxpFJgktwrVv62U90lc`(model, flag, value)
            else -> LayoutViewModel.`$r8$lambda$JyXoJVRgoc8OMunIsrV4o6_bu6M`(model, flag, value)
        }
    }
}

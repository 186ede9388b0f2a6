/*
 * Holds an account id, environment, view model and flag as a no-argument function that forwards
 * all four, in that order, to one of two LayoutViewModel targets.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId].
 */
class LayoutViewModelSyntheticLambda10(
    @JvmField val accountId: String,
    @JvmField val environment: String,
    @JvmField val model: LayoutViewModel,
    @JvmField val flag: Boolean,
    @JvmField val classId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Only classId 0 selects the first target; every other value, including negatives, reaches
        // the else branch.
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$Jk_JPJNIGwQylqvvZ5QW2MlQN3Q`(accountId, environment, model, flag)
            else -> LayoutViewModel.`$r8$lambda$R6Tla92B145lmKGBSumbw9NFCdU`(accountId, environment, model, flag)
        }
    }
}

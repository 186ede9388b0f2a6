/*
 * Wraps a view model as a function of LayoutUiState. It forwards the model and the given state to
 * one of five LayoutViewModel targets chosen by classId.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId].
 */
class LayoutViewModelSyntheticLambda17(
    @JvmField val model: LayoutViewModel,
    @JvmField val classId: Int,
) : (LayoutUiState) -> Any? {

    override fun invoke(state: LayoutUiState): Any? {
        // Ids 0 to 3 pick fixed targets; any other id, such as 4, 9 or -1, falls to the else
        // target, so a new case must be added before else.
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$VhIutgxbFAJ3t8TWgYF7yM9QOSE`(model, state)
            1 -> LayoutViewModel.`$r8$lambda$Jad8uurh8ZmzJRVG3N9fU68yx4k`(model, state)
            2 -> LayoutViewModel.`$r8$lambda$mL5L2fnMpNWv5d29jAKbVq1ffRk`(model, state)
            3 -> LayoutViewModel.`$r8$lambda$RQO_Z3QRh4bcD7Ee6VNur3ctPKk`(model, state)
            else -> LayoutViewModel.`$r8$lambda$LFT3IePWwtcZYYg9dviTHh_uC8o`(model, state)
        }
    }
}

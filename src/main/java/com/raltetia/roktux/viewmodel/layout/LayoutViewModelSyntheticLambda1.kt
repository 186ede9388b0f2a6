package com.raltetia.roktux.viewmodel.layout

/**
 * Dispatches to the lambda body of [LayoutViewModel] selected by [classId],
 * passing the captured index and view model along with the current state.
 */
class LayoutViewModelSyntheticLambda1(
    @JvmField val index: Int,
    @JvmField val model: LayoutViewModel,
    @JvmField val classId: Int,
) : (LayoutUiState) -> Any? {

    /**
     * This constructor always sets classId to 2, so it reaches the else branch. Its arguments are
     * in a different order from the primary constructor.
     */
    constructor(model: LayoutViewModel, index: Int) : this(index, model, 2)

    override fun invoke(state: LayoutUiState): Any? {
        return when (classId) {
            0 -> LayoutViewModel.`$r8$lambda$nmdWCdmeNJwq2URbvs2KxwRHP5A`(index, model, state)
            1 -> LayoutViewModel.`$r8$lambda$bjckL_48rL8Bi59C4JjSSBlUlC8`(index, model, state)
            else -> LayoutViewModel.`$r8$lambda$DsMckoTiwJhh6cn_TKCERGiwV8M`(index, model, state)
        }
    }
}

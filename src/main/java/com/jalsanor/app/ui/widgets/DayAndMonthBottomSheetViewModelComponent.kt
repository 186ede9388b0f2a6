package com.jalsanor.app.ui.widgets

/**
 * The day and month sheet's own graph: it is built from the sheet's Params and hands out the
 * sheet's view model.
 */
interface DayAndMonthBottomSheetViewModelComponent {
    fun getViewModel(): DayAndMonthBottomSheetViewModel

    interface Factory {
        fun create(params: DayAndMonthBottomSheetFragment.Params): DayAndMonthBottomSheetViewModelComponent
    }
}

/*
 * Routes each PickerData emission into either the month picker or the day picker of the fragment's
 * binding, depending on classId.
 */
package com.jalsanor.app.ui.widgets

import kotlinx.coroutines.flow.FlowCollector

class PickerCollector(
    private val fragment: DayAndMonthBottomSheetFragment,
    private val classId: Int
): FlowCollector<DayAndMonthBottomSheetViewModel.PickerData> {

    override suspend fun emit(value: DayAndMonthBottomSheetViewModel.PickerData) {
        // Any classId other than MONTH, DAY included, goes to the day picker.
        when(classId) {
            MONTH -> fragment.binding.monthPicker.setDataList(value.items, value.selectedIndex)
            else -> fragment.binding.dayPicker.setDataList(value.items, value.selectedIndex)
        }
    }

    companion object {
        const val MONTH = 0
        const val DAY = 1
    }
}

/*
 * Holds the selected month and day as zero-based indexes seeded from initialDate and supplies the
 * picker lists. Months are emitted once; the day list is rebuilt each time the selected month
 * changes. saveDateData carries the confirmed date back to the fragment.
 */
package com.jalsanor.app.ui.widgets

import androidx.lifecycle.MutableLiveData
import com.jalsanor.app.ui.base.viewmodel.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class DayAndMonthBottomSheetViewModel @Inject constructor(
    val requestCode: Int,
    val initialDate: Date,
) : BaseViewModel() {

    data class PickerData(
        val items: List<String>,
        val selectedIndex: Int
    )

    /**
     * For an initialDate of 15 March this is 2, and selectedDay below is 14.
     */
    val selectedMonth = MutableStateFlow(Calendar.getInstance().apply {
        time = initialDate
    }.get(Calendar.MONTH))

    val selectedDay = MutableStateFlow(Calendar.getInstance().apply {
        time = initialDate
    }.get(Calendar.DAY_OF_MONTH) - 1)

    val saveDateData = MutableLiveData<Date>()

    /**
     * Emits one list of twelve US English month names. The day is fixed to 1 so that setting the
     * month can't roll into the next month, as 31 January would become March.
     */
    val months: Flow<PickerData> = flow {
        val monthNames = ArrayList<String>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val monthDateFormat = SimpleDateFormat("MMMM", Locale.US)
        for (i in 0..11) {
            calendar[Calendar.MONTH] = i
            monthNames.add(monthDateFormat.format(calendar.time))
        }
        emit(PickerData(monthNames, selectedMonth.value))
    }

    /**
     * Runs for each new selectedMonth value; month 3 yields "1" to "30". The selected index is
     * whatever selectedDay holds at that moment.
     */
    val days: Flow<PickerData> = selectedMonth.map { month ->
        val daysInMonth = Calendar.getInstance().run {
            // Start from the 1st so the current day can't roll the calendar into the next month
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month)
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }.let {
            // Calculate February day count regarding Leap Year
            it + if (month == 1 && it == 28) 1 else 0
        }
        val days = (1..daysInMonth).map{ it.toString() }.toList()
        PickerData(days, selectedDay.value)
    }
}

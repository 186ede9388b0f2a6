/*
 * Shows a bottom sheet where the user picks a month and a day, and returns the chosen date to the
 * caller as a fragment result. It builds its view model from the Params argument through a cached
 * Dagger component. Picker scroll positions feed the view model's state flows, while its months
 * and days flows are drawn into the pickers by PickerCollector for as long as the view lives. OK
 * posts a Date to saveDateData, whose observer sends the result and dismisses the sheet. Cancel
 * dismisses without sending a result.
 */
package com.jalsanor.app.ui.widgets

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.jalsanor.android.messages.databinding.DayAndMonthBottomSheetDialogBinding
import com.jalsanor.app.di.utils.ViewModelComponentHolder
import com.jalsanor.app.di.utils.cacheViewModel
import com.jalsanor.app.ui.base.fragment.BaseBottomSheetFragment
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DayAndMonthBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * Inflated once with the fragment's own inflater and kept for the fragment's lifetime;
     * PickerCollector reaches the pickers through it.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { DayAndMonthBottomSheetDialogBinding.inflate(layoutInflater) }

    /**
     * Arguments for the sheet; writeToParcel and CREATOR must keep the same field order, Date
     * first and then the Int.
     */
    data class Params(
        val selectedDate: Date,
        val requestCode: Int,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Params> {
                override fun createFromParcel(parcel: Parcel) =
                    Params(parcel.readSerializable() as Date, parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<Params>(size)
            }
        }
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(selectedDate)
            dest.writeInt(requestCode)
        }
    }

    lateinit var viewModel: DayAndMonthBottomSheetViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = cacheViewModel(ViewModelComponentHolder::class) {
            ViewModelComponentHolder {
                // requireArguments throws when no arguments were set, and requireNotNull throws
                // when ARG_PARAMS holds no Params.
                DaggerDayAndMonthBottomSheetViewModelComponent.factory()
                    .create(requireNotNull(requireArguments().getParcelable<Params>(ARG_PARAMS)))
            }
        }.component
        viewModel = component.getViewModel()

        // Picker positions are zero-based indexes into the lists given by PickerCollector, so the
        // month position equals Calendar.MONTH. Each change re-triggers the view model's days
        // flow.
        binding.monthPicker.onScrollChangedListener = object: OnScrollChangedListener {
            override fun onScrollChanged(position: Int) {
                viewModel.selectedMonth.update { position }
            }
        }
        binding.dayPicker.onScrollChangedListener = object: OnScrollChangedListener {
            override fun onScrollChanged(position: Int) {
                // The day position is the day of month minus one, so position 0 is the 1st.
                viewModel.selectedDay.update { position }
            }
        }

        binding.okBtn.setOnClickListener {
            // Starts from the current moment, so the year and time of day stay as they are and
            // only the month and day are replaced; month position 3 with day position 9 gives 10
            // April.
            Calendar.getInstance().apply {
                this[Calendar.MONTH] = viewModel.selectedMonth.value
                this[Calendar.DAY_OF_MONTH] = viewModel.selectedDay.value + 1
            }.let {
                // postValue hands the date to the observer below, which sends the result.
                viewModel.saveDateData.postValue(it.time)
            }
        }
        binding.cancelBtn.setOnClickListener {
            this.dismiss()
        }

        // Two child coroutines let both flows be collected at once; both stop when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.months.collect(PickerCollector(this@DayAndMonthBottomSheetFragment, PickerCollector.MONTH))
            }
            launch {
                viewModel.days.collect(PickerCollector(this@DayAndMonthBottomSheetFragment, PickerCollector.DAY))
            }
        }

        viewModel.saveDateData.observe(viewLifecycleOwner) { date ->
            setFragmentResult(
                "DAY_MONTH_SELECTED_KEY", bundleOf(
                    "action" to Activity.RESULT_OK,
                    "selectedDate" to date.time,
                    "requestCode" to viewModel.requestCode,
                )
            )
            this.dismiss()
        }
    }

    private companion object {
        const val ARG_PARAMS = "PARCELABLE_ARGUMENT_KEY"
    }
}

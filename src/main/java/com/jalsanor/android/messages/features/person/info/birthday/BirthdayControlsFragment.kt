package com.jalsanor.android.messages.features.person.info.birthday

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentAddPersonBirthdayBinding
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.PersonInfoViewModel
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel.PersonBirthdayFillState
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel.PersonBirthdaySkipped
import com.jalsanor.android.messages.features.person.info.birthday.BirthdayControlsViewModel.PersonBirthdayUpdated
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment
import com.jalsanor.app.util.viewBinding
import timber.log.Timber
import java.util.Date

/**
 * Collects a day and month birthday for the person in the arguments, and lets the user save it or
 * skip it. Both outcomes travel through view model events before the activity-scoped navigation
 * reacts.
 */
class BirthdayControlsFragment : BaseFragment(R.layout.fragment_add_person_birthday) {

    companion object {
        private val TAG = JJLog.getNormalizedTag("BirthdayControlsFragment")
    }

    /**
     * Read lazily because the arguments are only available once the fragment exists. A missing id
     * becomes 0.
     */
    private val personId: Long by lazy { requireArguments().getLong("extra_person_id", 0L) }
    private val binding by viewBinding(FragmentAddPersonBirthdayBinding::bind)

    private val birthdayControlsViewModel: BirthdayControlsViewModel by viewModels { viewModelProviderFactory }
    /**
     * Navigation and person info are shared with the activity, so events posted here reach it and
     * sibling fragments.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels { viewModelProviderFactory }
    private val personInfoViewModel: PersonInfoViewModel by activityViewModels { viewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id is stored before any click handler or observer reads viewModel.personId.
        birthdayControlsViewModel.personId = personId
        birthdayControlsViewModel._personIdLiveData.postValue(personId)
    }

    /**
     * Start and stop post opposite values, so the birthday views follow this fragment's
     * visibility.
     */
    override fun onStart() {
        super.onStart()

        // tell parent/activity that birthday views should be shown.
        personInfoViewModel._showBirthdayViewsEvent.postValue(Event(true))
    }

    override fun onStop() {
        super.onStop()

        // tell parent/activity that birthday views should be hidden.
        personInfoViewModel._showBirthdayViewsEvent.postValue(Event(false))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.title = getString(R.string.title_activity_person_info_birthday)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.layoutPersonNavButtons.personSkipButton.text = resources.getString(R.string.skip_birthday)

        binding.addPersonBirthdayDayEditText.setOnClickListener { createDatePicker() }
        binding.addPersonBirthdayMonthEditText.setOnClickListener { createDatePicker() }

        binding.layoutPersonNavButtons.personNextButton.setOnClickListener {
            val viewModel = birthdayControlsViewModel
            // Any throwable from the update becomes a Failed event instead of a crash. Succeed is
            // posted only after the update returns.
            try {
                val birthdayDay = viewModel.birthdayDay
                // Nothing happens while no birthday is chosen. Next is also disabled in the Empty
                // state.
                if (birthdayDay != null) {
                    Timber.tag(BirthdayControlsViewModel.TAG).d("person birthday time: ${birthdayDay.time}")
                    viewModel.personManager.updatePersonBirthday(viewModel.personId, birthdayDay)
                    viewModel._personBirthdayUpdatedEvent.postValue(
                        Event(PersonBirthdayUpdated.Succeed(viewModel.personId))
                    )
                }
            } catch (e: Throwable) {
                Timber.tag(BirthdayControlsViewModel.TAG).e(e, "error parsing birthday")
                viewModel._personBirthdayUpdatedEvent.postValue(Event(PersonBirthdayUpdated.Failed(e)))
            }
        }

        binding.layoutPersonNavButtons.personSkipButton.setOnClickListener {
            // The controls hide at once. Navigation waits for the skipped event observer.
            binding.controlsContainer.visibility = View.GONE
            val viewModel = birthdayControlsViewModel
            viewModel._personBirthdaySkippedEvent.postValue(Event(PersonBirthdaySkipped(viewModel.personId)))
        }

        with(birthdayControlsViewModel) {
            // Mirrors the chosen date into birthdayDay, so Next and the picker read it without
            // observing.
            birthdayLiveData.observe(viewLifecycleOwner) { birthday -> birthdayDay = (birthday as? PersonBirthdayFillState.Filled)?.date }

            _birthdayFilledState.observe(viewLifecycleOwner, EventObserver { processPersonBirthdayFillState(it) })

            _personBirthdayUpdatedEvent.observe(
                viewLifecycleOwner,
                EventObserver { event ->
                    when (event) {
                        is PersonBirthdayUpdated.Succeed -> {
                            navigationViewModel.goNext(NavigationViewModel.NavigateFrom.BirthdayPerson(event.personId))
                        }
                        is PersonBirthdayUpdated.SucceedUpdated -> {}
                        is PersonBirthdayUpdated.Failed -> {
                            val context = requireContext()
                            DialogFactory.getInfoDialog(
                                context,
                                context.resources.getString(R.string.error_message_something_went_wrong)
                            ).apply {
                                // Only OK closes the dialog, and the user stays on this screen to
                                // try again.
                                setCancelable(false)
                                setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            }.show()
                        }
                    }
                }
            )

            _personBirthdaySkippedEvent.observe(
                viewLifecycleOwner,
                EventObserver {
                    navigationViewModel.navigateFrom.postValue(
                        Event(NavigationViewModel.NavigateFrom.BirthdayPerson(it.personId))
                    )
                }
            )
        }

        // receives the day and month picked in the bottom sheet
        setFragmentResultListener("DAY_MONTH_SELECTED_KEY") { _, bundle ->
            birthdayControlsViewModel.onDayAdded(Date(bundle.getLong("selectedDate")))
        }
    }

    /**
     * Empty only disables Next and leaves the fields as they are. Filled enables Next and shows
     * the picked values.
     */
    fun processPersonBirthdayFillState(state: PersonBirthdayFillState) {
        when (state) {
            is PersonBirthdayFillState.Empty -> {
                binding.layoutPersonNavButtons.personNextButton.isEnabled = false
            }
            is PersonBirthdayFillState.Filled -> {
                binding.layoutPersonNavButtons.personNextButton.isEnabled = true
                binding.addPersonBirthdayMonthEditText.setText(state.month)
                binding.addPersonBirthdayDayEditText.setText(state.day)
            }
        }
    }

    fun createDatePicker() {
        // With no birthday chosen yet, the picker opens on today's date.
        val date = birthdayControlsViewModel.birthdayDay ?: Date()

        val fragment = DayAndMonthBottomSheetFragment()
        val params = DayAndMonthBottomSheetFragment.Params(date, 1122)
        // Existing arguments are reused, so entries already set on the sheet are kept.
        val arguments = fragment.arguments ?: Bundle()
        arguments.putParcelable("PARCELABLE_ARGUMENT_KEY", params)
        fragment.arguments = arguments
        fragment.show(parentFragmentManager, null)
    }
}

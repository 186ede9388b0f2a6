/*
 * Lets the user choose a day and month for a person's anniversary, save it and move on, or skip
 * the step. The date comes back from a bottom-sheet picker and goes to the view model through
 * onDayAdded. The view model reports the result through anniversaryFilledState, which fills both
 * text fields and turns on Next. Pressing Next stores the date through the view model's
 * personManager and posts a success or failure event. Success and skip events are then turned into
 * navigation on the activity-scoped NavigationViewModel, so the activity and the other steps get
 * the same navigation instance.
 */
package com.jalsanor.android.messages.features.person.info.anniversary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentAddPersonAnniversaryBinding
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel.PeronAnniversaryFillState
import com.jalsanor.android.messages.features.person.info.anniversary.AnniversaryControlsViewModel.PersonAnniversaryUpdated
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment
import com.jalsanor.app.util.viewBinding
import timber.log.Timber
import java.util.Date

class AnniversaryControlsFragment : BaseFragment(R.layout.fragment_add_person_anniversary) {

    companion object {
        private val TAG = JJLog.getNormalizedTag("AnniversaryControlsFragment")
    }

    private val anniversaryControlsViewModel by viewModels<AnniversaryControlsViewModel> { viewModelProviderFactory }

    private val navigationViewModel by activityViewModels<NavigationViewModel> { viewModelProviderFactory }

    /**
     * Falls back to 0L when the arguments have no "extra_person_id". requireArguments still throws
     * if the fragment has no arguments Bundle at all.
     */
    private val personId: Long by lazy { requireArguments().getLong("extra_person_id", 0L) }

    private val binding by viewBinding { FragmentAddPersonAnniversaryBinding.bind(it) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.title = getString(R.string.title_activity_person_info_anniversary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate, before any view exists, so every click handler and posted event
        // below already reads the right id.
        anniversaryControlsViewModel.personId = personId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutPersonNavButtons.personSkipButton.text =
            resources.getString(R.string.skip_anniversary)

        // Both fields open the same picker instead of taking typed input. Their text only changes
        // when the Filled state arrives.
        binding.addPersonAnniversaryDayEditText.setOnClickListener {
            createDatePicker()
        }

        binding.addPersonAnniversaryMonthEditText.setOnClickListener {
            createDatePicker()
        }

        binding.layoutPersonNavButtons.personNextButton.setOnClickListener {
            try {
                // When no date has been picked, anniversaryDay is null and the click does nothing,
                // so no event is posted. Any throwable from updatePersonAnniversary skips the
                // success post and ends up in the catch below.
                anniversaryControlsViewModel.anniversaryDay?.also { anniversaryDate ->
                    anniversaryControlsViewModel.personManager.updatePersonAnniversary(
                        anniversaryControlsViewModel.personId,
                        anniversaryDate
                    )
                    // postValue hands the event to the main thread later. The
                    // personAnniversaryUpdatedEvent observer then turns Succeed into goNext.
                    anniversaryControlsViewModel._personAnniversaryUpdatedEvent.postValue(
                        Event(PersonAnniversaryUpdated.Succeed(anniversaryControlsViewModel.personId))
                    )
                }
            } catch (throwable: Throwable) {
                Timber.tag(AnniversaryControlsViewModel.TAG).e(throwable, "error parsing anniversary")
                anniversaryControlsViewModel._personAnniversaryUpdatedEvent.postValue(
                    Event(PersonAnniversaryUpdated.Failed(throwable))
                )
            }
        }

        binding.layoutPersonNavButtons.personSkipButton.setOnClickListener {
            anniversaryControlsViewModel._personAnniversarySkippedEvent.postValue(
                Event(AnniversaryControlsViewModel.PersonAnniversarySkipped(anniversaryControlsViewModel.personId))
            )
        }

        anniversaryControlsViewModel.anniversaryFilledState.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is PeronAnniversaryFillState.Empty -> {
                    // Next stays disabled until a date has been picked, so the null branch above
                    // can only be reached in states the view model reports as Filled.
                    binding.layoutPersonNavButtons.personNextButton.isEnabled = false
                }
                is PeronAnniversaryFillState.Filled -> {
                    binding.layoutPersonNavButtons.personNextButton.isEnabled = true
                    binding.addPersonAnniversaryMonthEditText.setText(it.month)
                    binding.addPersonAnniversaryDayEditText.setText(it.day)
                }
            }
        })

        anniversaryControlsViewModel.personAnniversaryUpdatedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is PersonAnniversaryUpdated.Succeed -> {
                    // Only a plain Succeed moves the flow forward. SucceedUpdated is ignored on
                    // this screen.
                    navigationViewModel.goNext(NavigationViewModel.NavigateFrom.AnniversaryPerson(it.personId))
                }
                is PersonAnniversaryUpdated.SucceedUpdated -> {}
                is PersonAnniversaryUpdated.Failed -> {
                    val context = requireContext()
                    DialogFactory.getInfoDialog(
                        context,
                        context.resources.getString(R.string.error_message_something_went_wrong)
                    ).apply {
                        // The dialog cannot be cancelled and its OK action is empty. Closing it
                        // leaves the user on this screen with the picked date still in place, so
                        // they can press Next again.
                        setCancelable(false)
                        setPositiveButton(R.string.ok) { _, _ ->
                        }
                    }.show()
                }
            }
        })

        anniversaryControlsViewModel.personAnniversarySkippedEvent.observe(viewLifecycleOwner, EventObserver {
            // Unlike success, which calls goNext, skipping posts straight to navigateFrom with the
            // same AnniversaryPerson value.
            navigationViewModel.navigateFrom.postValue(
                Event(NavigationViewModel.NavigateFrom.AnniversaryPerson(it.personId))
            )
        })

        // The picked date fills the fields and enables the Next button.
        setFragmentResultListener("DAY_MONTH_SELECTED_KEY") { _, bundle ->
            anniversaryControlsViewModel.onDayAdded(Date(bundle.getLong("selectedDate")))
        }
    }

    private fun createDatePicker() {
        // The picker opens on the date picked earlier, or on the current date when nothing has
        // been picked yet.
        val anniversaryDate = anniversaryControlsViewModel.anniversaryDay ?: Date()
        val params = DayAndMonthBottomSheetFragment.Params(
            requestCode = 2211,
            selectedDate = anniversaryDate)

        DayAndMonthBottomSheetFragment().apply {
            // A newly created fragment has null arguments, so a new Bundle is made to carry the
            // Params. The sheet is shown on parentFragmentManager, the same manager the result
            // listener above is registered on, which lets its result reach this fragment.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable(
                    "PARCELABLE_ARGUMENT_KEY",
                    params)
            }
        }.show(parentFragmentManager, null)
    }
}

/*
 * Shows a bottom sheet of three actions for a person passed in the fragment arguments: open their
 * profile, hide their upcoming date from the calendar, or cancel. onCreate injects dependencies
 * and resolves a head id, which onItemClick later stores as a don't-ask-again entry. The person is
 * read lazily from the arguments.
 */
package com.jalsanor.android.messages.features.home.ui

import android.os.Bundle
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.db.entities.DontAskAgainEntity
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.profile.ui.ProfileActivity
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import com.jalsanor.android.messages.ui.DialogFactory

class CalendarOptionsBottomSheet: BaseBottomSheetDialogFragment() {

    /**
     * Resolved on first use; the cast throws if the argument is missing.
     */
    private val person by lazy { arguments?.getParcelable<Person>(KEY_PERSON) as Person }
    /**
     * Set in onCreate, then read by the hide action.
     */
    private var headId: Long? = null

    override fun createItemsList(): List<String> {
        return listOf(
            resources.getString(R.string.go_to_profile),
            resources.getString(R.string.hide_from_calendar),
            resources.getString(R.string.cancel_upcoming_bottom_sheet)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
        // In case there are more heads available and there is one that is defined as default we use that one as reference
        headId = person.heads.maxByOrNull { it.isDefault }!!.id
    }

    // Positions follow createItemsList: profile, hide from calendar, cancel
    override fun onItemClick(position: Int) {
        // The sheet closes before any action runs.
        dismiss()
        when (position) {
            0 -> {
                analyticsHelper.logCalendarMVP("profile", "source", "longpressHome")
                ProfileActivity.launch(requireActivity(), person)
            }
            1 -> {
                if (headId != null){
                    // Stores a DontAskAgainEntity keyed by the chosen head id.
                    dontAskAgain.dontAskAgainDao.setDontAskAgain(
                        DontAskAgainEntity(headId = headId!!)
                    )
                    analyticsHelper.logCalendarMVP("hidefromCalendar", "hidefromCalendarSource", "upcomingDates")
                    // The relation is title-cased after a "relation" prefix, so "parent" is logged
                    // as "relationParent".
                    analyticsHelper.logCalendarMVP("hidefromCalendar", "hidefromCalendarType", "relation" + person.relation.replaceFirstChar { it.titlecase() })
                } else {
                    DialogFactory.showErrorMessage(requireContext(), getString(R.string.failing_hidden_upcoming_date))
                }
            }
            2 -> {
                dismiss()
            }
        }
    }

    companion object {
        /** Argument key of the person the options act on; the home head cell puts it there. */
        private const val KEY_PERSON = "PERSON"
    }
}

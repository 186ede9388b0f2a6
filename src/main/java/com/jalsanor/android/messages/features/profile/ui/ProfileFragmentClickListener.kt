/*
 * Routes clicks on profile screen controls to the right picker or dialog, using the integer given
 * at construction. Values 0 and 1 open the fragment's date picker for a birthday or an
 * anniversary. Value 2 opens a relation sheet filled from the fragment's adapter list. Any other
 * value opens a person sheet with delete choices. All data is read from the passed
 * ProfileFragment, and the listener keeps no state of its own beyond that integer.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.os.Bundle
import android.view.View
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.features.head.casting.dialogs.PersonBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.dialogs.RelationBottomSheetDialogFragment
import kotlin.Pair

class ProfileFragmentClickListener(
    private val fragment: ProfileFragment,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                fragment.createDatePicker("birthday")
            }

            1 -> {
                fragment.createDatePicker("anniversary")
            }

            2 -> {
                // This is set on the dialog class, not on the new instance, so it stays in place
                // for every RelationBottomSheetDialogFragment until it is assigned again.
                RelationBottomSheetDialogFragment.listener = fragment
                val relations = fragment.adapter
                val relationDialog = RelationBottomSheetDialogFragment()
                relationDialog.arguments = Bundle().apply {
                    putStringArrayList("extra_list", relations)
                }
                relationDialog.show(fragment.parentFragmentManager, "RelationBottomSheetDialog")
            }

            else -> {
                // Prefer the person's name, then the relation, then a generic label
                val personName = fragment.person.name
                    .takeIf { name -> name?.isNotEmpty() == true }
                    ?: fragment.person.relation
                        ?.takeIf { it.isNotEmpty() }
                    ?: "this relation"
                // By the fallback above, an empty name with relation "Mother" gives "Mother", and
                // a null name with a null relation gives "this relation".
                fragment.person.id.let {
                    val modalBottomSheetDialogFragment = PersonBottomSheetDialogFragment()
                    modalBottomSheetDialogFragment.arguments = Bundle().apply {
                        putLong("extra_person_id", it)
                        // Only the enum's ordinal is stored, so reordering HeadLocationType
                        // changes what the reader of this bundle sees.
                        putInt("extra_head_location_type", HeadLocationType.ContentViewPage.ordinal)
                        putString("source", "profileDelete")
                    }
                    // The options are appended to the dialog's own list before show, so they are
                    // in place when it displays.
                    val items = modalBottomSheetDialogFragment.bottomSheetItemsList
                    items.add(
                        Pair(
                            fragment.resources.getString(R.string.delete_person_and_keep_faces_label),
                            ConfirmDeletePersonCallback(fragment, personName, 0)
                        )
                    )
                    // The sheet has one option, or two when the view model allows removal.
                    if (fragment.deletePersonViewModel.applicableToRemove()) {
                        items.add(
                            Pair(
                                fragment.resources.getString(R.string.delete_person_and_faces_label),
                                ConfirmDeletePersonCallback(fragment, personName, 1)
                            )
                        )
                    }
                    modalBottomSheetDialogFragment.show(fragment.parentFragmentManager, "PersonBottomSheetDialog")
                }
            }
        }
    }
}

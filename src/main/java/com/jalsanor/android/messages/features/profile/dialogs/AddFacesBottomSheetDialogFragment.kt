/*
 * Shows a bottom sheet with three ways to add faces; a tap closes it and starts AddFacesActivity.
 * The tapped position picks the mode string passed along: browse photos, browse faces or open
 * camera. Every launch takes the host activity and person from the ProfileFragment and the
 * PersonTemplate, both read from the static listener pair.
 */
package com.jalsanor.android.messages.features.profile.dialogs

import android.os.Bundle
import android.view.View
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.profile.ui.ProfileFragment
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import com.jalsanor.android.messages.features.profile.ui.AddFacesActivity

class AddFacesBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * The listener is static, so all instances share it, and it must be assigned before any tap;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    companion object {

        // first holds the ProfileFragment, second the PersonTemplate to launch with
        lateinit var listener: Pair<ProfileFragment, PersonTemplate>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun createItemsList(): List<String> {
        // List order fixes the click positions (0 browse photos, 1 choose face, 2 open camera),
        // matching the branches in onItemClick.
        return listOf(
            resources.getString(R.string.btn_add_person_browse_photos),
            resources.getString(R.string.btn_add_person_choose_face),
            resources.getString(R.string.btn_add_person_open_camera),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onItemClick(position: Int) {
        // Runs before the branch, so the sheet closes even for a position outside 0..2, which
        // launches nothing.
        dismiss()

        when (position) {
            0 -> {
                // Throws NullPointerException if that fragment has no activity.
                val profile = listener.first
                AddFacesActivity.launch(
                    profile.activity!!,
                    listener.second,
                    profile.person,
                    "BROWSE_PHOTOS"
                )
            }
            1 -> {
                val profile = listener.first
                AddFacesActivity.launch(
                    profile.activity!!,
                    listener.second,
                    profile.person,
                    "BROWSE_FACES"
                )
            }
            2 -> {
                val profile = listener.first
                AddFacesActivity.launch(
                    profile.activity!!,
                    listener.second,
                    profile.person,
                    "OPEN_CAMERA"
                )
            }
        }
    }
}

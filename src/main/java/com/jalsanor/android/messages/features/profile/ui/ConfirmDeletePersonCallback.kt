package com.jalsanor.android.messages.features.profile.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person

// Asks for confirmation before removing the person.
class ConfirmDeletePersonCallback(
    private val fragment: ProfileFragment,
    private val name: String,
    private val classId: Int
) : Function1<@ParameterName(name = "person") Person?, Unit> {
    /**
     * requireContext throws if the fragment is not attached when the callback runs, and a null
     * person (not loaded yet) throws when confirmed. The message puts name into the are_you_sure
     * string.
     */
    override fun invoke(person: Person?) {
        // The classId passes straight through: 0 confirms a plain delete, and any other value
        // confirms a delete together with heads.
        when (classId) {
            0 -> {
                val context = fragment.requireContext()
                val onConfirm = DeletePersonCallback(fragment, person!!, 0)
                val builder = MaterialAlertDialogBuilder(context)
                builder.setMessage(context.getString(R.string.are_you_sure, name))
                // Only OK triggers the deletion. Cancel just dismisses, so nothing changes.
                builder.setPositiveButton(android.R.string.ok) { _, _ -> onConfirm.invoke() }
                builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
                return
            }
        }
        val context = fragment.requireContext()
        val onConfirm = DeletePersonCallback(fragment, person!!, 1)
        val builder = MaterialAlertDialogBuilder(context)
        builder.setMessage(context.getString(R.string.are_you_sure, name))
        builder.setPositiveButton(android.R.string.ok) { _, _ -> onConfirm.invoke() }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }
}

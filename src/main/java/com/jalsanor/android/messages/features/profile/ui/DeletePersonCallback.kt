package com.jalsanor.android.messages.features.profile.ui

import com.jalsanor.android.messages.data.domain.Person

// classId 0 deletes only the person; any other value deletes the person together with their heads.
class DeletePersonCallback(
    private val fragment: ProfileFragment,
    private val person: Person,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        // Any value other than 0, including negative ones, falls through to the deletion with
        // heads.
        when (classId) {
            0 -> {
                fragment.deletePersonViewModel.deletePerson(person)
                return
            }
        }
        fragment.deletePersonViewModel.deletePersonWithHeads(person)
    }
}

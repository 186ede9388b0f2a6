/*
 * Offers a single action that hides a suggested person. The person comes from the fragment
 * arguments and supplies the name in the one label. A tap dismisses the sheet and marks that
 * person hidden through the repository reached via the activity-scoped PersonViewModel.
 */
package com.jalsanor.android.messages.features.head.casting.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment

class SuggestionBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Lazy, so a missing or null argument throws IllegalStateException the first time person is
     * read, as when the item list is built.
     */
    private val person: Person by lazy { requireArguments().getParcelable<Person>("extra_person") ?: error("Person must not be null") }

    private val viewModel: PersonViewModel by activityViewModels { viewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jjAppComponent = JJApp.getAppComponent(requireContext())
        viewModelProviderFactory = jjAppComponent.daggerViewModelFactory()
        dontAskAgain = jjAppComponent.dontAskAgainRepositoryProvider.get()
        analyticsHelper = jjAppComponent.analyticsHelperProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createItemsList(): List<String> =
            listOf(resources.getString(R.string.hide_person_suggestion_message, person.name.capitalize()))

    override fun onItemClick(position: Int) {
        dismiss()
        // Position is not checked because the list holds only one item, and true marks the person
        // as hidden.
        viewModel.personManager.personsRepository.updatePersonHiddenStatus(person, true)
    }
}

/*
 * Lets the user pick one relation for the person whose id arrives in the fragment arguments, then
 * save it or skip it. onCreate hands that id to the fragment-scoped RelationControlsViewModel.
 * Chip changes go to onRelationChecked, and the relationCheckedState event enables Next. Next maps
 * the checked chip to a PersonTemplate, saves its relation through the view model's personManager
 * and posts a success or failure event. Observers of the success and skip events move on through
 * the activity-shared NavigationViewModel, and failure shows a dialog.
 */
package com.jalsanor.android.messages.features.person.info.relation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.chip.Chip
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.NavigationViewModel.NavigateFrom
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel.PersonRelationSkipped
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel.PersonRelationUpdated
import com.jalsanor.android.messages.databinding.FragmentAddPersonRelationBinding
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.viewBinding

class RelationControlsFragment : BaseFragment(R.layout.fragment_add_person_relation) {

    private val relationControlsViewModel by viewModels<RelationControlsViewModel> { viewModelProviderFactory }

    /**
     * Scoped to the activity, so navigation requests reach whatever hosts this step rather than
     * this fragment alone.
     */
    private val navigationViewModel by activityViewModels<NavigationViewModel> { viewModelProviderFactory }

    private val binding by viewBinding(FragmentAddPersonRelationBinding::bind)

    /**
     * Read once on first access; falls back to 0 when the key is absent, while requireArguments
     * throws if there is no arguments bundle at all.
     */
    private val personId by lazy { requireArguments().getLong("extra_person_id", 0) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? Activity)?.setTitle(getString(R.string.title_activity_person_info_relation))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The plain property is what the click handlers read; postValue delivers the id to
        // personIdLiveData observers later, on the main thread.
        relationControlsViewModel.personId = personId
        relationControlsViewModel.personIdLiveData.postValue(personId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            layoutPersonNavButtons.personSkipButton.text = resources.getString(R.string.skip_relation)

            // Ignores the listener's arguments and rereads checkedChipId, so the view model always
            // gets the group's current selection.
            addPersonRelationChipGroup.setOnCheckedChangeListener { _, _ ->
                relationControlsViewModel.onRelationChecked(addPersonRelationChipGroup.checkedChipId)
            }

            layoutPersonNavButtons.personNextButton.setOnClickListener {
                // Must match mapTemplateOnChip below. error() throws IllegalStateException, so
                // this relies on Next being enabled only while a chip is checked, as the
                // relationCheckedState observer does.
                val template = when (addPersonRelationChipGroup.checkedChipId) {
                    R.id.relationMeChip -> PersonTemplate.Me()
                    R.id.relationPartnerChip -> PersonTemplate.Partner()
                    R.id.relationMomChip -> PersonTemplate.Mom()
                    R.id.relationDadChip -> PersonTemplate.Dad()
                    R.id.relationFriendChip -> PersonTemplate.Friend()
                    R.id.relationFamilyChip -> PersonTemplate.Family()
                    R.id.relationPetChip -> PersonTemplate.Pet()
                    else -> {
                        error("Person relation should been checked")
                    }
                }

                val viewModel = relationControlsViewModel
                // The template is built only to take the relation value from its domain form.
                val relation = template.toDomain().relation
                // The update runs inside the click handler. Any Throwable, not just an Exception,
                // becomes a Failed event, so both outcomes reach the single observer of
                // personRelationUpdatedEvent.
                try {
                    viewModel.personManager.updatePersonRelation(viewModel.personId, relation)
                    viewModel._personRelationUpdatedEvent.postValue(
                        Event(PersonRelationUpdated.Succeed(viewModel.personId))
                    )
                } catch (e: Throwable) {
                    viewModel._personRelationUpdatedEvent.postValue(Event(PersonRelationUpdated.Failed(e)))
                }
            }
            layoutPersonNavButtons.personSkipButton.setOnClickListener {
                // Skipping saves nothing and posts the current person id so the flow can move on.
                val viewModel = relationControlsViewModel
                viewModel._personRelationSkippedEvent.postValue(Event(PersonRelationSkipped(viewModel.personId)))
            }
        }

        // Only shows chips. Chips whose templates are not in the list keep the visibility set by
        // the layout, and templates with no chip are dropped by mapNotNull.
        relationControlsViewModel.relationsToShow.observe(
            viewLifecycleOwner
        ) { relationList ->
            relationList.mapNotNull { mapTemplateOnChip(it) }.forEach { chip -> chip.visibility = View.VISIBLE }
        }

        relationControlsViewModel.relationCheckedState.observe(
            viewLifecycleOwner, EventObserver { isChecked ->
            binding.layoutPersonNavButtons.personNextButton.isEnabled = isChecked
        })

        // On success, navigation uses the id carried in the event. Failure shows a non-cancelable
        // dialog whose OK button only dismisses it. SucceedUpdated needs no action here.
        relationControlsViewModel.personRelationUpdatedEvent.observe(
            viewLifecycleOwner, EventObserver { personEvent ->
            when (personEvent) {
                is PersonRelationUpdated.Succeed -> {
                    navigationViewModel.goNext(NavigateFrom.RelationPerson(personId = personEvent.personId))
                }

                is PersonRelationUpdated.Failed -> {
                    val context = requireContext()
                    DialogFactory.getInfoDialog(
                        context,
                        context.resources.getString(R.string.error_message_something_went_wrong)
                    )
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .show()
                }

                is PersonRelationUpdated.SucceedUpdated -> {}
            }
        })

        // Unlike the success path, skip posts to navigateFrom directly rather than calling goNext.
        relationControlsViewModel.personRelationSkippedEvent.observe(viewLifecycleOwner, EventObserver { event ->
            navigationViewModel.navigateFrom.postValue(Event(NavigateFrom.RelationPerson(event.personId)))
        })

        // Checks the chip for the person's current template, so an existing relation shows as
        // selected. A null template or one with no chip leaves the group as it is.
        relationControlsViewModel.currentPersonTemplateLiveData.observe(
            viewLifecycleOwner
        ) { currentTemplate ->
            mapTemplateOnChip(currentTemplate)?.id?.let { chipId ->
                binding.addPersonRelationChipGroup.check(chipId)
            }
        }
    }

    /**
     * Turns a template into its chip, the reverse of the Next handler's mapping, and returns null
     * for null or for any other template. Adding a relation means updating both places and the
     * layout.
     */
    private fun mapTemplateOnChip(template: PersonTemplate?): Chip? {
        return when (template) {
            is PersonTemplate.Me -> binding.relationMeChip
            is PersonTemplate.Partner -> binding.relationPartnerChip
            is PersonTemplate.Mom -> binding.relationMomChip
            is PersonTemplate.Dad -> binding.relationDadChip
            is PersonTemplate.Friend -> binding.relationFriendChip
            is PersonTemplate.Family -> binding.relationFamilyChip
            is PersonTemplate.Pet -> binding.relationPetChip
            else -> null
        }
    }

    companion object {
        private val TAG: String = JJLog.getNormalizedTag(RelationControlsFragment::class.java.simpleName)
    }

}

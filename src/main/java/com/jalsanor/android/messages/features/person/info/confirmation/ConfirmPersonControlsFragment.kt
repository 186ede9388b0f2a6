/*
 * Shows a form for confirming a person's name, relation, birthday and anniversary, and saves the
 * result through view models. onCreate works out the person id, taking the argument first and the
 * activity-scoped navigation model second, and passes it with the head ids to the confirm view
 * model. onViewCreated then picks a single-line or multiline layout based on the person's
 * relation, points the shared field references at that layout, and wires observers, clicks and a
 * name watcher. Data flows from confirmPersonLiveData into the fields. The save button starts
 * onPersonConfirmed, whose events drive a loading dialog, the stored relation head and the next
 * navigation step.
 */
package com.jalsanor.android.messages.features.person.info.confirmation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.databinding.FragmentAddPersonConfirmBinding
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.getInfoDialog
import com.jalsanor.android.messages.utilities.getLoadingDialog
import com.jalsanor.android.messages.utilities.safe
import com.jalsanor.app.ui.widgets.DayAndMonthBottomSheetFragment
import com.jalsanor.app.util.viewBinding
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Both layouts live in one view binding, so each code path must hide the layout it does not use
 * and show the other.
 */
class ConfirmPersonControlsFragment : BaseFragment(R.layout.fragment_add_person_confirm) {
    private val binding by viewBinding(FragmentAddPersonConfirmBinding::bind)
    /**
     * The confirm and relation view models are scoped to this fragment, while the navigation view
     * model below is shared with the activity, so ids and flags written to it are seen by the
     * other screens.
     */
    private val confirmPersonControlsViewModel: ConfirmPersonControlsViewModel by viewModels { viewModelProviderFactory }
    private val relationControlsViewModel: RelationControlsViewModel by viewModels { viewModelProviderFactory }
    private val navigationViewModel: NavigationViewModel by activityViewModels { viewModelProviderFactory }

    /**
     * Set in onCreate and later used by the relation click handler and the relation bottom sheet
     * arguments.
     */
    private var checkedPersonId = 0L

    /**
     * Each argument is read once, on first use; requireArguments throws if the fragment has no
     * arguments bundle, and a missing key gives 0 or false.
     */
    private val personId: Long by lazy { requireArguments().getLong("extra_person_id", 0L) }
    private val fromBrowseFaces: Boolean by lazy { requireArguments().getBoolean("extra_from_browse_faces", false) }
    private val fromPostShare: Boolean by lazy { requireArguments().getBoolean("EXTRA_FROM_POST_SHARE", false) }
    private val fromUpsellMe: Boolean by lazy { requireArguments().getBoolean("EXTRA_FROM_UPSELL_ME", false) }

    /**
     * These are assigned in onViewCreated from whichever layout is shown; reading one earlier
     * throws UninitializedPropertyAccessException, so observers that call bindConfirmPersonData
     * are registered after the assignment.
     */
    private lateinit var addPersonNameText: TextInputEditText
    private lateinit var addRelationText: TextInputEditText
    private lateinit var addBirthdayText: TextInputEditText
    private lateinit var personRelationTextField: TextInputLayout
    private lateinit var saveButton: Button

    /**
     * Cleared in onDestroyView rather than disposed, so the same container can accept new
     * subscriptions when the view is created again.
     */
    private val viewDisposables = CompositeDisposable()
    private var loadingDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A zero argument means no id was passed; for example, a missing extra_person_id gives 0,
        // so the navigation model's personId is used instead.
        checkedPersonId = if (personId != 0L) personId else navigationViewModel.personId

        val headId = navigationViewModel.headId
        val newPersonId = checkedPersonId
        val headTemplateId = navigationViewModel.headTemplateId

        // postValue delivers the id on the main thread later, not during this call.
        confirmPersonControlsViewModel._personIdLiveData.postValue(newPersonId)
        confirmPersonControlsViewModel.headId = headId
        confirmPersonControlsViewModel.headTemplateId = headTemplateId
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.title = getString(R.string.title_activity_person_info_confirm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val personId = navigationViewModel.personId

        // The head for headId must exist, because the !! throws a NullPointerException when find
        // returns null.
        val head = confirmPersonControlsViewModel.headsRepository.find(confirmPersonControlsViewModel.headId)!!
        // The relation is looked up for the navigation model's person id to choose the layout.
        val relation = relationControlsViewModel.checkRelationToShow(personId)

        // Any relation other than "me" or "partner" uses the single-line layout; for example,
        // "mother" goes single-line and "partner" goes multiline.
        if (relation != "me" && relation != "partner") {
            binding.multilineColumn.visibility = View.GONE
            binding.singleLineColumn.controlsContainer.visibility = View.VISIBLE


            addPersonNameText = binding.singleLineColumn.singleLineAddPersonNameEditText
            addRelationText = binding.singleLineColumn.singleLineAddPersonRelationEditText
            addBirthdayText = binding.singleLineColumn.singleLineAddPersonBirthdayEditText
            personRelationTextField = binding.singleLineColumn.singleLineAddPersonRelationTextField
            // Records which layout was used so other screens sharing the navigation model can read
            // it.
            navigationViewModel.comeFromSingleLineConfirmationScree = true
            saveButton = binding.personNextButton

            Glide.with(requireContext()).load(head.imageUrl).into(binding.singleLineColumn.confirmationPersonHeadImageView)

        } else {
            binding.singleLineColumn.controlsContainer.visibility = View.GONE
            binding.multilineColumn.visibility = View.VISIBLE
            addPersonNameText = binding.addPersonNameEditText
            // In the multiline layout, the relation field cannot be edited when the screen was
            // opened from the upsell flow.
            binding.addPersonRelationEditText.isEnabled = !fromUpsellMe
            addRelationText = binding.addPersonRelationEditText
            addBirthdayText = binding.addPersonBirthdayEditText
            personRelationTextField = binding.addPersonRelationTextField
            saveButton = binding.personNextButton
            navigationViewModel.comeFromSingleLineConfirmationScree = false
        }

        // Null data is skipped, so the fields keep their current text until real data arrives.
        confirmPersonControlsViewModel.confirmPersonLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                bindConfirmPersonData(it)
            }
        })

        confirmPersonControlsViewModel.personConfirmedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is ConfirmPersonControlsViewModel.PersonConfirmed.InProgress -> {
                    // The dialog is kept so the later Succeed or Failed branch can dismiss it.
                    loadingDialog = requireContext().getLoadingDialog(R.string.loading).show()
                }
                is ConfirmPersonControlsViewModel.PersonConfirmed.Succeed -> {
                    loadingDialog?.dismiss()
                    val personId = it.personId
                    val headId = it.headId
                    // The relation is looked up again for the confirmed person id from the event,
                    // which may differ from the id used to choose the layout.
                    val relation = relationControlsViewModel.checkRelationToShow(personId)
                    // Maps the shown relation to the stored relation head type
                    when (relation) {
                        "mother", "Mom" -> {
                            confirmPersonControlsViewModel.relationHeadRepository.insertLastRelationHead(headId, "mother")
                        }
                        "father", "Dad" -> {
                            confirmPersonControlsViewModel.relationHeadRepository.insertLastRelationHead(headId, "father")
                        }
                        "partner", "Partner" -> {
                            confirmPersonControlsViewModel.relationHeadRepository.insertLastRelationHead(headId, "partner")
                        }
                        else -> {
                            // Any relation that matches none of the cases above is stored with an
                            // empty type.
                            confirmPersonControlsViewModel.relationHeadRepository.insertLastRelationHead(headId, "")
                        }
                    }


                    // A positive pending orphan head id takes priority: it is posted and
                    // navigation goes to PostShare for that head. Zero or a negative value falls
                    // through to ConfirmPerson with this person and head.
                    if (navigationViewModel.nextOrphanHeadId > 0) {
                        navigationViewModel._nextOrphanHead.postValue(navigationViewModel.nextOrphanHeadId)
                        navigationViewModel.goNext(NavigationViewModel.NavigateFrom.PostShare(navigationViewModel.nextOrphanHeadId))
                    } else {
                        navigationViewModel.goNext(NavigationViewModel.NavigateFrom.ConfirmPerson(personId, headId))
                    }
                }
                is ConfirmPersonControlsViewModel.PersonConfirmed.Failed -> {
                    loadingDialog?.dismiss()
                    requireContext().getInfoDialog(requireContext().resources.getString(R.string.error_message_something_went_wrong)).show()
                }
            }.safe
        })

        confirmPersonControlsViewModel.personNameValidationEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is ConfirmPersonControlsViewModel.PersonNameValidation.Invalid -> {
                    // An invalid name only disables the button; no error text is set here.
                    binding.personNextButton.isEnabled = false
                }
                is ConfirmPersonControlsViewModel.PersonNameValidation.Valid -> {
                    // Clears any error shown on the name field before enabling the button.
                    addPersonNameText.error = null
                    binding.personNextButton.isEnabled = true
                }
            }.safe
        })

        relationControlsViewModel.personRelationUpdatedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is RelationControlsViewModel.PersonRelationUpdated.Succeed -> {

                }
                is RelationControlsViewModel.PersonRelationUpdated.SucceedUpdated -> {

                }
                is RelationControlsViewModel.PersonRelationUpdated.Failed -> {

                }
            }.safe
        })

        // The upsell and post-share flows both pass true; otherwise fromBrowseFaces decides. For
        // example, fromPostShare=true with fromBrowseFaces=false still passes true.
        saveButton.setOnClickListener {
            if (fromUpsellMe) {
                confirmPersonControlsViewModel.onPersonConfirmed(true)
            } else if (fromPostShare) {
                confirmPersonControlsViewModel.onPersonConfirmed(true)
            } else {
                confirmPersonControlsViewModel.onPersonConfirmed(fromBrowseFaces)
            }
        }

        // throttleFirst lets the first click through and drops the rest for 750 ms, so a double
        // tap opens one picker. The picker opens only once confirmPersonLiveData holds data,
        // starting from the stored birthday.
        viewDisposables.add(binding.addPersonBirthdayEditText.clicks().throttleFirst(750, TimeUnit.MILLISECONDS).doOnNext {
            confirmPersonControlsViewModel.confirmPersonLiveData.value?.let {
                createDatePicker(REQUEST_CODE_BIRTHDAY, it.birthdayDate)}
        }.subscribe())

        // The single-line and multiline anniversary fields both open the same picker with the
        // anniversary request code.
        viewDisposables.add(binding.singleLineColumn.singleLineAddPersonAnniversaryEditText.clicks().throttleFirst(750, TimeUnit.MILLISECONDS).doOnNext {
            confirmPersonControlsViewModel.confirmPersonLiveData.value?.let { createDatePicker(REQUEST_CODE_ANNIVERSARY, it.anniversaryDate) }
        }.subscribe())

        viewDisposables.add(binding.addPersonAnniversaryEditText.clicks().throttleFirst(750, TimeUnit.MILLISECONDS).doOnNext {
            confirmPersonControlsViewModel.confirmPersonLiveData.value?.let { createDatePicker(REQUEST_CODE_ANNIVERSARY, it.anniversaryDate) }
        }.subscribe())

        // Every change, including setText calls from bindConfirmPersonData, posts a validation
        // event and writes the name to the stored person.
        addPersonNameText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {  }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val name = s.toString()
                val personsRepository = confirmPersonControlsViewModel.personsRepository
                // Names of 2 to 11 characters are accepted
                if (name.length in 2 until 12) {
                    confirmPersonControlsViewModel._personNameValidationEvent.postValue(Event(ConfirmPersonControlsViewModel.PersonNameValidation.Valid))
                } else {
                    confirmPersonControlsViewModel._personNameValidationEvent.postValue(Event(ConfirmPersonControlsViewModel.PersonNameValidation.Invalid))
                }
                // The stored person is rewritten on each keystroke, even when the name fails the
                // length check, but only if a person id is set and find returns a person.
                confirmPersonControlsViewModel._personIdLiveData.value?.let { id ->
                    personsRepository.find(id)?.let { person ->
                        personsRepository.personDao.update(person.copy(name = name).toEntity())
                    }
                }
            }
        })

        // An empty relation means none has been chosen yet, so the flow goes back to the naming
        // step for this person. Otherwise the relation bottom sheet opens for the same id.
        addRelationText.setOnClickListener {
            if (addRelationText.text.toString() == "") {
                binding.singleLineColumn.controlsContainer.visibility = View.GONE
                navigationViewModel.goNext(NavigationViewModel.NavigateFrom.NamePerson(checkedPersonId, false))
            } else {
                val relationFragment = PersonRelationBottomSheetDialogFragment()
                relationFragment.arguments = Bundle().apply { putLong("extra_person_id", checkedPersonId) }
                relationFragment.show(parentFragmentManager, "PersonRelationBottomSheetDialogFragment")
            }
        }

        // Only the partner, mom and dad results are saved; any other type, or a missing one, is
        // ignored.
        setFragmentResultListener(
                PersonRelationBottomSheetDialogFragment.DATA_PERSON_RELATION_SELECTION_RESULT_REQUEST) { _, result ->
            when (result.getString(PersonRelationBottomSheetDialogFragment.DATA_PERSON_RELATION_SELECTION_RESULT_TYPE)) {
                RelationControlsViewModel.RELATION_PARTNER -> {
                    confirmPersonControlsViewModel.saveChange(RelationControlsViewModel.RELATION_PARTNER)
                }
                RelationControlsViewModel.RELATION_MOM -> {
                    confirmPersonControlsViewModel.saveChange(RelationControlsViewModel.RELATION_MOM)
                }
                RelationControlsViewModel.RELATION_DAD -> {
                    confirmPersonControlsViewModel.saveChange(RelationControlsViewModel.RELATION_DAD)
                }
            }
        }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("ConfirmPersonControlsFragment")

        /**
         * The key under which createDatePicker stores the picker's Params in its arguments.
         */
        const val PARCELABLE_ARGUMENT_KEY = "PARCELABLE_ARGUMENT_KEY"

        /**
         * The two codes are passed in Params so the birthday picker can be told apart from the
         * anniversary pickers.
         */
        private const val REQUEST_CODE_BIRTHDAY = 1122
        private const val REQUEST_CODE_ANNIVERSARY = 2211
    }

    /**
     * Shows the person's data in whichever form is in use. setText runs only when the name
     * differs, because setText moves the cursor and fires the text watcher even for the same text.
     */
    private fun bindConfirmPersonData(data: ConfirmPersonControlsViewModel.ConfirmPersonData) {
        val name = data.name
        val shouldShowAnniversary = data.shouldShowAnniversary
        if (name != null && addPersonNameText.text.toString() != name) {
            addPersonNameText.setText(name)
        }
        val relationResId = data.relationResId
        if (relationResId != null) {
            // A relation whose resource text is "EMPTY" clears the field and skips the stroke
            // styling.
            if (resources.getString(relationResId) == "EMPTY") {
                addRelationText.setText("")
            } else {
                addRelationText.setText(resources.getString(relationResId))
                if (fromUpsellMe) {
                    // In the upsell flow the outline is hidden by setting its width to zero,
                    // instead of colouring it.
                    personRelationTextField.boxStrokeWidth = 0
                } else {
                    // Stroke colour follows the relation name in upper case; relations that
                    // match no case get the family/friend colour.
                    val colorRes = when (resources.getString(relationResId).uppercase(Locale.getDefault())) {
                        "PARTNER" -> R.color.stroke_partner
                        "ME" -> R.color.stroke_me
                        "DAD" -> R.color.stroke_dad
                        "MOM" -> R.color.stroke_mom
                        "PET" -> R.color.stroke_pet
                        else -> R.color.stroke_family_friend
                    }
                    // The !! throws if ContextCompat returns no colour state list for colorRes.
                    personRelationTextField.setBoxStrokeColorStateList(ContextCompat.getColorStateList(requireContext(), colorRes)!!)
                }
            }
        }
        // A null birthday leaves the field's current text unchanged; the same holds for the
        // anniversary below.
        data.birthday?.let { addBirthdayText.setText(it) }
        data.anniversary?.let {
            // The anniversary is written to both layouts, so it shows whichever one is visible.
            binding.addPersonAnniversaryEditText.setText(it)
            binding.singleLineColumn.singleLineAddPersonAnniversaryEditText.setText(it)
        }
        // INVISIBLE keeps this layout's space. The single-line views use GONE and collapse.
        binding.confirmPersonAnniversaryLayout.visibility = if (shouldShowAnniversary) View.VISIBLE else View.INVISIBLE
        val anniversaryVisibility = if (shouldShowAnniversary) View.VISIBLE else View.GONE
        binding.singleLineColumn.singleLineConfirmPersonAnniversaryLabel.visibility = anniversaryVisibility
        binding.singleLineColumn.singleLineAddPersonAnniversaryTextField.visibility = anniversaryVisibility
    }

    /**
     * With a null date the picker starts at the current time. An existing arguments bundle is
     * reused, so only the Params entry is replaced, and the sheet is shown without a tag.
     */
    fun createDatePicker(requestCode: Int, data: Date?) {
        val ddd = data ?: Date()
        val fragment = DayAndMonthBottomSheetFragment()
        val params = DayAndMonthBottomSheetFragment.Params(ddd, requestCode)
        val arguments = fragment.arguments ?: Bundle()
        arguments.putParcelable(PARCELABLE_ARGUMENT_KEY, params)
        fragment.arguments = arguments
        fragment.show(parentFragmentManager, null)
    }
}

/*
 * A screen that collects a person's name, checks its length as the user types, and hands the text
 * to NameControlsViewModel when Next or the keyboard's done action is used. The fragment and the
 * view model share state through the view model's LiveData: the fragment posts validation events
 * into it, and it observes both validation and update results. onCreate seeds the person id and an
 * Invalid state before onViewCreated attaches observers, so Next starts disabled. A successful
 * update moves on through the activity-scoped NavigationViewModel. A failed update shows either an
 * inline field error or a blocking dialog.
 */
package com.jalsanor.android.messages.features.person.info.name

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentAddPersonNameBinding
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.features.person.info.NavigationViewModel.NavigateFrom
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel.PersonNameUpdated
import com.jalsanor.android.messages.features.person.info.name.NameControlsViewModel.PersonNameValidation
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.viewBinding

class NameControlsFragment : BaseFragment(R.layout.fragment_add_person_name) {

	private val viewModel: NameControlsViewModel by viewModels { viewModelProviderFactory }
	/**
	 * Scoped to the activity rather than this fragment, so the navigation request reaches whatever
	 * observes it at activity level.
	 */
	private val navigationViewModel: NavigationViewModel by activityViewModels { viewModelProviderFactory }
	private val binding by viewBinding(FragmentAddPersonNameBinding::bind)
	/**
	 * Falls back to 0 when the extra is absent; requireArguments throws if the fragment was
	 * created with no arguments bundle at all.
	 */
	private val personId by lazy { requireArguments().getLong("extra_person_id", 0L) }
	private val fromUpsellMe by lazy { requireArguments().getBoolean("extra_from_upsell_me", false) }

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		activity?.title = getString(R.string.title_activity_person_info_name)
	}



	// ---------------------------------- Lifecycle  ---------------------------------------

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		//region initialize view model
		viewModel.personId = personId
		// The id is stored both as a plain field and as LiveData, so it can be read directly or
		// observed.
		viewModel._personIdLiveData.postValue(personId)
		// Posted before any observer exists; LiveData keeps the latest value and delivers it once
		// the observer below attaches, which disables Next.
		viewModel._personNameValidationEvent.postValue(Event(PersonNameValidation.Invalid))
		//endregion
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		//region setup SKIP and NEXT buttons
		//assign default behaviour to NEXT button
		binding.layoutPersonNavButtons.personNextButton.setOnClickListener(nextButtonClickListener)
		//hide SKIP button
		binding.layoutPersonNavButtons.personSkipButton.visibility = View.INVISIBLE
		//endregion

		//region setup text input widget
		binding.addPersonNameEditText.addTextChangedListener(object: TextWatcher {
			override fun afterTextChanged(s: Editable?) {  }

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// A null sequence counts as length 0, so it is treated as invalid.
				val length = s?.length ?: 0
				// Both bounds are inclusive: "Al" (2) and an 11-character name are valid, while
				// "A" (1), an empty field, or a 12-character name are invalid.
				if (length in 2..11) {
					viewModel._personNameValidationEvent.postValue(Event(PersonNameValidation.Valid))
				} else {
					viewModel._personNameValidationEvent.postValue(Event(PersonNameValidation.Invalid))
				}
			}
		})
		//assign default behaviour to input widget
		binding.addPersonNameEditText.setOnEditorActionListener(personNameEditorActionListener)
		//endregion

		//region assign observers
		viewModel._personNameValidationEvent.observe(viewLifecycleOwner, EventObserver { event ->
			when (event) {
				is PersonNameValidation.Valid -> {
					// Clears an inline error left by an earlier failed update once the text is
					// valid again.
					binding.addPersonNameTextField.error = null
					binding.layoutPersonNavButtons.personNextButton.isEnabled = true
				}
				is PersonNameValidation.Invalid ->
					binding.layoutPersonNavButtons.personNextButton.isEnabled = false
			}
		})
		// On success it navigates with the id carried by the event, not the fragment argument.
		viewModel._personNameUpdatedEvent.observe(viewLifecycleOwner, EventObserver { event ->
			when (event) {
				is PersonNameUpdated.Succeed ->
					navigationViewModel.goNext(NavigateFrom.NamePerson(event.personId, fromUpsellMe = fromUpsellMe))
				is PersonNameUpdated.Failed -> {
					// A length failure is shown inline on the text field, and any other throwable
					// opens a generic dialog instead.
					when (event.th) {
						is IllegalPersonNameLengthException -> binding.addPersonNameTextField.error = getString(R.string.add_person_name_error)
						else -> {
							val context = requireContext()
							val infoDialog = DialogFactory.getInfoDialog(context, context.resources.getString(R.string.error_message_something_went_wrong))
							// Not cancelable, so only the OK button can dismiss it.
							infoDialog.setCancelable(false)
							infoDialog.setPositiveButton(R.string.ok, InfoDialogClickListener)
							infoDialog.show()
						}
					}
				}
			}
		})
		viewModel._personNameSkippedEvent.observe(viewLifecycleOwner, Observer { })
		//endregion
	}



	// ---------------------------------- Buttons behaviours  ---------------------------------------

	private val nextButtonClickListener = View.OnClickListener {
		hideKeyboard()
		// Submits the raw text as typed; Next is enabled only while the length check passes.
		viewModel.onPersonNameUpdated(binding.addPersonNameEditText.text.toString())
	}

	/**
	 * Reacts to the IME done action, or to a hardware Enter key on ACTION_DOWN only, so one key
	 * press submits once. Returning true consumes the event, and false leaves default handling in
	 * place.
	 */
	private val personNameEditorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { _, actionId, event ->
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
			hideKeyboard()
			viewModel.onPersonNameUpdated(binding.addPersonNameEditText.text.toString())
			true
		} else false
	}

	private fun hideKeyboard() {
		val imm = requireContext().getSystemService(InputMethodManager::class.java)
		// Uses the edit text's window token so the keyboard for this screen's window is dismissed
		// before submitting.
		imm.hideSoftInputFromWindow(binding.addPersonNameEditText.windowToken, 0)
	}

	/**
	 * Holds no state, so a single shared instance serves every dialog.
	 */
	private object InfoDialogClickListener : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface?, which: Int) {
			dialog?.dismiss()
		}
	}

	companion object {
		private val TAG = JJLog.getNormalizedTag("NameControlsFragment")
	}
}

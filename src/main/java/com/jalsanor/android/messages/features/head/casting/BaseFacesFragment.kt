/*
 * Shows heads and people in a RecyclerView and turns taps, long presses and activity results into
 * calls on view models. Subclasses supply the list's layout manager, decoration, touch listener,
 * heads view model, location type and creation flow, and onViewCreated wires them together. Long
 * presses open bottom sheets whose entries pair a label with an action. Those actions post
 * one-shot events to activity-scoped view models, and the observers registered in onViewCreated
 * turn the events into loading dialogs, error dialogs or the overridable hooks. onCreate must run
 * before any handler because it fills the preferences and the factory the view model delegates
 * read.
 */
package com.jalsanor.android.messages.features.head.casting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.casting.dialogs.PersonBottomSheetDialogFragment
import com.jalsanor.android.messages.features.head.casting.dialogs.SuggestionBottomSheetDialogFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.CreatePersonRequestViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadResult
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonResult
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeletePersonViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.getInfoDialog
import com.jalsanor.android.messages.ui.BottomSheetAdapter
import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

/**
 * Implements the adapter callbacks itself, so every click and long press on a list item is handled
 * here or in a subclass override.
 */
abstract class BaseFacesFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId),
    HeadsAdapterCallback {
    companion object {
        private val TAG = JJLog.getNormalizedTag("BaseFacesFragment")

        /**
         * The two request codes tell onActivityResult which of the two launched activities has
         * returned.
         */
        private const val REQUEST_HEAD_CREATION = 1
        private const val REQUEST_PERSON_CREATION = 2
    }

    /**
     * Its ordinal goes into the bottom sheet arguments, and onAddClick stores it in preferences.
     */
    abstract val headLocationType: HeadLocationType

    /**
     * Passed to TakePhotoActivity when a new face is added.
     */
    abstract val flow: HeadCreationFlow

    abstract val layoutManager: RecyclerView.LayoutManager

    abstract val itemDecoration: RecyclerView.ItemDecoration

    /**
     * Its headViewItemsObservable is the only source of the list items shown by the adapter.
     */
    abstract val headViewModel: HeadsViewModel

    abstract val onItemTouchListener: RecyclerView.OnItemTouchListener

    /**
     * Must be assigned before any long press, because every long-press handler writes mLongPressed
     * and would otherwise throw on an uninitialized lateinit.
     */
    lateinit var mHeadOnGestureListener: HeadOnGestureListener
    lateinit var mRecyclerView: RecyclerView
    /**
     * Nullable and created in onViewCreated, so list updates use a safe call.
     */
    var mHeadAdapter: BottomSheetAdapter? = null

    /**
     * Scoped to the activity, so fragments of the same activity share these instances and their
     * result streams; the delegates read viewModelProviderFactory only on first access, which must
     * come after onCreate.
     */
    val deletePersonViewModel: DeletePersonViewModel
            by activityViewModels { viewModelProviderFactory }
    private val deleteHeadViewModel: DeleteHeadViewModel
            by activityViewModels { viewModelProviderFactory }
    private val createPersonRequestViewModel: CreatePersonRequestViewModel
            by activityViewModels { viewModelProviderFactory }

    /**
     * Filled from the same provider as mPreferences; the analytics source is written through this
     * field, the location type through mPreferences.
     */
    lateinit var preferences: ApplicationPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dependency injection
        val appComponent = JJApp.getAppComponent(requireContext())
        // Assigns fields inherited from BaseFragment from the application component.
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        // The factory the activityViewModels delegates above use when first resolved.
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Final, so subclasses react through the hook methods below; only RESULT_OK is acted on, and
     * cancelled or failed launches are ignored.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_HEAD_CREATION && resultCode == Activity.RESULT_OK) {
            // A new head was created and set as the default one
            onDefaultHeadChanged()
        }
        if (requestCode == REQUEST_PERSON_CREATION && resultCode == Activity.RESULT_OK) {
            onPersonHeadCreated()
        }
    }

    /**
     * Empty hook, called after a head created through REQUEST_HEAD_CREATION succeeds.
     */
    open fun onDefaultHeadChanged() {
    }

    /**
     * Marks the host activity's result as OK; if the fragment is detached, activity is null and
     * nothing is set.
     */
    open fun onDefaultHeadChangedAfterDelete() {
        // The default head has been deleted, a new one has been set.
        activity?.setResult(Activity.RESULT_OK)
    }

    /**
     * Empty hook, called when a head that was not the default is deleted.
     */
    open fun onHeadDeleted(head: Head) {
    }

    /**
     * Reports success to the host activity's caller after CreatePersonActivity returns RESULT_OK.
     */
    open fun onPersonHeadCreated() {
        activity?.setResult(Activity.RESULT_OK)
    }

    /**
     * Records the analytics source before the request; the request returns through
     * createPersonRequest, whose observer launches CreatePersonActivity.
     */
    override fun onSuggestionClick(suggestedPerson: Person) {
        preferences.analyticsPersonCreatedSource = "relationCTAPeople"
        createPersonRequestViewModel.onPersonCreationRequested(
            suggestedPerson,
            headLocationType,
            false,
            false
        )
    }

    override fun onPersonClick(person: Person) {
    }

    /**
     * Clears the gesture listener's long-press flag, then opens a sheet with person id 0 and two
     * entries: add a person and delete this face.
     */
    override fun onHeadLongClick(head: Head, anchorView: View) {
        mHeadOnGestureListener.mLongPressed = false

        val bottomSheetFragment = PersonBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putLong("extra_person_id", 0)
        bundle.putInt(
            "extra_head_location_type",
            headLocationType.ordinal
        )
        bundle.putString("source", "headLongPress")
        bottomSheetFragment.arguments = bundle

        // The add entry reuses the ordinary click handling for this head.
        bottomSheetFragment.bottomSheetItemsList += resources.getString(R.string.add_person) to {
            onHeadClick(head)
        }
        bottomSheetFragment.bottomSheetItemsList += resources.getString(R.string.delete_face) to {
            val viewModel = deleteHeadViewModel
            // With exactly one head stored, deletion is refused by posting Forbidden instead of
            // calling the head manager.
            if (viewModel.headsRepository.count() == 1) {
                // the last remaining head can't be deleted
                viewModel._deleteHeadResult.postValue(Event(DeleteHeadResult.Forbidden))
            } else {
                // Posts InProgress first, then emits whatever deleteHead emits as the wasDefault
                // flag. postValue lets these events be sent from any thread, and the observer in
                // onViewCreated handles them.
                Observable.just(head)
                    .doOnNext { viewModel._deleteHeadResult.postValue(Event(DeleteHeadResult.InProgress)) }
                    .flatMap { viewModel.headManager.deleteHead(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { wasDefault ->
                            viewModel._deleteHeadResult.postValue(Event(DeleteHeadResult.Succeeded(wasDefault, head)))
                        },
                        { th ->
                            viewModel._deleteHeadResult.postValue(Event(DeleteHeadResult.Failed(th)))
                        }
                    )
            }
        }

        // Shown with an empty tag, unlike the other sheets.
        bottomSheetFragment.show(
            parentFragmentManager,
            ""
        )
    }

    /**
     * Opens a sheet for this person with an optional add-another entry, a delete-person entry and
     * an optional delete-with-faces entry, each calling a view model.
     */
    override fun onPersonLongClick(person: Person, anchorView: View) {
        mHeadOnGestureListener.mLongPressed = false
        preferences.analyticsPersonCreatedSource = "longPressAddRelation"
        val personID = person.id
        val bottomSheetFragment = PersonBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putLong("extra_person_id", personID)
        bundle.putInt(
            "extra_head_location_type",
            headLocationType.ordinal
        )
        bundle.putString(
            "source",
            "longPressDeleteProfile"
        )
        bottomSheetFragment.arguments = bundle

        // no "add another" entry for the "ME" and "PARTNER" relations
        if (person.relation.uppercase(Locale.ROOT) != "ME" &&
            person.relation.uppercase(Locale.ROOT) != "PARTNER"
        ) {
            // An empty relation gets the label variant that has no name in it.
            if (person.relation.isEmpty()) {
                bottomSheetFragment.bottomSheetItemsList += resources.getString(R.string.add_another_person_label_without_relation) to {
                    // The lambda's argument is supplied by the bottom sheet when the entry is
                    // chosen.
                    createPersonRequestViewModel.onPersonCreationRequested(
                        it,
                        headLocationType,
                        true,
                        false
                    )
                }
            } else {
                // Unlike the check above, this match is case-sensitive. If the relation equals
                // Person.Mom.relation exactly, the label uses Person.Mom.name capitalized rather
                // than the person's own name. Any other relation falls back to person.name.
                val stringPersonName = when (person.relation) {
                    Person.Mom.relation -> {
                        Person.Mom.name.capitalize()
                    }
                    Person.Dad.relation -> {
                        Person.Dad.name.capitalize()
                    }
                    Person.Friend.relation -> {
                        Person.Friend.name.capitalize()
                    }
                    Person.Family.relation -> {
                        Person.Family.name.capitalize()
                    }
                    else -> {
                        person.name.capitalize()
                    }
                }
                bottomSheetFragment.bottomSheetItemsList += resources.getString(
                    R.string.add_another_person_label,
                    stringPersonName
                ) to {
                    createPersonRequestViewModel.onPersonCreationRequested(
                        it,
                        headLocationType,
                        true,
                        false
                    )
                }
            }
        }

        // Always offered, whatever the relation.
        bottomSheetFragment.bottomSheetItemsList += resources.getString(R.string.delete_person_and_keep_faces_label) to {
            deletePersonViewModel.deletePerson(it)
        }

        // The delete-with-faces entry is added only when the view model reports it applies.
        if (deletePersonViewModel.applicableToRemove()) {
            bottomSheetFragment.bottomSheetItemsList += resources.getString(R.string.delete_person_and_faces_label) to {
                deletePersonViewModel.deletePersonWithHeads(it)
            }
        }

        bottomSheetFragment.show(
            parentFragmentManager,
            "PersonBottomSheetDialog"
        )
    }

    /**
     * Passes the suggested person to the sheet as a Parcelable and always returns true.
     */
    override fun onSuggestionLongClick(suggestedPerson: Person): Boolean {
        mHeadOnGestureListener.mLongPressed = false
        val bottomSheetFragment = SuggestionBottomSheetDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable(
            "extra_person",
            suggestedPerson
        )
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(
            parentFragmentManager,
            "SuggestionBottomSheetDialog"
        )
        return true
    }

    /**
     * Stores the location type and analytics source, then launches the photo flow under
     * REQUEST_HEAD_CREATION; success leads to onDefaultHeadChanged.
     */
    override fun onAddClick() {
        mPreferences.headLocationType = headLocationType
        preferences.analyticsPersonCreatedSource =
            "addFaceCTAPeople"
        startActivityForResult(
            TakePhotoActivity.getIntent(requireContext(), flow, false, null, false),
            REQUEST_HEAD_CREATION
        )
    }

    /**
     * The adapter is created before the observers are attached, so the first emission of items
     * already has somewhere to go.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mHeadAdapter = BottomSheetAdapter(requireContext())
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.addOnItemTouchListener(onItemTouchListener)
        mRecyclerView.adapter = mHeadAdapter


        // Each emission replaces the adapter's whole list through submitList.
        headViewModel.headViewItemsObservable.observe(viewLifecycleOwner, { items ->
            mHeadAdapter?.submitList(items)
        })

        // EventObserver handles each wrapped request once, so a request is not launched again when
        // the observer re-attaches.
        createPersonRequestViewModel.createPersonRequest.observe(viewLifecycleOwner, EventObserver { personCreationRequest ->
            startActivityForResult(
                CreatePersonActivity.getIntent(
                    requireContext(),
                    personCreationRequest.personTemplate,
                    personCreationRequest.headCreationFlow,
                    personCreationRequest.fromAddAnother,
                    personCreationRequest.fromCastingScreen
                ),
                REQUEST_PERSON_CREATION
            )
        })

        // Maps each delete-head outcome to a loading dialog, a hook or an error or info dialog.
        deleteHeadViewModel.deleteHeadResult.observe(viewLifecycleOwner, EventObserver { deleteHeadResult ->
            when (deleteHeadResult) {
                DeleteHeadResult.InProgress -> {
                    (requireActivity() as BaseActivity).showLoadingDialog()
                }
                is DeleteHeadResult.Succeeded -> {
                    (requireActivity() as BaseActivity).hideLoadingDialog()
                    // Deleting the default head calls onDefaultHeadChangedAfterDelete; any other
                    // deletion calls onHeadDeleted with that head.
                    if (deleteHeadResult.wasDefault) {
                        onDefaultHeadChangedAfterDelete()
                    } else {
                        onHeadDeleted(deleteHeadResult.head)
                    }
                }
                is DeleteHeadResult.Failed -> {
                    (requireActivity() as BaseActivity).hideLoadingDialog()
                    // Network failures show the check-internet text, and every other error shows
                    // the delete-failed text.
                    val errorMessage = if (Utils.isNetworkError(deleteHeadResult.th))
                        R.string.error_message_check_internet
                    else
                        R.string.edit_faces_delete_message_error
                    DialogFactory.showErrorMessage(requireContext(), errorMessage)
                }
                // Shown when the last remaining head was refused deletion in onHeadLongClick.
                DeleteHeadResult.Forbidden -> {
                    requireContext().getInfoDialog(requireContext().resources.getString(R.string.edit_faces_cant_delete_message))
                        .apply {
                            setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            show()
                        }
                }
            }
        })

        // Person deletions only toggle the loading dialog on success; failures decide between a
        // retry dialog and a generic error.
        deletePersonViewModel.deletePersonResult.observe(viewLifecycleOwner, EventObserver { deletePersonResult ->
            when (deletePersonResult) {
                DeletePersonResult.InProgress -> {
                    (requireActivity() as BaseActivity).showLoadingDialog()
                }
                is DeletePersonResult.Succeeded -> {
                    (requireActivity() as BaseActivity).hideLoadingDialog()
                }
                is DeletePersonResult.Failed -> {
                    (requireActivity() as BaseActivity).hideLoadingDialog()
                    if (Utils.isNetworkError(deletePersonResult.th)) {
                        MaterialAlertDialogBuilder(requireContext()).apply {
                            setMessage(R.string.error_message_check_internet)
                            // Retry repeats the same kind of deletion: with heads when
                            // personWithHeads is non-null, otherwise the plain person deletion.
                            setPositiveButton(R.string.retry) { _, _ ->
                                val personWithHeadsLocal = deletePersonResult.personWithHeads
                                if (personWithHeadsLocal != null) {
                                    deletePersonViewModel.deletePersonWithHeads(personWithHeadsLocal)
                                } else {
                                    deletePersonViewModel.deletePerson(deletePersonResult.person)
                                }
                            }
                            show()
                        }
                    } else {
                        // Non-network failures get a generic message with no retry.
                        DialogFactory.showErrorMessage(requireContext(), R.string.error_message_something_went_wrong)
                    }
                }
            }
        })
    }
}

/*
 * Shows a grid of people and heads that have no person, and lets the user pick a person to receive
 * a new head. Tapping a person creates a local head from the head and template ids passed in the
 * arguments, then assigns it to that person. Progress goes out as Loading, Succeed or Failed
 * events on PersonPickerViewModel, which onViewCreated observes to show a loading dialog, navigate
 * or finish, or show an error. Pull-to-refresh runs syncHeads, which fetches people and heads and
 * submits mapped view items to the adapter. onCreate must run first because it assigns the
 * view-model factory and repositories that everything else reads.
 */
package com.jalsanor.android.messages.features.person.casting

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.databinding.FragmentEditFacesBinding
import com.jalsanor.android.messages.features.head.casting.BaseFacesFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonFacePickerViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.person.info.NavigationViewModel
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.GridHeadItemDecoration
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.app.util.viewBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Grid layout picker built on BaseFacesFragment; only person taps act, and head taps and
 * default-head changes are ignored.
 */
class PersonPickerFragment :
        BaseFacesFragment(R.layout.fragment_edit_faces) {
    lateinit var mHeadManager: HeadManager
    
    lateinit var personsRepository: PersonsRepository
    
    lateinit var headsRepository: HeadsRepository
    
    private val binding by viewBinding(FragmentEditFacesBinding::bind)
    
    /**
     * Holds the running syncHeads subscription so onDetach can dispose it.
     */
    private var mHeadsSyncDisposable: Disposable? = null
    
    /**
     * Kept so the Succeed and Failed branches can dismiss the dialog opened on Loading.
     */
    private var loadingDialog: AlertDialog? = null
    
    /**
     * Fragment-scoped view model, exposed to the base class through headViewModel; syncHeads also
     * uses its headsMapper.
     */
    private val headViewModelProvider by viewModels<PersonFacePickerViewModel> { viewModelProviderFactory }
    
    override val headViewModel: HeadsViewModel
        get() = headViewModelProvider
    
    /**
     * Activity-scoped, so navigation requests made here reach observers outside this fragment.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels { viewModelProviderFactory }
    
    private val personViewModel : PersonPickerViewModel by viewModels { viewModelProviderFactory }
    
    override val flow: HeadCreationFlow
        get() = HeadCreationFlow.Regular.INSTANCE
    
    /**
     * The column count comes from an integer resource, so it can vary by device configuration.
     */
    override val layoutManager: RecyclerView.LayoutManager by lazy { GridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_faces_column_count)) }
    
    /**
     * Requires mHeadAdapter to exist when first read; requireNotNull throws
     * IllegalArgumentException otherwise.
     */
    override val itemDecoration: RecyclerView.ItemDecoration by lazy { GridHeadItemDecoration(resources!!, requireNotNull(mHeadAdapter)) }
    
    override val headLocationType
        get() = HeadLocationType.MyFaces
    
    /**
     * Building the gesture listener also stores it in mHeadOnGestureListener, which the long-click
     * handlers write to, so those handlers depend on this block having run.
     */
    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        val gestureDetector = GestureDetectorCompat(requireContext(), HeadOnGestureListener(
                requireNotNull(binding.recyclerView),
                this).also { mHeadOnGestureListener = it })
        HeadItemTouchListener(gestureDetector,
                null,
                requireNotNull(binding.recyclerView),
                this)
    }
    
    /**
     * All four values come from the arguments set in newInstance; requireArguments throws if none
     * were set, and a missing key reads as 0 or false.
     */
    private val headId: Long by lazy { requireArguments().getLong(EXTRA_HEAD_ID) }
    private val headTemplateId: Long by lazy { requireArguments().getLong(EXTRA_HEAD_TEMPLATE_ID) }
    private val fromPostShare: Boolean by lazy { requireArguments().getBoolean(KEY_POST_SHARE_FACE_SELECTION) }
    private val nextOrphanHeadId: Long by lazy { requireArguments().getLong(KEY_POST_SHARE_NEXT_ORPHAN_HEAD_ID) }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        val accountManager = appComponent.accountManagerProvider.get()
        val headManager = appComponent.headManagerProvider.get()
        val crashlytics = appComponent.provideFirebaseCrashlyticsProvider.get()
        // Must be assigned before any of the viewModels delegates is first read, since they all
        // use this factory.
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
        mHeadManager = appComponent.headManagerProvider.get()
        personsRepository = appComponent.personsRepositoryProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // syncHeads is started only by this swipe gesture and by the retry button of its own
        // network-error dialog.
        binding.swipeRefreshLayout.setOnRefreshListener(this::syncHeads)
        
        // onPersonClick reads both ids back from the view model, so they must be set before any
        // tap.
        personViewModel.headId = headId
        personViewModel.headTemplateId = headTemplateId
        // Each event maps a pick state to one UI reaction.
        personViewModel.personPickedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                PersonPickerViewModel.PersonPickState.Loading -> {
                    loadingDialog = DialogFactory.getLoadingDialog(requireContext(), R.string.loading).show()
                }
                PersonPickerViewModel.PersonPickState.Succeed -> {
                    loadingDialog?.dismiss()
                    
                    // Example: fromPostShare true with nextOrphanHeadId 0 goes to the else branch
                    // and finishes with RESULT_OK; only a positive id continues the post-share
                    // flow.
                    if (fromPostShare && nextOrphanHeadId > 0) {
                        navigationViewModel.goNext(NavigationViewModel.NavigateFrom.PostShare(nextOrphanHeadId))
                    } else {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                is PersonPickerViewModel.PersonPickState.Failed -> {
                    // The loading dialog is dismissed before the error is shown, so the two
                    // dialogs are never stacked.
                    loadingDialog?.dismiss()
                    val context = requireContext()
                    DialogFactory.getInfoDialog(
                        context,
                        context.resources.getString(R.string.error_message_something_went_wrong)
                    ).show()
                }
            }
        })
    }
    
    override fun onPersonClick(person: Person) {
        Timber.tag(TAG).d("onPersonClick $person")
        val viewModel = personViewModel
        // The chain below has no schedulers, so it runs on whatever threads postLocalHead and
        // assignHeadToPerson use, and postValue lets its outcome be posted from any of them.
        viewModel._personPickedEvent.postValue(Event(PersonPickerViewModel.PersonPickState.Loading))
        // Creates the local head, then assigns it to the picked person
        viewModel.headManager.postLocalHead("", viewModel.headTemplateId, viewModel.headId)
            .flatMapCompletable { head -> viewModel.assignHeadToPerson(head, person) }
            .subscribe(
                { viewModel._personPickedEvent.postValue(Event(PersonPickerViewModel.PersonPickState.Succeed)) },
                { viewModel._personPickedEvent.postValue(Event(PersonPickerViewModel.PersonPickState.Failed(it))) }
            )
    }
    
    override fun onPersonLongClick(person: Person, v: View) {
        // A long press on a person starts nothing; it only clears mLongPressed on the gesture
        // listener created in onItemTouchListener.
        mHeadOnGestureListener.mLongPressed = false
    }
    
    override fun onHeadClick(head: Head) {
        // No-op
    }
    
    override fun onHeadLongClick(head: Head, v: View) {
        mHeadOnGestureListener.mLongPressed = false
    }
    
    override fun onDetach() {
        super.onDetach()
        // Disposing stops syncHeads callbacks, which touch binding and requireContext, from
        // running once the fragment is detached.
        if (mHeadsSyncDisposable != null && !mHeadsSyncDisposable!!.isDisposed) {
            mHeadsSyncDisposable!!.dispose()
        }
    }
    
    override fun onDefaultHeadChanged() {
        // No-op
    }
    
    companion object {
        private val TAG: String = JJLog.getNormalizedTag("PersonPickerFragment")
        
        /**
         * These keys are shared by newInstance, which writes them, and the lazy argument
         * properties, which read them.
         */
        private const val EXTRA_HEAD_ID = "extra_head_id"
        
        private const val EXTRA_HEAD_TEMPLATE_ID = "extra_head_template_id"
        
        private const val KEY_POST_SHARE_FACE_SELECTION = "FROM_POST_SHARE"
        
        private const val KEY_POST_SHARE_NEXT_ORPHAN_HEAD_ID = "NEXT_ORPHAN_HEAD_ID"

        /**
         * orphanHeadUUID is stored under the next-orphan key, and a value of 0 or less makes a
         * successful pick finish instead of navigating.
         */
        @JvmStatic
        fun newInstance(headId: Long, headTemplateId: Long, orphanHeadUUID: Long, isFromPostShare: Boolean): PersonPickerFragment {
            val fragment = PersonPickerFragment()
            val args = Bundle()
            args.putLong(EXTRA_HEAD_ID, headId)
            args.putLong(EXTRA_HEAD_TEMPLATE_ID, headTemplateId)
            args.putLong(KEY_POST_SHARE_NEXT_ORPHAN_HEAD_ID, orphanHeadUUID)
            args.putBoolean(KEY_POST_SHARE_FACE_SELECTION, isFromPostShare)
            fragment.arguments = args
            return fragment
        }
    }
    
    fun syncHeads() {
        // Observable.just(true) turns the completion of the fetch into a single emission, so map
        // reads the repositories only after the fetch has finished.
        mHeadsSyncDisposable = mHeadManager.fetchPeopleAndHeadsUseCase.process()
                .subscribeOn(Schedulers.computation())
                .andThen(Observable.just(true))
                .map {
                    // Combines every person with the heads that have no person into the adapter's
                    // view items.
                    headViewModel.headsMapper
                        .mapHeadsOnViewItems(
                            personsRepository.findAll(),
                            headsRepository.findWithoutPerson(),
                        )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { viewItems ->
                            binding.swipeRefreshLayout.isRefreshing = false
                            // If the adapter has not been created yet, the fetched list is
                            // dropped.
                            mHeadAdapter?.submitList(viewItems)
                        }) { throwable: Throwable ->
                    Timber.e(throwable)
                    // The refresh spinner is stopped on both the success and the error path before
                    // anything else happens.
                    binding.swipeRefreshLayout.isRefreshing = false
                    // Network errors are checked first and offer a retry that calls syncHeads
                    // again; an UpdateRequiredException opens the update screen; any other error
                    // shows a generic message.
                    if (Utils.isNetworkError(throwable)) {
                        MaterialAlertDialogBuilder(requireContext())
                                .setMessage(R.string.error_message_check_internet)
                                .setPositiveButton(R.string.retry) { _, _ -> syncHeads() }
                                .show()
                    } else if (throwable is UpdateRequiredException) {
                        UpdateRequiredActivity.launchNoHistory(requireContext())
                    } else {
                        // Besides the general Timber.e call above, generic failures are logged
                        // again under a separate tag.
                        Timber.tag("loading_heads").e(throwable, "failed")
                        throwable.printStackTrace()
                        DialogFactory.showErrorMessage(requireContext(),
                                R.string.error_message_something_went_wrong)
                    }
                }
    }
}

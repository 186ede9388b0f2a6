/*
 * Lists heads and people in a grid and routes taps either back to a GIF screen as an activity
 * result or on to person and profile screens. onCreate fills the injected fields from the app
 * component before any view model or view is used. The lazy layoutManager, itemDecoration and
 * onItemTouchListener are overrides handed to BaseFacesFragment. Pull-to-refresh calls syncHeads,
 * which fetches on the IO scheduler, posts a success or failure event to the view model's live
 * data, and lets an observer update the adapter or show an error. fromGifsScreen switches both tap
 * handlers between returning a result and opening another screen.
 */
package com.jalsanor.android.messages.features.head.casting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.HeadLocationType
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.FragmentEditFacesBinding
import com.jalsanor.android.messages.features.head.casting.dialogs.FacePickerToCastSheetDialogFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.HeadsResult
import com.jalsanor.android.messages.features.head.casting.viewmodels.MyFacesViewModel
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.person.general.toPersonTemplate
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity
import com.jalsanor.android.messages.features.profile.ui.ProfileActivity
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.GridHeadItemDecoration
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.app.util.viewBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import timber.log.Timber

class MyFacesFragment : BaseFacesFragment(R.layout.fragment_edit_faces) {

    companion object {
        /**
         * Tag for this fragment's Timber logs in syncHeads.
         */
        val TAG = JJLog.getNormalizedTag("MyFacesFragment")
    }

    private val binding by viewBinding(FragmentEditFacesBinding::bind)

    /**
     * All three delegates read viewModelProviderFactory when first accessed, so none of these view
     * models may be touched before onCreate has assigned it.
     */
    override val headViewModel by viewModels<MyFacesViewModel> { viewModelProviderFactory }
    private val profileHeadsViewModel by viewModels<ProfileFacesViewModel> { viewModelProviderFactory }
    private val personViewModel by viewModels<PersonViewModel> { viewModelProviderFactory }

    /**
     * Read lazily from the fragment arguments. requireArguments throws if the fragment was created
     * without arguments, and a missing key gives false.
     */
    private val fromGifsScreen: Boolean by lazy {
        requireArguments().getBoolean(
            "EXTRA_FROM_GIF",
            false
        )
    }
    /**
     * Only read on the GIF paths; the !! throws if the arguments hold no message under this key.
     */
    private val gifMessage: Message by lazy {
        requireArguments().getParcelable<Message>("EXTRA_GIF_MESSAGE")!!
    }
    /**
     * The column count comes from a resource, so it can differ by configuration. The span lookup
     * sizes items the same way as FaceSpanSizeLookup does for kinds 1 to 3.
     */
    override val layoutManager: RecyclerView.LayoutManager by lazy {
        GridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_faces_column_count)).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Before the adapter exists the lookup answers -1. A view type 6 item covers
                    // three columns; if the resource gives three columns, it fills a whole row.
                    val adapter = mHeadAdapter ?: return -1
                    return when (adapter.getItemViewType(position)) {
                        6 -> {
                            // items of view type 6 take three spans
                            3
                        }
                        else -> 1
                    }
                }
            }
        }
    }
    /**
     * The !! means this must first be read after mHeadAdapter is set, or it throws
     * NullPointerException.
     */
    override val itemDecoration: RecyclerView.ItemDecoration by lazy {
        GridHeadItemDecoration(resources, mHeadAdapter!!)
    }
    /**
     * Reading this value also stores the gesture listener in mHeadOnGestureListener, so that field
     * is set only once this lazy value is first read. binding is used here, so the view must
     * already exist.
     */
    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        mHeadOnGestureListener = HeadOnGestureListener(binding.recyclerView, this)
        HeadItemTouchListener(GestureDetectorCompat(requireContext(), mHeadOnGestureListener), null, binding.recyclerView, this)
    }

    override val headLocationType: HeadLocationType get() = HeadLocationType.MyFaces
    override val flow: HeadCreationFlow get() = HeadCreationFlow.Regular.INSTANCE

    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Assigns the injected fields by hand from the app component. This has to run here, before any
     * view model delegate is read, because those delegates need viewModelProviderFactory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Members injection, resolved from the app component
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        preferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.relationsStoreProvider.get()
        appComponent.headsRepositoryProvider.get()
        val appContext = appComponent.providesAppContextProvider.get()
        appComponent.setOfPersonViewMapper()
        appComponent.setOfPersonViewMapper()
        appContext.getColor(R.color.secondary_navy)
        appComponent.headManagerProvider.get()
        appComponent.personsRepositoryProvider.get()
        appComponent.headsRepositoryProvider.get()
        appComponent.headTemplatesRepositoryProvider.get()
        // The analytics helper is fetched a second time into analyticsHelper, the field the tap
        // handlers log through.
        analyticsHelper = appComponent.analyticsHelperProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping down starts syncHeads. The spinner is turned off by the result observer in both
        // the success and the failure branch.
        binding.swipeRefreshLayout.setOnRefreshListener {
            syncHeads()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * After a person head is created, the host activity's result becomes cancelled. A later
     * default-head change overwrites it with RESULT_OK, since the last setResult call wins.
     */
    override fun onPersonHeadCreated() {
        super.onPersonHeadCreated()
        activity?.setResult(Activity.RESULT_CANCELED)
    }

    override fun onDefaultHeadChanged() {
        activity?.setResult(Activity.RESULT_OK)
    }

    /**
     * Each tap resets the observation of headTemplateId and acts only on the next non-null
     * template id. It then either returns the head to the GIF caller or opens PersonInfoActivity
     * for this head.
     */
    override fun onHeadClick(head: Head) {
        analyticsHelper.logCalendarMVP("profile", "source", "People")
        personViewModel.setup()
        // Removing earlier observers first stops repeated taps from stacking observers that would
        // each act on one later value.
        personViewModel.headTemplateId.removeObservers(viewLifecycleOwner)
        // The template id of an earlier tap is dropped, so only this tap's template is observed.
        personViewModel.headTemplateId.value = null
        personViewModel.headTemplateId.observe(viewLifecycleOwner) { headTemplateId ->
            headTemplateId ?: return@observe
            if (fromGifsScreen) {
                // Opened from the GIF screen: hand the chosen head back to the caller
                profileHeadsViewModel.setDefaultHead(head)
                requireActivity().run {
                    setResult(
                        Activity.RESULT_FIRST_USER,
                        Intent().apply {
                            putExtra("message", gifMessage)
                            // The returned id is read back from the repository after
                            // setDefaultHead, so it is whatever the repository reports as default
                            // at this point; !! throws if it reports none.
                            putExtra("headid", profileHeadsViewModel.headsRepository.getDefaultHead()!!)
                        },
                    )
                    finish()
                }
            } else {
                val context = requireContext()
                val intent = Intent(context, PersonInfoActivity::class.java)
                intent.putExtra("EXTRA_FROM_ORPHAN", true)
                intent.putExtra("EXTRA_HEAD_TEMPLATE_ID", headTemplateId!!)
                intent.putExtra("EXTRA_HEAD_ID", head.id)
                // NO_HISTORY keeps PersonInfoActivity off the back stack once the user leaves it.
                // The clear flags ask Android to drop activities above or in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                context.startActivity(intent)
            }
        }
    }

    /**
     * A person with a null or empty head list stops here: the user must dismiss an info dialog,
     * and nothing else happens.
     */
    override fun onPersonClick(person: Person) {
        val personHeads = person.heads
        if (personHeads.isNullOrEmpty()) {
            val context = requireContext()
            DialogFactory.getInfoDialog(
                context,
                context.resources.getString(R.string.error_message_loading_profile),
            ).setCancelable(false).setPositiveButton(R.string.ok) { _, _ -> }.show()
        } else {
            // The template is only used on the GIF path with several heads, where !! throws if
            // toPersonTemplate returned null.
            val personTemplate = person.toPersonTemplate()
            analyticsHelper.logCalendarMVP("profile", "source", "People")
            if (fromGifsScreen) {
                // Opened from the GIF screen
                if (personHeads.size > 1) {
                    // With several heads the user picks one in a bottom sheet. The callback
                    // ignores its argument and returns whatever the repository reports as default
                    // head when it runs.
                    val flow = HeadCreationFlow.PersonFlow.Regular(personTemplate!!, person.id)
                    FacePickerToCastSheetDialogFragment(
                        person,
                        flow,
                        { _ ->
                            requireActivity().run {
                                setResult(
                                    Activity.RESULT_FIRST_USER,
                                    Intent().apply {
                                        putExtra("message", gifMessage)
                                        putExtra("headid", profileHeadsViewModel.headsRepository.getDefaultHead()!!)
                                    },
                                )
                                finish()
                            }
                        },
                    ).show(requireActivity().supportFragmentManager, "CastFaceBottomSheet")
                } else {
                    // With exactly one head, that head becomes the default and is also returned
                    // directly, without reading it back from the repository.
                    profileHeadsViewModel.setDefaultHead(personHeads.first())
                    requireActivity().run {
                        setResult(
                            Activity.RESULT_FIRST_USER,
                            Intent().apply {
                                putExtra("message", gifMessage)
                                putExtra("headid", personHeads.first())
                            },
                        )
                        finish()
                    }
                }
            } else {
                // Outside the GIF flow, a tap on a person with heads only opens that person's
                // profile.
                ProfileActivity.launch(requireActivity(), person)
            }
        }
    }

    /**
     * Called from pull-to-refresh and from the retry button on network errors. Each call starts a
     * new fetch and registers an observer on _viewItemResult for its outcome.
     */
    fun syncHeads() {
        Timber.tag(TAG).d("syncHeads invoked")
        headViewModel.apply {
            fetchPeopleAndHeadsUseCase
                .process()
                .andThen(Observable.just(true))
                .map {
                    // andThen emits a single true only after the fetch completes, so mapping runs
                    // once per call on the IO thread over the fetched data.
                    mapHeadViewItems()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewItem ->
                    _viewItemResult.postValue(Event(HeadsResult.Succeeded(viewItem)))
                }, { error ->
                    _viewItemResult.postValue(Event(HeadsResult.Failed(error)))
                })
        }
        // The observer is tied to viewLifecycleOwner, so LiveData stops delivering to it once the
        // view is destroyed.
        headViewModel.apply {
            _viewItemResult.observe(viewLifecycleOwner, EventObserver { result ->
                when (result) {
                    is HeadsResult.Succeeded -> {
                        // On success the new list replaces the adapter contents; the !! requires
                        // the adapter to exist.
                        binding.swipeRefreshLayout.isRefreshing = false
                        mHeadAdapter!!.submitList(result.viewItem)
                    }
                    is HeadsResult.Failed -> {
                        Timber.e(result.error)
                        Timber.tag(TAG).d(
                            "Current Thread : " + Thread.currentThread(),
                        )
                        binding.swipeRefreshLayout.isRefreshing = false
                        val error: Throwable = result.error
                        // Network errors offer a retry that reruns syncHeads. An
                        // UpdateRequiredException opens the update screen, and any other error is
                        // logged and shown as a generic message.
                        if (Utils.isNetworkError(error)) {
                            val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
                            dialogBuilder.setMessage(R.string.error_message_check_internet)
                            dialogBuilder.setPositiveButton(R.string.retry) { _, _ ->
                                syncHeads()

                            }
                            dialogBuilder.show()

                        } else if (error is UpdateRequiredException) {
                            UpdateRequiredActivity.launchNoHistory(requireContext())
                        } else {
                            Timber.tag("loading_messages").e(error, "failed")
                            error.printStackTrace()
                            DialogFactory.showErrorMessage(
                                requireContext(),
                                R.string.error_message_something_went_wrong,
                            )
                        }
                    }
                }
            })
        }
    }
}

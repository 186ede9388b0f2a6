/*
 * Shows e-card categories and their items in a RecyclerView, keeping one immutable EcardsViewState
 * that every data source copies and hands to updateViewState, which stores it and rebuilds the
 * adapter list. Category lists come from the fragment-scoped EcardsViewModel, the active head from
 * an activity-scoped view model, and the mom, dad and partner heads from presenter Rx streams that
 * onStart subscribes and onStop disposes. The adapter reports paging requests and
 * relation-suggestion clicks through two PublishSubjects; paging results are appended to the
 * matching category, and suggestion clicks open person creation. onAttach must provide
 * clickSubject before onViewCreated builds the adapter, and onCreate builds the first state that
 * onViewCreated renders.
 */
package com.jalsanor.android.messages.features.content.ecards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.api.model.messages.Category
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.FragmentEcardsBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.features.content.category.CategoryActivity.Companion.launch
import com.jalsanor.android.messages.features.content.ecards.viewmodels.EcardsViewModel
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.viewModel.DefaultHeadViewModel
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.managers.PersonManager
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.Scrollable
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapters.ecards.EcardsAdapter
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.ui.decorations.EcardsItemDecoration
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.util.viewBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import timber.log.Timber

/**
 * Implements Scrollable so the host can call scrollToTop; every visible change goes through
 * updateViewState rather than touching the adapter directly.
 */
class EcardsFragment : BaseFragment(R.layout.fragment_ecards), Scrollable {
    private val binding by viewBinding(FragmentEcardsBinding::bind)

    val templateDiscoveryPath = TemplateDiscoveryPath.BrowseEcards
    /**
     * Tag used only for Timber debug logs, which are written only when at least one tree is
     * planted.
     */
    private val TAG = JJLog.getNormalizedTag("EcardsFragment")
    /**
     * Host activity reference, set in onAttach and cleared in onDetach; used to reveal the
     * floating head on success and hide it on a full-screen error.
     */
    private var headRevealCallback: BaseFloatingHeadActivity? = null
    /**
     * Click stream owned by the host activity and handed to the adapter; set only in onAttach.
     */
    private lateinit var clickSubject: PublishSubject<Any>
    /**
     * The adapter emits a category with the offset to load from; onStart routes each pair to
     * fetchMoreCategoriesWithItems.
     */
    private val loadCategorySubject = PublishSubject.create<Pair<Category, Number>>()

    /**
     * The single current state; it outlives the view, so a recreated view is drawn from whatever
     * was stored last.
     */
    private lateinit var eCardsViewState: EcardsViewState

    private var loadCategoryDownstreamDisposable: Disposable? = null
    /**
     * The adapter emits relation-suggestion clicks here; onStart maps them to person-creation
     * intents.
     */
    private val relationClickSubject = PublishSubject.create<RelationClickEvent>()
    private var relationClickDisposable: Disposable? = null

    private lateinit var presenter: EcardsPresenter
    private lateinit var mViewModelFactory: EcardsViewModelFactory
    private lateinit var headsRepository: HeadsRepository

    /**
     * Scoped to the activity, so it is shared with other fragments of the same host, while
     * ecardsViewModel below is scoped to this fragment.
     */
    private val defaultHeadViewModel: DefaultHeadViewModel by activityViewModels { viewModelProviderFactory }
    private val ecardsViewModel: EcardsViewModel by viewModels { viewModelProviderFactory }
    private lateinit var ecardsAdapter: EcardsAdapter

    /**
     * Each of these three holds the subscription to one presenter head stream and lives only from
     * onStart to onStop.
     */
    private var momHeadDisposable: Disposable? = null
    private var dadHeadDisposable: Disposable? = null
    private var partnerHeadDisposable: Disposable? = null

    private lateinit var rlDirectorManager: RLDirectorManager

    /**
     * Reports to the director whether the list is at rest: SCROLL_STATE_IDLE sends true, while
     * dragging or settling sends false.
     */
    private val mStartAnimateContentScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            rlDirectorManager.processEvent(
                RLDirectorEvent.ChangeScrollStateEvent(recyclerView.context, newState == RecyclerView.SCROLL_STATE_IDLE)
            )
        }
    }

    /**
     * On RESULT_OK for one of the four editor request codes, finds the first category for that
     * occasion in the current state and opens CategoryActivity for it; if no category matches,
     * nothing is launched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LAUNCH_MOTHERS_DAY_ECARD_FROM_EDITOR && resultCode == Activity.RESULT_OK) {
            eCardsViewState.categories.find { it.category.isMothersDay() }?.let { categoryViewState ->
                launch(requireContext(), categoryViewState.category)
            }
        }
        if (requestCode == LAUNCH_FATHERS_DAY_ECARD_FROM_EDITOR && resultCode == Activity.RESULT_OK) {
            eCardsViewState.categories.find { it.category.isFathersDay() }?.let { categoryViewState ->
                launch(requireContext(), categoryViewState.category)
            }
        }
        if (requestCode == LAUNCH_ANNIVERSARY_DAY_ECARD_FROM_EDITOR && resultCode == Activity.RESULT_OK) {
            eCardsViewState.categories.find { it.category.isAnniversaryDay() }?.let { categoryViewState ->
                launch(requireContext(), categoryViewState.category)
            }
        }
        if (requestCode == LAUNCH_VALENTINES_DAY_ECARD_FROM_EDITOR && resultCode == Activity.RESULT_OK) {
            eCardsViewState.categories.find { it.category.isValentinesDay() }?.let { categoryViewState ->
                launch(requireContext(), categoryViewState.category)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onViewCreated reads clickSubject, so it relies on the host being a
        // BaseFloatingHeadActivity; other hosts leave both fields unset.
        if (context is BaseFloatingHeadActivity) {
            headRevealCallback = context
            clickSubject = context.clickSubject
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val appComponent = JJApp.getAppComponent(requireContext())
        // These three are assigned to fields declared by BaseFragment, not here.
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        // Obtained from the component but not kept by this fragment
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        // The provider result is cast; any other type would throw ClassCastException here.
        mViewModelFactory = appComponent.ecardsViewModelFactoryProvider.get() as EcardsViewModelFactory
        // The presenter gets its own PersonManager wrapping the persons repository; relation
        // clicks later reach that repository through presenter.personManager.
        presenter = EcardsPresenter(
            appComponent.dataSourceProvider.get(),
            appComponent.headManagerProvider.get(),
            PersonManager(appComponent.personsRepositoryProvider.get()),
            appComponent.headsRepositoryProvider.get(),
            appComponent.personsRepositoryProvider.get(),
            appComponent.relationsStoreProvider.get(),
        )
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
        // Started before any data is requested and stopped in the categories observer once a
        // result, success or error, arrives.
        performanceAnalytics.startPerformanceTrace(Event.Trace.ECards)
        // First state: no categories, the default head read synchronously from the repository, no
        // relation heads, the first two state flags set, the third cleared and no error.
        eCardsViewState = EcardsViewState(
            categories = emptyList<CategoryViewState>(),
            categoriesWithItems = emptyList<CategoryViewState>(),
            defaultHead = headsRepository.getDefaultHead(),
            null,
            null,
            null,
            true,
            true,
            false,
            null,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dropping the host reference keeps later state updates from touching a detached activity.
     */
    override fun onDetach() {
        super.onDetach()
        headRevealCallback = null
    }

    override fun onPause() {
        super.onPause()
        // Pause, resume, start and stop all report the same "ecards" context name, so the director
        // can pair them.
        rlDirectorManager.processEvent(RLDirectorEvent.OnPauseContextEvent(requireContext(), "ecards"))
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen event on every resume, not only on first display.
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.BROWSE_ECARD_CATEGORIES)
        rlDirectorManager.processEvent(RLDirectorEvent.OnResumeContextEvent(requireContext(), "ecards"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the inherited skip flag under "track_screen" so the screen-tracking choice
        // survives recreation.
        outState.putBoolean("track_screen", mSkipNextAnalyticsTrack)
        if (Timber.treeCount > 0) {
            Timber.tag("[BaseContentFragment]").d("onSaveInstanceState $TAG")
        }
    }

    /**
     * The subscriptions made here are disposed in onStop, so no stream delivers while the fragment
     * is stopped.
     */
    override fun onStart() {
        super.onStart()

        momHeadDisposable = presenter.momObservable
            .subscribe {
                // Uses the first head of the first element; an empty list or a first element with
                // no heads gives null, which clears momHead in the state.
                val head = it.firstOrNull()?.heads?.firstOrNull()
                updateViewState(
                    viewState = eCardsViewState.copy(
                        momHead = head,
                    ),
                )
            }
        // Same as the mom stream, but fills dadHead.
        dadHeadDisposable = presenter.dadObservable
            .subscribe {
                val head = it.firstOrNull()?.heads?.firstOrNull()
                updateViewState(
                    viewState = eCardsViewState.copy(
                        dadHead = head,
                    ),
                )
            }
        // Same as the mom stream, but fills partnerHead.
        partnerHeadDisposable = presenter.partnerObservable
            .subscribe {
                val head = it.firstOrNull()?.heads?.firstOrNull()
                updateViewState(
                    viewState = eCardsViewState.copy(
                        partnerHead = head,
                    ),
                )
            }

        loadCategoryDownstreamDisposable = loadCategorySubject
            .subscribe { (category, offset) ->
                if (Timber.treeCount > 0) {
                    Timber.tag(TAG).d("load category items ${category.shortName}")
                }
                // The offset arrives as a Number and is converted to Int; the result comes back
                // through ecardsCategoryLiveData.
                ecardsViewModel.fetchMoreCategoriesWithItems(category, offset.toInt())
            }

        rlDirectorManager.processEvent(RLDirectorEvent.OnStartContextEvent(requireContext(), "ecards"))

        // Each of the four suggestion types records "eCardRow" as the creation source, updates
        // that person's new badge and builds a CreatePersonActivity intent; any other relation
        // model yields null and starts nothing.
        relationClickDisposable = relationClickSubject
            .subscribe { relationClickEvent ->
                val intent = when (relationClickEvent.relationModel) {
                    is AddPersonSuggestionViewItem.AddMomSuggestionViewItem -> {
                        mPreferences.setAnalyticsPersonCreatedSource("eCardRow")
                        presenter.personManager.personsRepository.updatePersonNewBadge(Person.Mom)

                        val personTemplate = PersonTemplate.Mom()
                        CreatePersonActivity.getIntent(
                            requireContext(),
                            personTemplate,
                            HeadCreationFlow.PersonFlow.EcardRow(personTemplate),
                        )
                    }
                    is AddPersonSuggestionViewItem.AddDadSuggestionViewItem -> {
                        mPreferences.setAnalyticsPersonCreatedSource("eCardRow")
                        presenter.personManager.personsRepository.updatePersonNewBadge(Person.Dad)

                        val personTemplate = PersonTemplate.Dad()
                        CreatePersonActivity.getIntent(
                            requireContext(),
                            personTemplate,
                            HeadCreationFlow.PersonFlow.EcardRow(personTemplate),
                        )
                    }
                    is AddPersonSuggestionViewItem.AddAnniversaryPartnerSuggestionViewItem -> {
                        mPreferences.setAnalyticsPersonCreatedSource("eCardRow")
                        // Both the anniversary and the Valentine's suggestions use the Partner
                        // person and template.
                        presenter.personManager.personsRepository.updatePersonNewBadge(Person.Partner)

                        val personTemplate = PersonTemplate.Partner()
                        CreatePersonActivity.getIntent(
                            requireContext(),
                            personTemplate,
                            HeadCreationFlow.PersonFlow.EcardRow(personTemplate),
                        )
                    }
                    is AddPersonSuggestionViewItem.AddValentinesDayPartnerSuggestionViewItem -> {
                        mPreferences.setAnalyticsPersonCreatedSource("eCardRow")
                        presenter.personManager.personsRepository.updatePersonNewBadge(Person.Partner)

                        val personTemplate = PersonTemplate.Partner()
                        CreatePersonActivity.getIntent(
                            requireContext(),
                            personTemplate,
                            HeadCreationFlow.PersonFlow.EcardRow(personTemplate),
                        )
                    }
                    else -> null
                }
                if (intent != null) {
                    startActivity(intent)
                }
            }
    }

    /**
     * Disposes what onStart subscribed; because onStart subscribes again, every start/stop cycle
     * is balanced.
     */
    override fun onStop() {
        super.onStop()

        loadCategoryDownstreamDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        // Nulling each head disposable leaves the field empty until the next onStart.
        momHeadDisposable?.dispose()
        momHeadDisposable = null
        dadHeadDisposable?.dispose()
        dadHeadDisposable = null
        partnerHeadDisposable?.dispose()
        partnerHeadDisposable = null
        rlDirectorManager.processEvent(RLDirectorEvent.OnStopContextEvent(requireContext(), "ecards"))

        relationClickDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(activity)
        // Gives the adapter the host's click stream plus the paging and relation subjects, and
        // passes the activity in two argument positions.
        ecardsAdapter = EcardsAdapter(requireActivity(), clickSubject, relationClickSubject, loadCategorySubject, requireActivity())
        // Stable IDs let RecyclerView keep views matched to the same items across the full-list
        // rebuilds that updateViewState triggers.
        ecardsAdapter.setHasStableIds(true)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            recycledViewPool
            addItemDecoration(EcardsItemDecoration(resources, 0))
            addOnScrollListener(mStartAnimateContentScrollListener)
            // No item animator, so each full rebuild redraws without change animations.
            itemAnimator = null
            adapter = ecardsAdapter
        }

        // Renders the stored state onto the new view; after the view is recreated this shows the
        // last data without waiting for a fetch.
        eCardsViewState.apply {
            updateViewState(this.copy())
        }
        // Both the swipe gesture and a tap on the error area run refresh, which skips if a load is
        // already running.
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.errorContainer.setOnClickListener {
            refresh()
        }

        // Asks for the active head; each delivered head is copied into defaultHead.
        defaultHeadViewModel.getActiveHead()
        defaultHeadViewModel.defaultHeadLiveData.observe(viewLifecycleOwner) { head ->
            updateViewState(
                viewState = eCardsViewState.copy(
                    defaultHead = head,
                ),
            )
        }

        // Load the categories and observe the result
        ecardsViewModel.fetchEcardsCategories()
        // A result carries either a throwable or the category lists; the throwable branch builds
        // an error state, otherwise the lists are converted.
        ecardsViewModel.ecardsCategoriesLiveData.observe(viewLifecycleOwner) { result ->
            result.throwable?.also { throwable ->
                val networkException = Utils.isNetworkError(throwable)
                // Only a RetrofitException of kind HTTP counts as an API error, and only then is
                // the HTTP status code put into the message.
                val apiException = throwable is RetrofitException && throwable.kind == RetrofitException.Kind.HTTP
                // Read before the state changes, so an error during a swipe refresh is marked as a
                // refresh error and shown as a dialog instead of a full-screen error.
                val swipeRefresh = binding.swipeRefreshLayout.isRefreshing
                val errorMessage: String =
                    when {
                        networkException -> getString(R.string.no_internet_connection)
                        apiException -> {
                            // Takes the status from the raw HTTP response; for example, 503 gives
                            // the "something went wrong" text with 503 filled in.
                            val code = (throwable as RetrofitException).response.raw().code
                            getString(R.string.error_message_something_went_wrong_with_code, code)
                        }
                        else -> getString(R.string.error_message_something_went_wrong)
                    }
                // Network errors get the retry icon; API and other errors get the exclamation
                // icon.
                val errorDrawable = when {
                    networkException -> R.drawable.ic_retry
                    else -> R.drawable.ic_exclamation_mark
                }
                val errorState = ErrorViewState(
                    errorMessage = errorMessage,
                    errorDrawable = errorDrawable,
                    isNetworkError = networkException,
                    isRefreshError = swipeRefresh,
                    isHttpError = apiException,
                )
                val currentState = eCardsViewState
                // Clears the first and third state flags, keeps the second one
                updateViewState(
                    viewState = currentState.copy(
                        currentState.categories,
                        currentState.categoriesWithItems,
                        currentState.defaultHead,
                        currentState.momHead,
                        currentState.dadHead,
                        currentState.partnerHead,
                        false,
                        currentState.component8(),
                        false,
                        errorState,
                    ),
                )
            } ?: run {
                // Each category becomes a view state with its first items and the fourth argument
                // set to true, so the adapter may ask for more before the page size is known.
                val categories = result.categories
                    .map {
                        CategoryViewState(it, it.items, false, true, false, null)
                    }
                val categoryItems = result.categoriesWithItems
                    .map {
                        CategoryViewState(it, it.items, false, true, false, null)
                    }
                val currentState = eCardsViewState
                // Clears all three state flags and the error
                updateViewState(
                    viewState = currentState.copy(
                        categories,
                        categoryItems,
                        currentState.defaultHead,
                        currentState.momHead,
                        currentState.dadHead,
                        currentState.partnerHead,
                        false,
                        false,
                        false,
                        null,
                    ),
                )
            }
            // Stopped after every result, whether it is an error or not.
            performanceAnalytics.stopPerformanceTrace(Event.Trace.ECards)
        }

        // Endless scroll support
        ecardsViewModel.ecardsCategoryLiveData.observe(viewLifecycleOwner) { category ->
            val newCategoriesWithItems = eCardsViewState.categoriesWithItems
                .map { categoryViewState ->
                    if (categoryViewState.category.shortName == category.shortName) {
                        // Appends the new page; the fourth argument becomes true only when the
                        // page holds at least 20 items. For example, 20 items plus a page of 7
                        // gives 27 items with the flag false.
                        CategoryViewState(
                            categoryViewState.category,
                            categoryViewState.items.plus(category.items),
                            false,
                            category.items.count() >= 20,
                            false,
                            null,
                        )
                    } else {
                        // Categories that did not request this page are kept as they are.
                        categoryViewState
                    }
                }
            updateViewState(
                viewState = eCardsViewState.copy(
                    categoriesWithItems = newCategoriesWithItems,
                ),
            )
        }
    }

    // Global pull to refresh
    fun refresh() {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).d("refresh")
        }
        // Skip if a load is already in progress
        if (eCardsViewState.inProgress) {
            return
        }
        // The result arrives through the same ecardsCategoriesLiveData observer as the first load.
        ecardsViewModel.fetchEcardsCategories()
    }

    override fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Always stores the new state first, even with no view, so a view created later draws the
     * newest state; rendering is skipped while detached or before a view exists.
     */
    private fun updateViewState(viewState: EcardsViewState) {
        eCardsViewState = viewState
        if (isDetached || view == null) return

        val inProgress = viewState.inProgress
        val categories = viewState.categories

        // The center spinner shows only for a load with nothing on screen and no swipe spinner
        // running, so two spinners are never visible together.
        binding.progressView.visibility = if (inProgress && categories.isEmpty() && !binding.swipeRefreshLayout.isRefreshing) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewState.error
            ?.also { errorViewState ->
                val refreshError = errorViewState.isRefreshError
                val errorMessage = errorViewState.errorMessage

                // Errors during a swipe refresh leave the list alone and show a dialog whose button calls
                // refresh(). The swipe spinner keeps running while a load is still in progress.
                if (refreshError) {
                    // Clears the error in the stored state because later updates copy
                    // eCardsViewState; without this, each head or page update would open the
                    // dialog again.
                    eCardsViewState = viewState.copy(error = null)
                    binding.swipeRefreshLayout.isRefreshing = inProgress
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.retry) { _, _ -> refresh() }
                        .show()
                } else {
                    // With nothing to show, the error fills the screen and the floating head is
                    // hidden if it is shown.
                    if (categories.isEmpty()) {
                        headRevealCallback?.mHeadDisplayer?.apply {
                            if (isShown) {
                                hide(true)
                            }
                        }
                        binding.apply {
                            errorContainer.visibility = View.VISIBLE
                            progressView.visibility = View.GONE
                            errorText.text = errorMessage
                            errorIcon.setImageResource(errorViewState.errorDrawable)
                        }
                    } else {
                        // With categories already on screen, the error is not shown and the list
                        // is rebuilt from the state; the lambda passed to the factory reloads the
                        // categories.
                        val items = mViewModelFactory.createViewModel(viewState) { ecardsViewModel.fetchEcardsCategories() }
                        ecardsAdapter.items.apply {
                            clear()
                            addAll(items)
                        }
                        ecardsAdapter.notifyDataSetChanged()
                    }
                }
            }
            ?: run {
                // Hide error
                if (inProgress) {
                    // The error container is hidden only while a load is running.
                    binding.errorContainer.visibility = View.GONE
                }

                if (!inProgress) {
                    // The swipe spinner stops once no load is running.
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                // On every update without an error, the host is asked to reveal the current head.
                headRevealCallback?.revealCurrentHead()

                // Rebuilds the whole list from the state; with stable IDs and no animator, this
                // full swap keeps item views matched.
                val items = mViewModelFactory.createViewModel(viewState) { ecardsViewModel.fetchEcardsCategories() }
                ecardsAdapter.items.apply {
                    clear()
                    addAll(items)
                }
                ecardsAdapter.notifyDataSetChanged()
            }
    }

    /**
     * Request codes for results returned from the editor; each one is mapped in onActivityResult
     * to the category for one occasion.
     */
    companion object {
        private const val LAUNCH_MOTHERS_DAY_ECARD_FROM_EDITOR = 100
        private const val LAUNCH_FATHERS_DAY_ECARD_FROM_EDITOR = 101
        private const val LAUNCH_ANNIVERSARY_DAY_ECARD_FROM_EDITOR = 102
        private const val LAUNCH_VALENTINES_DAY_ECARD_FROM_EDITOR = 103
    }
}

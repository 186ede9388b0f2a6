/*
 * Hosts the home screen: a list of horizontal rows, each a previewable section, built for the
 * current head and fed by RevampedHomeScreenViewModel. The host activity supplies the shared click
 * subject when the fragment attaches, and onCreate pulls the dependencies from the app component
 * before anything reads the lateinit fields. While the fragment is started, a relation-click
 * subscription turns add-person suggestions into person-creation screens. Each onHeadFetched
 * builds a new adapter and rebinds five view-model LiveData streams: hidden-head ids trim the
 * upcoming dates, birthday and anniversary lists are cached, content batches are appended to the
 * adapter, and failures become an error view state.
 */
package com.jalsanor.android.messages.features.home.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.features.content.ErrorViewState
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.home.viewModel.FilteredContentItemModel
import com.jalsanor.android.messages.features.home.viewModel.RevampedHomeScreenViewModel
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.ui.adapters.content.ContentAdapter
import com.jalsanor.android.messages.ui.adapters.content.viewevents.RelationClickEvent
import com.jalsanor.android.messages.ui.adapters.head.viewitems.AddPersonSuggestionViewItem
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.app.features.previewable.PreviewableSection
import com.jalsanor.app.features.previewable.PreviewableSectionAdapter
import com.moengage.pushbase.MoEPushHelper

import com.moengage.inapp.InAppNotification
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class RevampedHomeScreenFragment : RevampedBaseContentFragment(),
    ContentAdapter.ProfileHeadUpcomingDateClick {

    /**
     * Assigned in onStart and disposed in onStop, so relation clicks are handled only while the
     * fragment is started.
     */
    var relationClickDisposable: Disposable? = null

    override val screen: Screen? = Screen.BROWSE_EVERYTHING
    /**
     * Passed to analyticsHelper in onCreate, right after injection.
     */
    override val templateDiscoveryPath = TemplateDiscoveryPath.BrowseEverything

    /**
     * Assigned in injectDependencies; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Assigned in injectDependencies and read by onResume, onViewCreated and the permission and
     * in-app flags.
     */
    lateinit var applicationPreferences: ApplicationPreferences

    // Delegate the lazy-loaded ViewModel here
    val revampedHomeScreenViewModel: RevampedHomeScreenViewModel by viewModels { viewModelProviderFactory }

    /**
     * A PublishSubject keeps no past events, so any click emitted before onStart subscribes or
     * after onStop disposes is dropped.
     */
    val relationClickSubject = PublishSubject.create<RelationClickEvent>()

    /**
     * Holds only the latest batch from contentItemsLiveData, while the adapter's data keeps every
     * batch appended so far.
     */
    var filteredContentItems: FilteredContentItemModel =
        FilteredContentItemModel(emptyList())
    /**
     * Latest birthday list from birthdayItemsLiveData, replaced on each emission.
     */
    var filteredContentItemsBirthday: List<Any> = emptyList()
    /**
     * Latest anniversary list from anniversaryItemsLiveData, replaced on each emission.
     */
    var filteredContentItemsAnniversary: List<Any> = emptyList()

    /**
     * Head ids from each checkDontAskAgain emission are added to this list, so it grows across
     * emissions and the whole set is used each time.
     */
    val headsToRemoveFromUpcomingDate = ArrayList<Long>()

    @SuppressLint("CheckResult")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mClickSubject is replaced only when the host is a BaseFloatingHeadActivity; any other
        // host leaves it as the base class set it.
        if (context is BaseFloatingHeadActivity) {
            mClickSubject = context.clickSubject
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Explicitly inject dependencies in onCreate
        injectDependencies()

        // Must come after injectDependencies, because analyticsHelper is lateinit.
        analyticsHelper.setTemplateDiscoveryPath(templateDiscoveryPath)
        performanceAnalytics.startPerformanceTrace(Event.Trace.Home)
        requireContext().resources.getIntArray(R.array.bg_grid_colors)
    }

    /**
     * Pulls the fragment's dependencies from the app component.
     * */
    private fun injectDependencies() {

        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        // mAnalyticsHelper and analyticsHelper are both filled from analyticsHelperProvider; this
        // one is used by onResume for screen events.
        mAnalyticsHelper =
            appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        val accountManager = appComponent.accountManagerProvider.get()
        val headManager = appComponent.headManagerProvider.get()
        val firebaseCrashlytics = appComponent.provideFirebaseCrashlyticsProvider.get()
        // The viewModels delegate runs its factory lambda on first access, so this must be set
        // before revampedHomeScreenViewModel is first read.
        viewModelProviderFactory = appComponent.daggerViewModelFactory()

            this.performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        contentItemStore = appComponent.provideContentItemStoreProvider.get()
            val jalsaNorRemoteSearchQueriesConfig = appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get()
            headsRepository = appComponent.headsRepositoryProvider.get()
            val personsRepository = appComponent.personsRepositoryProvider.get()
            rlDirectorManager = appComponent.rLDirectorManagerProvider.get()

            val jalsaNorRemoteSearchQueryConfig = appComponent.provideJalsaNorRemoteSearchQueriesConfigProvider.get()
            val relationsStore = appComponent.relationsStoreProvider.get()
            // Fills the lateinit fields that onCreate, onResume and onViewCreated read.
            this.analyticsHelper = appComponent.analyticsHelperProvider.get()
            this.applicationPreferences = appComponent.provideApplicationPreferencesProvider.get()
}

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // The flag defaults to true, so in-app messages show on each resume; when it is false,
        // this resume skips them and resets it to true, so the suppression lasts one resume only.
        if (applicationPreferences.prefs.getBoolean("PREFS_SHOW_IN_APP", true)) {
            InAppNotification.getInstance().showInApp(requireContext())
        } else {
            applicationPreferences.prefs.edit().putBoolean("PREFS_SHOW_IN_APP", true).apply()
        }

        // Sends the BROWSE_EVERYTHING screen event on every resume, then gives the director
        // manager a resume event tagged "all".
        mAnalyticsHelper.sendScreen(requireActivity(), Screen.BROWSE_EVERYTHING)
        rlDirectorManager.processEvent(
            RLDirectorEvent.OnResumeContextEvent(
                requireContext(),
                "all"
            )
        )
    }

    override fun onStart() {
        super.onStart()

        // A new subscription is made on each start; onStop disposes it, so subscriptions do not
        // stack across start and stop cycles.
        relationClickDisposable =
            relationClickSubject.subscribe({
                // Four suggestion types each open CreatePersonActivity with the EcardRow flow, no
                // add-more and a jump to full preview; both anniversary and Valentine's Day
                // suggestions use the Partner template, and any other relation model does nothing.
                when (it.relationModel) {
                    is AddPersonSuggestionViewItem.AddMomSuggestionViewItem -> {
                        val template = PersonTemplate.Mom()
                        startActivity(
                            CreatePersonActivity.getIntent(
                                requireContext(),
                                template,
                                HeadCreationFlow.PersonFlow.EcardRow(template),
                                addMoreAvailable = false,
                                jumpToCategoriesWithSubcategories = false,
                                jumpToFullPreviewWhenComplete = true
                            )
                        )
                    }

                    is AddPersonSuggestionViewItem.AddDadSuggestionViewItem -> {
                        val template = PersonTemplate.Dad()
                        startActivity(
                            CreatePersonActivity.getIntent(
                                requireContext(),
                                template,
                                HeadCreationFlow.PersonFlow.EcardRow(template),
                                addMoreAvailable = false,
                                jumpToCategoriesWithSubcategories = false,
                                jumpToFullPreviewWhenComplete = true
                            )
                        )
                    }

                    is AddPersonSuggestionViewItem.AddAnniversaryPartnerSuggestionViewItem -> {
                        val template = PersonTemplate.Partner()
                        startActivity(
                            CreatePersonActivity.getIntent(
                                requireContext(),
                                template,
                                HeadCreationFlow.PersonFlow.EcardRow(template),
                                addMoreAvailable = false,
                                jumpToCategoriesWithSubcategories = false,
                                jumpToFullPreviewWhenComplete = true
                            )
                        )
                    }

                    is AddPersonSuggestionViewItem.AddValentinesDayPartnerSuggestionViewItem -> {
                        val template = PersonTemplate.Partner()
                        startActivity(
                            CreatePersonActivity.getIntent(
                                requireContext(),
                                template,
                                HeadCreationFlow.PersonFlow.EcardRow(template),
                                addMoreAvailable = false,
                                jumpToCategoriesWithSubcategories = false,
                                jumpToFullPreviewWhenComplete = true
                            )
                        )
                    }
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // The field keeps the disposed reference until the next onStart replaces it.
        relationClickDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // request for notif permission
        if (!applicationPreferences.prefs.getBoolean("PREFS_PUSH_PERMISSION_ASKED", false)) {
            MoEPushHelper.getInstance().requestPushPermission(requireContext())
            // Set right after the request, whatever the user answers, so the prompt is requested
            // once until the preferences are cleared.
            applicationPreferences.prefs.edit().putBoolean("PREFS_PUSH_PERMISSION_ASKED", true).apply()
            return
        }

    }

    @SuppressLint("CheckResult")
    override fun onHeadFetched(head: Head) {
        // A fresh adapter is built for each fetched head and attached to the row list.
        homeScreenAdapter =
            PreviewableSectionAdapter(
                mClickSubject,
                this,
                rlDirectorManager,
                head
            )
        binding.revampedHomeHorizontalLists.adapter = homeScreenAdapter

        // Observers are removed before being added again, so repeated onHeadFetched calls do not
        // stack observers that would each append the same content batch.
        revampedHomeScreenViewModel.checkDontAskAgain.removeObservers(viewLifecycleOwner)
        revampedHomeScreenViewModel.birthdayItemsLiveData.removeObservers(viewLifecycleOwner)
        revampedHomeScreenViewModel.anniversaryItemsLiveData.removeObservers(viewLifecycleOwner)
        revampedHomeScreenViewModel.contentItemsLiveData.removeObservers(viewLifecycleOwner)
        revampedHomeScreenViewModel.contentItemsLiveDataWithEvent.removeObservers(viewLifecycleOwner)

        revampedHomeScreenViewModel.checkDontAskAgain.observe(viewLifecycleOwner){
            headsToRemoveFromUpcomingDate.addAll(it)
            if (headsToRemoveFromUpcomingDate.isNotEmpty()) {
                // Uses the whole accumulated id list, not only the ids from this emission.
                val upcomingDateList =
                    revampedHomeScreenViewModel.getProfileActiveHeadsToUpcomingDates(
                        headsToRemoveFromUpcomingDate
                    )
                // The upcoming-dates row keeps the dates that are not hidden
                homeScreenAdapter!!.data.forEachIndexed { position, section ->
                    if (section is PreviewableSection.HeadList) {
                        section.upcomingDates.clear()
                        section.upcomingDates.addAll(upcomingDateList)
                        // Each HeadList section is redrawn in place at its own position.
                        homeScreenAdapter!!.notifyItemChanged(position)
                    }
                }
            }
        }

        revampedHomeScreenViewModel.birthdayItemsLiveData.observe(viewLifecycleOwner) {
            filteredContentItemsBirthday = it
        }

        revampedHomeScreenViewModel.anniversaryItemsLiveData.observe(viewLifecycleOwner) {
            filteredContentItemsAnniversary = it
        }

        revampedHomeScreenViewModel.contentItemsLiveData.observe(viewLifecycleOwner) {
            filteredContentItems = it
            // Content arrived, so the pull-to-refresh spinner and progress view are turned off and
            // the row list is shown.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.homeProgressView.visibility = View.GONE
            binding.revampedHomeHorizontalLists.visibility = View.VISIBLE
            val newItems = filteredContentItems.items
            val data = homeScreenAdapter!!.data
            // New sections go after the existing ones; with 3 sections already shown and 4
            // arriving, they fill positions 3 to 6 and notifyItemRangeInserted(3, 4) is sent.
            val currentSize = data.size
            for (item in newItems) {
                data.add(item)
            }
            homeScreenAdapter!!.notifyItemRangeInserted(
                currentSize,
                newItems.size,
            )
        }

        revampedHomeScreenViewModel.contentItemsLiveDataWithEvent.observe(viewLifecycleOwner) {
            // This observer handles only Failed results; any other ContentItemResults makes the
            // cast throw ClassCastException.
            val throwable = (it.content as RevampedHomeScreenViewModel.ContentItemResults.Failed).throwable
            val isNetworkError = Utils.isNetworkError(throwable)
            val isHttpError = throwable is RetrofitException &&
                    throwable.kind == RetrofitException.Kind.HTTP
            // Records whether a pull-to-refresh was running when the failure arrived.
            val showRefresh = binding.swipeRefreshLayout.isRefreshing
            // Network errors take priority; an HTTP RetrofitException shows its status code, for
            // example 503 in the code message; anything else gets the generic message.
            val message = when {
                isNetworkError -> getString(R.string.no_internet_connection)
                throwable is RetrofitException && throwable.kind
                                ==
                        RetrofitException.Kind.HTTP -> getString(
                    R.string.error_message_something_went_wrong_with_code,
                    throwable.response!!.raw().code
                )

                else -> getString(R.string.error_message_something_went_wrong)
            }
            // Only network errors get the retry icon; HTTP and other errors both get the
            // exclamation mark.
            val icon = when {
                isNetworkError -> R.drawable.ic_retry
                (throwable is RetrofitException &&
                        throwable.kind == RetrofitException.Kind.HTTP) -> R.drawable.ic_exclamation_mark

                else -> R.drawable.ic_exclamation_mark
            }
            val errorViewState =
                ErrorViewState(message, icon, isNetworkError, showRefresh, isHttpError)
            // copy keeps the previous items and hasMoreItems and only clears loading and sets the
            // error.
            val newViewState = contentViewState.copy(
                inProgress = false,
                error = errorViewState
            )
            Timber.tag("=====").d(
                "updateViewState= loading= ${newViewState.inProgress}, items= ${newViewState.items.size}, error= ${newViewState.error?.errorMessage}"
            )
            Timber.tag("=====").d("updateViewState= isDetached= $isDetached, view= $view")
            // The new state is stored even when the view is gone, so it is already current when
            // the view comes back.
            contentViewState = newViewState
            // Views are touched only while the fragment is attached and has a view.
            if (!isDetached && view != null) {
                binding.homeProgressView.visibility =
                    if (newViewState.inProgress && !binding.swipeRefreshLayout.isRefreshing) View.VISIBLE else View.GONE
                Timber.tag("=====").d("homeProgressView.visibility= ${binding.homeProgressView.visibility}")
                val error = newViewState.error
                // With no error, an empty list that is neither loading nor expecting more items
                // hides the floating head and shows the empty view, while a non-empty list reveals
                // the current head.
                if (error == null) {
                    if (newViewState.inProgress) {
                        binding.errorContainer.visibility = View.GONE
                    }
                    if (!newViewState.inProgress) {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                    if (newViewState.items.isEmpty()) {
                        if (!newViewState.inProgress && !newViewState.hasMoreItems) {
                            val activity = headRevealCallback.get() as BaseFloatingHeadActivity?
                            if (activity != null) {
                                val headDisplayer = activity.mHeadDisplayer
                                if (headDisplayer != null && headDisplayer.isShown()) {
                                    headDisplayer.hide(true)
                                }
                            }
                            binding.emptyView.display()
                        }
                    } else {
                        val activity = headRevealCallback.get() as BaseFloatingHeadActivity?
                        activity?.revealCurrentHead()
                        binding.emptyView.hide()
                    }
                } else if (error.isRefreshError) {
                    binding.swipeRefreshLayout.isRefreshing = newViewState.inProgress
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(error.errorMessage)
                        .setPositiveButton(R.string.retry) { _, _ -> refresh() }
                        .show()
                } else {
                    // Any other error hides the floating head and replaces the content with the
                    // error container.
                    val activity = headRevealCallback.get() as BaseFloatingHeadActivity?
                    if (activity != null) {
                        val headDisplayer = activity.mHeadDisplayer
                        if (headDisplayer != null && headDisplayer.isShown()) {
                            headDisplayer.hide(true)
                        }
                    }
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.homeProgressView.visibility = View.GONE
                    binding.emptyView.hide()
                }
            }
        }
    }

    /**
     * Results come back through the LiveData observers bound in onHeadFetched.
     */
    override fun refresh() {
        revampedHomeScreenViewModel.refresh()
    }

    companion object {
        /** Pages already loaded in the shorties (ECARDS_PAGE), video and GIF rows; the row view holders advance them. Each ecard row counts its own in EcardItems.page. */
        var ECARDS_PAGE = 0
        /**
         * Like ECARDS_PAGE, this lives in the companion object, so every instance of this fragment
         * shares the same value.
         */
        var VIDEOS_PAGE = 0
        var GIFS_PAGE = 0
    }
}

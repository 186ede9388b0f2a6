/*
 * Runs the last sharing step for a card made from cast heads, on top of the share-apps base
 * fragment. onCreate pulls every dependency from the app component. onStart re-syncs a user who
 * has no paid, not-on-hold plan. After sharing, it updates the default head, logs relations, and
 * may open a trailer or the person-info flow for heads without a person. Web-link exports upload
 * through an Rx chain with a loading dialog. Premium cards pass a paywall, request code 83, whose
 * result replays the saved destination through export.
 */
package com.jalsanor.android.messages.features.cvp.card.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.authentication.UpdateRequiredException
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.head.casting.viewmodels.PersonViewModel
import com.jalsanor.android.messages.features.membership.join.JoinActivity
import com.jalsanor.android.messages.features.person.info.PersonInfoActivity
import com.jalsanor.android.messages.features.promo.PromoTrailerActivity
import com.jalsanor.android.messages.features.update.UpdateRequiredActivity
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.ui.DialogFactory
import com.jalsanor.android.messages.ui.adapters.SharingOptionsAdapter
import com.jalsanor.android.messages.ui.dialogs.AccountOnHoldDialog
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.Utils
import com.jalsanor.android.messages.utilities.export.ExportContent
import com.jalsanor.android.messages.utilities.export.ExportFormat
import com.jalsanor.android.messages.utilities.export.Exporter
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.navigation.coordinators.CastCoordinator
import com.jalsanor.app.navigation.coordinators.CastCoordinatorEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.HashMap


import timber.log.Timber

/**
 * Sends premium cards to the paywall, uploads web-link exports itself, and passes every other case
 * to the base fragment.
 */
class ShareCardFragment : BaseShareAppsFragment(R.layout.fragment_make_card_share_apps) {

    private val personViewModel: PersonViewModel by viewModels { viewModelProviderFactory }

    private val shareCardViewModel: ShareCardViewModel by viewModels { viewModelProviderFactory }

    /**
     * Assigned in onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headsRepository: HeadsRepository
    lateinit var personRepository: PersonsRepository
    lateinit var mSubscriptionManager: SubscriptionManager
    lateinit var moEngageHelper: MoEngageHelper
    lateinit var coordinator: CastCoordinator

    /**
     * Kept so onDestroy can cancel the upload, which also runs the doOnDispose cleanup.
     */
    private var uploadDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate runs before onViewCreated, so coordinator is set by now; the Paywall event in
        // export goes through it.
        coordinator.fragment = this

        shareCardViewModel.userSyncEvent.observe(requireActivity()) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: viewModelProviderFactory must be assigned before personViewModel is first
        // read at the setup call, because the lazy viewModels delegate calls the factory lambda on
        // first access.
        val appComponent = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get()
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get()
        mPreferences = appComponent.provideApplicationPreferencesProvider.get()
        appComponent.accountManagerProvider.get()
        appComponent.headManagerProvider.get()
        appComponent.provideFirebaseCrashlyticsProvider.get()
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get()
        mMakeBitmapCache = appComponent.provideBitmapCacheProvider.get()
        appComponent.rLDirectorManagerProvider.get()
        mUserActivityStore = appComponent.provideUserActivityStoreProvider.get()
        mUserRepository = appComponent.userRepositoryProvider.get()
        super.moEngageHelper = appComponent.moEngageHelper()
        mSubscriptionManager = appComponent.subscriptionManagerProvider.get()
        headsRepository = appComponent.headsRepositoryProvider.get()
        personRepository = appComponent.personsRepositoryProvider.get()
        moEngageHelper = appComponent.moEngageHelper()

        coordinator = appComponent.castCoordinator()

        personViewModel.setup()
    }

    override fun onStart() {
        super.onStart()
        val viewModel = shareCardViewModel
        // A paid user who is not on hold returns early; a null user does nothing. Example: isPaid
        // true but on hold leads to a sync, and the synced user is posted as an Event. Sync errors
        // are dropped by the empty error handler.
        val user = viewModel.userRepository.findCurrent()
        if (user != null) {
            if (user.isPaid && !SubscriptionManager.isUserOnHold(user)) {
                return
            }
            // Re-sync the user when there is no active, not on hold subscription
            viewModel.userSyncDisposable = viewModel.userSyncManager.syncCurrentUser()
                .subscribe({ syncedUser -> viewModel._userSyncEvent.postValue(Event(syncedUser)) }, { })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and onContentShared logs the same data again.
        logRelationsToAnalytics()
    }

    override fun onDestroy() {
        // Disposing fires doOnDispose, which hides the loading dialog and resets
        // mExportInProgress.
        uploadDisposable?.dispose()
        uploadDisposable = null
        super.onDestroy()
    }

    @Suppress("UNCHECKED_CAST")
    private fun logRelationsToAnalytics() {
        // A missing extra gives null, so nothing is added and an empty list is logged.
        val castings: HashMap<Long, Long>? =
            requireActivity().intent.getSerializableExtra("extra_castings") as HashMap<Long, Long>?

        val headsIdList: MutableList<Long> = mutableListOf()
        val personsList: MutableList<Person> = mutableListOf()
        val relations: ArrayList<String> = ArrayList()

        // Only the map values, which are head ids, are used; heads with no person are skipped.
        // Despite its name, headsIdList holds person ids.
        castings?.values?.forEach { headId ->
            val personId: Long? = headsRepository.findPersonIdForHeadId(headId)
            if (personId != null) {
                headsIdList.add(personId)
            }
        }
        headsIdList.forEach { personId ->
            val person: Person = personRepository.find(personId)!!
            personsList.add(person)
        }
        personsList.forEach { person ->
            relations.add(person.relation)
        }
        // One relation per person found.
        mAnalyticsHelper.logHasRelations(relations)
    }

    override fun onContentShared() {
        // Unlike logRelationsToAnalytics, this cast is non-null, so a missing extra throws here.
        val castings =
            requireActivity().intent.getSerializableExtra("extra_castings") as HashMap<Any, Long>
        val value = castings[castings.values.size - 1]!!
        val head = headsRepository.find(value)!!
        // The head found becomes the default head and is also put in the default-head list.
        headsRepository.setDefaultHead(head)
        headsRepository.setToDefaultHeadList(head)

        logRelationsToAnalytics()

        val card = requireActivity().intent.getParcelableExtra<Card>("extra_card")!!
        // A card whose shortName is in POST_SHARE_TRAILER_VIDEOS, such as "gong_show_2", opens the
        // trailer instead of the base post-share handling.
        if (POST_SHARE_TRAILER_VIDEOS.contains(card.shortName)) {
            val context = requireContext()
            context.startActivity(Intent(context, PromoTrailerActivity::class.java))
        } else {
            super.onContentShared()
        }
        // Sent in both branches, after the trailer or base handling.
        moEngageHelper.setUserEvents("", "postShare")

        val headIds = mutableListOf<Long>()
        // Collects heads that have no person id, null or empty, to offer person creation. Example:
        // a stored remind date in the future with a count above zero leaves the head out; no
        // stored date counts as passed, so the head is added unless its don't-ask-again count is
        // non-zero.
        for (headId in castings.values) {
            val head = headsRepository.find(headId)
            val personId = head?.personId
            if (personId == null || personId.isEmpty()) {
                val remindDate: Long? =
                    personViewModel.remindMeLaterRepository.remindMeLaterDao.getRemindDate(headId)
                // No reminder stored counts as a passed reminder
                val isRemindDatePassed = if (remindDate != null) Date().after(Date(remindDate)) else true
                if ((isRemindDatePassed
                            || personViewModel.remindMeLaterRepository.remindMeLaterDao.countByHeadId(headId) <= 0)
                    && personViewModel.dontAskAgainRepository.dontAskAgainDao.countByHeadId(headId) == 0L
                ) {
                    headIds.add(headId)
                }
            }
        }

        // The person-info flow opens only when at least one head passed the filter.
        if (headIds.toLongArray().isNotEmpty()) {
            var headTemplateId: Long = 0
            // The observer writes into the local variable. Only a value delivered before the extra
            // is put on the intent reaches it; otherwise 0 is sent.
            personViewModel.headTemplateId.observe(viewLifecycleOwner) { templateId: Long? ->
                headTemplateId = templateId!!
            }

            val context = requireContext()
            val intent = Intent(context, PersonInfoActivity::class.java)
            intent.putExtra("EXTRA_FROM_POST_SHARE", true)
            intent.putExtra("EXTRA_HEAD_LIST", headIds.toLongArray())
            // The first collected head is where the flow starts; the full list goes in
            // EXTRA_HEAD_LIST.
            intent.putExtra("EXTRA_HEAD_ID", headIds[0])
            intent.putExtra("EXTRA_HEAD_TEMPLATE_ID", headTemplateId)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            context.startActivity(intent)
            // Set only when the person-info flow was launched.
            mPreferences.analyticsPersonCreatedSource = "postShare"
        }
    }

    /**
     * Only WEB_LINK formats upload here; every other format goes to the base export.
     */
    override fun export(destination: Int, buffer: ExportContent) {
        val exportFormat =
            Exporter.getExportFormat(
                buffer.content,
                destination
            )

        if (exportFormat == ExportFormat.WEB_LINK) {
            // Blocks a second upload while one is running; the flag is cleared in both
            // doOnTerminate and doOnDispose.
            if (mExportInProgress) {
                return
            }

            mExportInProgress = true

            // observeOn moves the callbacks, dialogs included, to the main thread. The loading
            // dialog appears on subscribe, and on success the returned uri goes to
            // exportToUriAndShare.
            uploadDisposable = mExportDataProvider.uploadMake(destination)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _ ->
                    (activity as BaseActivity?)?.showLoadingDialog(R.string.making_link)
                }
                .doOnTerminate {
                    (activity as BaseActivity?)?.hideLoadingDialog()
                    // Success, error and dispose all clear the flag and the share content, so a
                    // new export can start.
                    mExportInProgress = false
                    mExportDataProvider.clearContentForShare()
                }
                .doOnDispose {
                    (activity as BaseActivity?)?.hideLoadingDialog()
                    mExportInProgress = false
                    mExportDataProvider.clearContentForShare()
                }
                .subscribe({ uri ->
                    exportToUriAndShare(
                        destination,
                        buffer,
                        uri
                    )
                }, { e ->
                    Timber.tag("[share]").e(e, "Error uploading make")

                    // The checks run in order: network errors first, then UpdateRequiredException,
                    // which opens the update screen, then a generic message.
                    if (Utils.isNetworkError(e)) {
                        DialogFactory.showErrorMessage(requireContext(), R.string.error_message_check_internet)
                    } else if (e is UpdateRequiredException) {
                        UpdateRequiredActivity.launchNoHistory(requireContext())
                    } else {
                        DialogFactory.showErrorMessage(requireContext(), R.string.error_message_something_went_wrong)
                    }
                })

            // Called right after subscribing, whatever the upload's outcome.
            mExportDataProvider.notifyMakeStart()
        } else {
            super.export(destination, buffer)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 83 matches the request code sent in the Paywall event in export(destination).
        if (requestCode == 83) {
            // The paygate result is forwarded unless data carries extra_convert_anonymous set to
            // true.
            if (data == null || !data.getBooleanExtra(
                    "extra_convert_anonymous",
                    false
                )
            ) {
                mExportDataProvider.onPaygateResult(resultCode, data)
            }

            // With RESULT_OK, the destination saved before the paywall is exported again; 0 means
            // none is saved. Any other result clears it.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (mSelectedDestination != 0) {
                        export(mSelectedDestination)
                    }
                }
                else -> mSelectedDestination = 0
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun export(destination: Int) {
        // Counts as premium only when the card extra exists and isPremium is true.
        val isPremium = requireActivity().intent.getParcelableExtra<Card>("extra_card")?.isPremium == true
        if (isPremium) {
            var user = mUserRepository.findCurrent()
            // Any of a null user, an unpaid user or an on-hold user is gated; a paid user who is
            // not on hold falls to super.export.
            if (user == null || !user.isPaid || SubscriptionManager.isUserOnHold(user)) {
                user = mUserRepository.findCurrent()
                if (user != null && SubscriptionManager.isUserOnHold(user)) {
                    // Added as a lifecycle observer of this fragment before it is shown.
                    AccountOnHoldDialog(requireActivity()).run {
                        this@ShareCardFragment.lifecycle.addObserver(this)
                        show()
                    }
                } else {
                    // onActivityResult reads this to resume the export after a successful paywall.
                    mSelectedDestination =
                        destination // save destination for case when customer is not paying
                    val card =
                        requireActivity().intent.getParcelableExtra<Card>("extra_card")
                    val castings =
                        requireActivity().intent.getSerializableExtra("extra_castings") as HashMap<Long, Long>
                    // The paywall opens only with a non-null, unpaid user and a card; if the user
                    // is null, nothing is shown, but the destination stays saved.
                    if (user != null && card != null && !user.isPaid) {
                        coordinator.onEvent(
                            CastCoordinatorEvent.Paywall(
                                user,
                                83,
                                card,
                                castings,
                                JoinActivity.Location.SHARE,
                                null
                            )
                        )
                    }
                }
            } else {
                super.export(destination)
            }
        } else {
            super.export(destination)
        }
    }

    override fun onShareOptionSelected(type: SharingOptionsAdapter.ShareOptionType) {
        // When the provider reports download disabled, an info dialog replaces the base handling
        // for every option type.
        if (mExportDataProvider.isDownloadDisabled) {
            val context = requireContext()
            DialogFactory.getInfoDialog(
                context,
                context.resources.getString(R.string.dialog_message_not_downloadable_card)
            ).show()
        } else {
            super.onShareOptionSelected(type)
        }
    }

    companion object {

        private val TAG = JJLog.getNormalizedTag("ShareCardFragment")

        @JvmField
        val POST_SHARE_TRAILER_VIDEOS = listOf("gong_show_1", "gong_show_2", "gong_show_3")
    }
}

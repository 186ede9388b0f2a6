/*
 * Shows the share-apps screen and, after a share, chooses between a registration prompt and a Rokt
 * placement dialog. onCreate pulls dependencies from the app component and attaches the
 * registration coordinator, which onDestroy detaches. onContentShared reads a stored flag to
 * decide on the registration prompt; only when it is not set does decideRoktPlacement run, picking
 * a user cohort, parsing a stored JSON config and bumping a per-cohort share counter. The two
 * resulting flags suppress the rate dialog and drive showRoktPlacementIfEarned, and
 * onActivityResult repeats the placement decision for one request code.
 */
package com.jalsanor.android.messages.features.cvp.message

import android.content.Intent
import android.os.Bundle
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.remote.PostGifShareRokt
import com.jalsanor.android.messages.config.remote.ShowPostShareRegistration
import com.jalsanor.android.messages.databinding.FragmentMakeMessageShareAppsBinding
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.app.data.rokt.PostGifShareRoktConfig
import com.jalsanor.app.data.rokt.RoktContentType
import com.jalsanor.app.data.rokt.RoktPlacementDecider
import com.jalsanor.app.data.rokt.RoktUserType
import com.jalsanor.app.features.rokt.PostShareRoktFragment
import com.jalsanor.app.navigation.coordinators.CastCoordinator
import com.jalsanor.app.navigation.coordinators.RegisterCoordinatorEvent.PostShareRegistration
import com.jalsanor.app.util.viewBinding
import timber.log.Timber

/**
 * Shows apps that can be used to share content.
 *
 * After a share, anonymous users may be prompted to register; otherwise a Rokt placement
 * is shown when the share count for the user's cohort earns one.
 */
class ShareAppsFragment : BaseShareAppsFragment(R.layout.fragment_make_message_share_apps) {

    private val binding by viewBinding(FragmentMakeMessageShareAppsBinding::bind)

    /**
     * Built in onCreate, so any use before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var registerCoordinator: CastCoordinator

    lateinit var showPostShareRegistration: ShowPostShareRegistration

    lateinit var roktPlacementDecider: RoktPlacementDecider

    /**
     * Set on each share by onContentShared and read by shouldShowRateDialog, so it always reflects
     * the latest share.
     */
    var promptRegistrationAfterShare = false
    /**
     * Written by onContentShared and onActivityResult; read by shouldShowRateDialog and
     * showRoktPlacementIfEarned.
     */
    var roktPlacementEarned = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Members injection, spelled out against the app component.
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
        moEngageHelper = appComponent.moEngageHelper()
        appComponent.headsRepositoryProvider.get()
        appComponent.personsRepositoryProvider.get()
        appComponent.analyticsHelperProvider.get()
        registerCoordinator = CastCoordinator(
            appComponent.accountManagerProvider.get(),
            appComponent.provideApplicationPreferencesProvider.get(),
            appComponent.featureNavigatorImpl(),
            1
        )
        // The explicit casts throw ClassCastException if the providers return another type.
        showPostShareRegistration = appComponent.provideShowPostShareRegistrationProvider.get() as ShowPostShareRegistration
        roktPlacementDecider = appComponent.roktPlacementDeciderProvider.get() as RoktPlacementDecider
        // The coordinator keeps a reference to this fragment until onDestroy clears it.
        registerCoordinator.fragment = this
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so the coordinator does not keep this fragment after it
        // is destroyed.
        registerCoordinator.fragment = null
        super.onDestroy()
    }

    @Suppress("NestedBlockDepth")
    fun decideRoktPlacement(): Boolean {
        // A detached fragment gets no placement, and its share counter is not incremented.
        if (!isAdded) {
            return false
        }
        val decider = roktPlacementDecider
        val user = mUserRepository.findCurrent()
        // No user or an anonymous user gives ANON; a paid user not on hold gives SUBSCRIPTION; a
        // paid user on hold or an unpaid user gives REGISTERED.
        val userType = when {
            user == null || user.isAnonymous -> RoktUserType.ANON
            user.isPaid && !SubscriptionManager.isUserOnHold(user) -> RoktUserType.SUBSCRIPTION
            else -> RoktUserType.REGISTERED
        }

        val placement = when {
            // The data-sale opt-out only blocks non-anonymous cohorts, and it returns before the
            // counter is touched.
            userType != RoktUserType.ANON && user?.dataSaleOptedOut == true -> {
                Timber.tag(RoktPlacementDecider.TAG).d("no placement: userType=${userType.key} opted out of data sale")
                false
            }
            else -> {
                val postGifShareRokt = decider.postGifShareRokt
                // EMPTY stays in effect when the payload is blank, when parsing yields null, or
                // when parsing throws.
                var config = PostGifShareRoktConfig.EMPTY
                val payload = postGifShareRokt.prefs.prefs.getString("PREFS_POST_GIF_SHARE_ROKT", "")
                if (!payload.isNullOrBlank()) {
                    try {
                        config = postGifShareRokt.gson.fromJson(payload, PostGifShareRoktConfig::class.java) ?: config
                    } catch (e: Exception) {
                        Timber.tag(PostGifShareRokt.TAG).e(e, "postGifShareROKT payload did not parse")
                    }
                }
                // A null frequency means this cohort has free-content placements off, so nothing
                // is counted.
                when (val frequency = config.frequencyFor(userType, RoktContentType.FREE)) {
                    null -> {
                        Timber.tag(RoktPlacementDecider.TAG)
                            .d("no placement: userType=${userType.key} contentType=free is off or absent")
                        false
                    }
                    else -> {
                        val cohortKey = "${userType.key}_free"
                        val prefs = decider.preferences.prefs
                        // The counter is incremented and saved before the check, so it persists
                        // across sessions. With frequency 3, counts 1 and 2 place nothing, while
                        // counts 3 and 6 each earn a placement.
                        val count = prefs.getInt("PREFS_ROKT_SHARE_COUNT_$cohortKey", 0) + 1
                        prefs.edit().putInt("PREFS_ROKT_SHARE_COUNT_$cohortKey", count).apply()
                        // A frequency of zero places on every share.
                        val earned = frequency == 0 || count % frequency == 0
                        Timber.tag(RoktPlacementDecider.TAG)
                            .d("placement=$earned cohort=$cohortKey count=$count frequency=$frequency")
                        earned
                    }
                }
            }
        }
        return placement
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code only, the decision runs again, which also advances the cohort's
        // counter a second time.
        if (requestCode == 2163) {
            roktPlacementEarned = decideRoktPlacement()
            showRoktPlacementIfEarned()
        }
    }

    override fun onContentShared() {
        // Defaults to false when the flag has never been stored.
        promptRegistrationAfterShare =
            showPostShareRegistration.prefs.prefs.getBoolean("PREFS_SHOW_POST_SHARE_REGISTRATION", false)
        // The prompt is kept only for an anonymous user or when there is no current user.
        promptRegistrationAfterShare =
            promptRegistrationAfterShare && (mUserRepository.findCurrent()?.isAnonymous ?: true)

        // The placement decision is skipped whenever registration will be prompted, so the Rokt
        // counter only advances on shares that could show Rokt.
        if (!promptRegistrationAfterShare) {
            roktPlacementEarned = decideRoktPlacement()
        }

        // Both flags are set before this base call, so the base sees them if it consults
        // shouldShowRateDialog during the call.
        super.onContentShared()

        when (promptRegistrationAfterShare) {
            true -> {
                val coordinator = registerCoordinator
                val contentItem = mExportDataProvider.getContentItem()
                // Shared content that is not a Message is passed on as null.
                val message = if (contentItem is Message) contentItem else null
                val shareActivity = activity as? ShareMessageActivity
                // The head id comes from the hosting ShareMessageActivity when there is one,
                // otherwise from the fragment arguments, and falls back to 0 when neither has it.
                val headId = if (shareActivity != null) {
                    shareActivity.mHead?.id ?: 0L
                } else {
                    requireArguments().getLong("extra_head_id", 0L)
                }
                coordinator.onEvent(PostShareRegistration(sharedMessage = message, sharedHeadId = headId))
            }
            else -> showRoktPlacementIfEarned()
        }
    }

    override fun shouldShowRateDialog(): Boolean {
        // The rate dialog appears only when this share led to neither a registration prompt nor a
        // Rokt placement.
        val shouldShow = !promptRegistrationAfterShare && !roktPlacementEarned
        return shouldShow
    }

    fun showRoktPlacementIfEarned() {
        if (roktPlacementEarned && isAdded) {
            val fm = parentFragmentManager
            // The tag lookup keeps a second dialog from stacking when both the share path and
            // onActivityResult earn a placement.
            val existingRoktFragment = fm.findFragmentByTag("PostShareRoktFragment")
            if (existingRoktFragment == null) {
                PostShareRoktFragment()
                    .show(fm, "PostShareRoktFragment")
            }
        }
    }
}

/*
 * Shows a preview of a shared message inside a post-share card by passing a scene view, the
 * message's asset URL and a head to a message director from the director manager. onCreate pulls
 * every dependency from the app component. onViewCreated reads the message and head id from the
 * arguments and starts asset processing. The lifecycle callbacks forward start, stop and
 * back-pressed events to the same manager. onCreate must run before onViewCreated, because the
 * manager and repository are lateinit and are read there.
 */
package com.jalsanor.android.messages.features.onboarding.launch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.config.DaggerAppComponent.AppComponentImpl
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.databinding.FragmentPostShareSceneBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnBackPressedEvent
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnStartContextEvent
import com.jalsanor.android.messages.directors.RLDirectorEvent.OnStopContextEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.directors.message.RLMessageAVCDirector
import com.jalsanor.android.messages.managers.AccountManager
import com.jalsanor.android.messages.managers.HeadManager
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.widgets.SceneView.OnSceneViewReadyListener
import com.jalsanor.android.render_library.widgets.VideoSceneView
import com.jalsanor.app.analytics.PerformanceAnalytics
import com.jalsanor.app.util.viewBinding
import de.greenrobot.event.EventBus
import timber.log.Timber

/** Plays the shared message's scene in the post-share card; hides the card when there is no preview or the scene fails to create. */
class PostShareSceneFragment :
    BaseFragment(R.layout.fragment_post_share_scene),
    OnSceneViewReadyListener {

    /**
     * The binding is tied to the fragment's view, so it is usable only between view creation and
     * view destruction.
     */
    private val binding: FragmentPostShareSceneBinding by viewBinding(FragmentPostShareSceneBinding::bind)

    /**
     * Holds the director created in onViewCreated; it stays null when no preview was started and
     * is cleared in onDestroy.
     */
    private var director: RLMessageAVCDirector? = null

    /**
     * Set only once a preview actually starts, so its null state tells onDestroy whether a
     * back-pressed event is needed.
     */
    private var directorContext: FragmentActivity? = null

    lateinit var rlDirectorManager: RLDirectorManager

    lateinit var headsRepository: HeadsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent: AppComponentImpl = JJApp.getAppComponent(requireContext())
        mBus = appComponent.providesEventBusProvider.get() as EventBus
        mAnalyticsHelper = appComponent.analyticsHelperProvider.get() as AnalyticsHelper
        mPreferences = appComponent.provideApplicationPreferencesProvider.get() as ApplicationPreferences
        // These providers are resolved but their instances are not kept here.
        appComponent.accountManagerProvider.get() as AccountManager
        appComponent.headManagerProvider.get() as HeadManager
        appComponent.provideFirebaseCrashlyticsProvider.get() as FirebaseCrashlytics
        viewModelProviderFactory = appComponent.daggerViewModelFactory()
        performanceAnalytics = appComponent.performanceAnalyticsProvider.get() as PerformanceAnalytics
        rlDirectorManager = appComponent.rLDirectorManagerProvider.get() as RLDirectorManager
        headsRepository = appComponent.headsRepositoryProvider.get() as HeadsRepository
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val message = arguments?.getParcelable(KEY_SHARED_MESSAGE) as Message?
        val headId = arguments?.getLong(KEY_SHARED_HEAD_ID, 0L) ?: 0L
        val head = headsRepository.find(headId) ?: headsRepository.getDefaultHead()
        // Asset precedence is video, then bundle, then thumbnail; a message with only a bundle and
        // a thumbnail uses the bundle URL.
        val assetUrl = message?.assets?.video?.cdnUrl
            ?: message?.assets?.bundle?.cdnUrl
            ?: message?.assets?.thumbnail?.cdnUrl
        // If any of the three inputs is missing, this returns before a director exists, leaving
        // both director and directorContext null.
        if (message == null || head == null || assetUrl.isNullOrBlank()) {
            Timber.tag(TAG)
                .w("no preview: message=${message != null}, head=${head != null}, asset=${!assetUrl.isNullOrBlank()}")
            binding.postShareCard.visibility = View.GONE
            return
        }
        directorContext = requireActivity()
        val sceneView: VideoSceneView = binding.postShareScene
        sceneView.setOpaque(false)
        // prepare runs on the new director before the listener is attached and before any asset is
        // processed.
        director = rlDirectorManager.createMessageDirector(sceneView, "").also { it.prepare() }
        director?.let { d ->
            d.sceneViewReadyListener = this
            d.processAsset(sceneView, assetUrl, message, head, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop events are sent on every start and stop, even when no preview was
        // created.
        rlDirectorManager.processEvent(OnStartContextEvent(requireActivity(), ""))
    }

    override fun onStop() {
        super.onStop()
        rlDirectorManager.processEvent(OnStopContextEvent(requireActivity(), ""))
    }

    override fun onDestroy() {
        // The back-pressed event goes to the manager only if a preview was started, using the
        // activity captured at that time.
        directorContext?.let { rlDirectorManager.processEvent(OnBackPressedEvent(it)) }
        director = null
        directorContext = null
        super.onDestroy()
    }

    /**
     * The remaining scene callbacks are ignored; only scene-creation failure changes the UI.
     */
    override fun onFirstFrameReady() = Unit
    override fun onVideoEnded() = Unit
    override fun onReleased() = Unit
    override fun onSceneFailedToCreate() {
        Timber.tag(TAG).w("post-share preview scene failed to create")
        // This reads the view binding, so it depends on the view still existing when the failure
        // is reported.
        binding.postShareCard.visibility = View.GONE
    }

    override fun state(name: String?, value: Int, enabled: Boolean) = Unit

    companion object {
        private val TAG = JJLog.getNormalizedTag("PostShareSceneFragment")
        /**
         * Argument keys read in onViewCreated; the head id is read as a Long.
         */
        private const val KEY_SHARED_MESSAGE = "extra_shared_message"
        private const val KEY_SHARED_HEAD_ID = "extra_shared_head_id"
    }
}

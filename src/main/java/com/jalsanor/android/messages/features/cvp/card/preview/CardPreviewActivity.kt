/*
 * Previews one card's video and lets the user start casting it. launch puts the card and category
 * name into the intent, and the lazy properties read them back. onCreate injects dependencies,
 * fills the premium labels and starts the player on the variation for the largest cast count.
 * Orientation drives fullscreen: landscape hides the bars and the make button, portrait restores
 * them. pausedAlready records that playback was ended by make or by a back exit, which changes
 * what onPause and onDestroy do to the player.
 */
package com.jalsanor.android.messages.features.cvp.card.preview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.Event
import com.jalsanor.android.messages.analytics.Screen
import com.jalsanor.android.messages.api.model.messages.Card
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.databinding.ActivityCardPreviewBinding
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.RLDirectorManager
import com.jalsanor.android.messages.ui.BaseActivity
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.domain.Previewable
import com.jalsanor.app.features.search.results.SearchResultsItemBuilder
import com.jalsanor.app.navigation.coordinators.CastCoordinator
import com.jalsanor.app.navigation.coordinators.CastCoordinatorEvent
import timber.log.Timber

class CardPreviewActivity : BaseActivity() {

    companion object {
        val TAG = JJLog.getNormalizedTag("CardPreviewActivity")

        @JvmStatic
        fun launch(context: Context, card: Card, categoryName: String?) {
            context.startActivity(
                Intent(context, CardPreviewActivity::class.java)
                    .putExtra("extra_card", card)
                    .putExtra("extra_category_name", categoryName)
            )
        }

        /**
         * Opens the preview of a searched template: its card is built from the search result, and a
         * result that is no card (a GIF) opens nothing here.
         */
        @JvmStatic
        fun launch(context: Context, previewable: Previewable) {
            // Only a CastedCard is handled, and only when the builder returns a Card; any other
            // result opens nothing.
            if (previewable is CastedCard) {
                val card = SearchResultsItemBuilder.buildTemplate(previewable, null)
                if (card is Card) {
                    // The empty category name is non-null, so make can still send its cast event.
                    launch(context, card, "")
                }
            }
        }
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCardPreviewBinding.inflate(layoutInflater)
    }

    val card by lazy {
        // Null when the extra is missing. Everything below reads it with ?. and falls back to
        // defaults.
        intent.getParcelableExtra("extra_card") as Card?
    }
    private val categoryName by lazy {
        intent.getStringExtra("extra_category_name")
    }

    private val castCount by lazy {
        // The largest value in the card's castCount, or 0 when the card or list is missing or
        // empty. For example, [1, 3, 2] gives 3. That value keys the video variation as "3" and is
        // the count make passes on.
        card?.castCount?.maxOrNull() ?: 0
    }

    private var mFullscreen = false

    lateinit var coordinator: CastCoordinator

    lateinit var userRepository: UserRepository

    /**
     * Set by make and by a back exit. Once true, onPause no longer keeps progress and onDestroy
     * leaves the progress bar as it is.
     */
    private var pausedAlready = false

    val loadingErrorListener: () -> Unit = {
        val event: Event = Event.Error.LoadingVideoUncasted(card?.shortName ?: "no name present")
        analyticsHelper.firebaseAnalytics.logEvent(event.name, event.params)
    }

    val sceneReadyListener: () -> Unit = {
        performanceAnalytics.stopPerformanceTrace(Event.Trace.Preview)
    }

    fun exitFullscreen() {
        mFullscreen = false
        supportActionBar?.show()
        // Only stable layout and light status and navigation flags are set, with no fullscreen or
        // hide flags, so the bars return. The navigation flag is added only when SDK_INT is 27 or
        // more.
        window.decorView.systemUiVisibility =
            (if (Build.VERSION.SDK_INT >= 27) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0) or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        binding.makeButton.visibility = View.VISIBLE
    }

    fun make(count: Int) {
        binding.videoPlayerView.let {
            // The player's director gets a back event before the cast starts.
            it.mRLDirectorManager.processEvent(RLDirectorEvent.OnBackPressedEvent(it.context))
        }
        this.pausedAlready = true
        // The cast event is sent only when a current user, the card and the category name are all
        // non-null. Otherwise make just stops the player.
        userRepository.findCurrent()?.let { user ->
            card?.let { card ->
                categoryName?.let { categoryName ->
                    coordinator.onEvent(
                        CastCoordinatorEvent.Cast(
                            user,
                            card,
                            count,
                            HashMap<Int, Long>(),
                            categoryName
                        )
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        when {
            // In fullscreen, Back forces portrait and leaves fullscreen instead of closing the
            // screen.
            mFullscreen -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                exitFullscreen()
            }
            // True only when a fragment was popped, so Back stops here.
            supportFragmentManager.popBackStackImmediate() -> {
                // A fragment was popped, nothing else to do
            }
            else -> {
                super.onBackPressed()
                // The player is told of the exit after the activity handles it. The flag then
                // keeps onPause and onDestroy from touching progress.
                this.binding.videoPlayerView.onBackPressed()
                this.pausedAlready = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tag applies to the next log call. The check skips logging when no tree is planted.
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("onConfigurationChanged")
        }
        this.updateViewsAccordingToOrientation(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Inject dependencies
        JJApp.getAppComponent(this).run {
            eventBus = providesEventBusProvider.get()
            analyticsHelper = analyticsHelperProvider.get()
            provideFirebaseCrashlyticsProvider.get()
            preferences = provideApplicationPreferencesProvider.get()
            accountManager = accountManagerProvider.get()
            headManager = headManagerProvider.get()
            jalsaNorRemoteConfigManager = provideJalsaNorRemoteConfigProvider.get()
            viewModelProviderFactory = daggerViewModelFactory()
            performanceAnalytics = performanceAnalyticsProvider.get()
            coordinator = this.castCoordinator()
            userRepository = userRepositoryProvider.get()
        }

        // Stopped by sceneReadyListener once the player reports its scene ready.
        performanceAnalytics.startPerformanceTrace(Event.Trace.Preview)
        // The coordinator needs this activity to act on the Cast event sent from make.
        coordinator.activity = this
        binding.coordinatorLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        binding.appBarLight.let {
            it.toolbarTitle.text = title
            setSupportActionBar(it.toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.castCountView.text =
            resources.getString(R.string.cast_person_count_format, card?.getCastCountString())
        // A missing card counts as not premium and hides all three views.
        binding.memberLabel.visibility = if (card?.isPremium ?: false) View.VISIBLE else View.GONE
        binding.memberExclusiveImage.visibility = if (card?.isPremium ?: false) View.VISIBLE else View.GONE
        binding.exclusiveLabel.visibility = if (card?.isPremium ?: false) View.VISIBLE else View.GONE
        // Uses castCount as computed once from the intent card.
        binding.makeButton.setOnClickListener { make(castCount) }
        binding.videoPlayerView.let {
            it.setOnErrorListener(loadingErrorListener)
            it.setOnSceneReadyListener(sceneReadyListener)
            it.sceneView.setLoopTrack(card?.isClip() ?: false)
            it.sceneView.setPlayAudio(true)
            it.ratio = 1.775f
            // The variations map is keyed by the cast count as a string. A missing key gives a
            // null URL and no variation.
            val videoUrl = card?.variations?.get(castCount.toString())?.assets?.video?.cdnUrl
            val cardVariation = card?.getCardVariation(castCount)
            it.initSceneInternal(
                videoUrl,
                card,
                cardVariation,
                RLDirectorManager.createCasting(cardVariation)
            )
        }

        // Pad the layout by the system bars, leaving the bottom as it is
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout) { _, insets ->
            binding.coordinatorLayout.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                binding.coordinatorLayout.paddingBottom
            )
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("Destroyed $pausedAlready")
        }
        // Without a make or back exit, destruction resets the playback progress to zero.
        if (!pausedAlready) {
            this.binding.videoPlayerView.binding.playbackControls.setProgress(0.0f)
        }
    }

    override fun onPause() {
        super.onPause()
        this.binding.videoPlayerView.binding.playbackControls.onPause()
        // Progress is kept only while playback has not been ended by make or a back exit.
        if (!pausedAlready) {
            this.binding.videoPlayerView.onPauseWithProgressKeep()
        }
    }

    override fun onResume() {
        super.onResume()
        this.binding.videoPlayerView.onResumeWithProgressKeep()
        // Applied again here because the orientation may have changed while the screen was paused.
        updateViewsAccordingToOrientation(resources.configuration.orientation)
        analyticsHelper.sendScreen(this, Screen.VIEW_VIDEO_UNCASTED)
    }

    fun updateViewsAccordingToOrientation(orientation: Int) {
        // Any orientation other than landscape counts as portrait and leaves fullscreen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFullscreen = true
            supportActionBar?.hide()
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            binding.makeButton.visibility = View.GONE
        } else {
            exitFullscreen()
        }
    }
}

/*
 * Runs one deferred job against an untyped target, picked by an integer id, so a single Runnable
 * type can be posted to handlers or executors for many unrelated jobs. run() casts target to the
 * type that the id expects and then does that job. A mismatched pair fails with a
 * ClassCastException only when the task runs, not when it is built. Ids 0 to 28 each map to a
 * fixed job, and any other id treats target as an HTML JavaScript interface and asks it to
 * dismiss. The jobs range from in-app auto-dismiss and crash and log syncing, which loop over
 * stored data under locks, to small visibility, paging and animation steps.
 */
package com.moengage.inapp.internal

import android.animation.ValueAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import coil3.ComponentRegistry
import com.google.android.gms.internal.mlkit_vision_face_bundled.zznr
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.WithinAppServiceConnection
import com.jalsanor.android.messages.databinding.FeaturedVideoItemRevampedHomeBinding
import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.content.BaseContentFragment
import com.jalsanor.android.messages.features.content.category.CategoryFragment
import com.jalsanor.android.messages.features.content.gifs.GifsFragment
import com.jalsanor.android.messages.features.content.shorties.ShortiesFragment
import com.jalsanor.android.messages.features.content.videos.VideosFragment
import com.jalsanor.android.messages.features.cvp.BaseShareAppsFragment
import com.jalsanor.android.messages.features.cvp.card.cast.CastCardActivity
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardClickHandler
import com.jalsanor.android.messages.features.cvp.card.cast.CastingCardView
import com.jalsanor.android.messages.features.cvp.card.cast.drag.DragListener
import com.jalsanor.android.messages.features.head.casting.MyFacesActivity
import com.jalsanor.android.messages.features.head.creation.image.camera.CameraFragment
import com.jalsanor.android.messages.features.home.BaseFloatingHeadActivity
import com.jalsanor.android.messages.features.useractivity.GifUserActivityViewHolder
import com.jalsanor.android.messages.features.useractivity.SentCardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseAVCViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.BaseCardViewHolder
import com.jalsanor.android.messages.ui.adapters.content.viewholders.clip.ClipViewHolder
import com.jalsanor.android.messages.ui.widgets.PlaybackControlsView
import com.jalsanor.android.messages.ui.widgets.VideoPlayerView
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.renderers.RLRenderer
import com.jalsanor.android.render_library.widgets.TestCodecVideoSceneView
import com.jalsanor.app.features.previewable.PreviewableFeaturedViewHolder
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.debugger.crashtracker.CrashSyncHandler
import com.moengage.core.internal.logger.RemoteLogHandler
import com.moengage.core.internal.model.crashtracker.CrashData
import com.moengage.core.internal.model.logging.RemoteLog
import com.moengage.core.internal.model.logging.RemoteMessage
import com.moengage.inapp.internal.html.HtmlJavaScriptInterface
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.InAppGlobalCache
import com.moengage.inapp.model.enums.ActionType
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.ArrayDeque
import java.util.ArrayList
import jonathanfinerty.once.Once

/**
 * Runnable that performs one of several deferred tasks on [target], selected by [classId].
 */
class InAppControllerTask(
    private val target: Any,
    private val classId: Int,
) : Runnable {

    /**
     * Each branch casts target without a check, so the caller must pair every id with an object of
     * the matching type; a wrong pair throws here, on whatever thread runs the task.
     */
    override fun run() {
        when (classId) {
            // Id 0 dismisses visible in-apps whose display rules name a context that the current
            // in-app context no longer satisfies, and tracks each such dismissal with the reason
            // context_change.
            0 -> {
                val controller = target as InAppController
                val sdkInstance = controller.sdkInstance
                try {
                    sdkInstance.logger.log { "${controller.tag} autoDismissInApps() : will trigger auto dismiss task" }
                    // Without a current activity there is no context for the repository or the
                    // view handler, so the pass is abandoned; because run {} is inline, this
                    // return leaves run() itself, not just the lambda.
                    val applicationContext =
                        InAppModuleManager.getActivity()?.applicationContext ?: run {
                            sdkInstance.logger
                                .log(message = { "${controller.tag} autoDismissInApps() : Failed to process, Activity is negative/null" })
                            return
                        }

                    // The keys of this visible-in-app map are campaign ids, used first to load
                    // stored campaigns and later to fetch the meta needed for dismissal.
                    val inAppGlobalCache =
                        InAppGlobalCache.getAllVisibleInAppForInstance(sdkInstance)

                    val repository =
                        InAppInstanceProvider.getRepositoryForInstance(applicationContext, sdkInstance)

                    // Ids with no stored campaign are dropped by mapNotNull, so a visible in-app
                    // without a stored record is never checked or dismissed.
                    val inAppCampaigns: List<InAppCampaign> = inAppGlobalCache.mapNotNull {
                        return@mapNotNull repository.getInAppCampaignById(it.key)
                    }

                    // Only campaigns whose rules list at least one context are checked; a null or
                    // empty context list leaves the campaign alone.
                    val autoDismissCampaigns = inAppCampaigns.filter {
                        return@filter !it.campaignMeta.displayControl.rules.context.isNullOrEmpty()
                    }

                    for (campaign in autoDismissCampaigns) {
                        sdkInstance.logger.log { "${controller.tag} autoDismissInApps() : Will validate context for campaign: $campaign" }
                        // The current in-app context is read from the instance cache again on
                        // every iteration rather than once before the loop.
                        val valid = isCampaignValidInContext(
                            sdkInstance,
                            InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext,
                            campaign.campaignMeta.displayControl.rules.context
                        )

                        if (valid) {
                            // do nothing, just continue validation of other campaigns
                            continue
                        }

                        // get meta for the campaign
                        val metaForCampaign =
                            inAppGlobalCache[campaign.campaignMeta.campaignId]

                        // If the map holds no meta for this campaign id, the campaign is skipped
                        // without dismissal.
                        if (metaForCampaign != null) {
                            // dismiss in app immediately
                            sdkInstance.logger.log { "${controller.tag} autoDismissInApps() : Will auto dismiss for campaign: $metaForCampaign" }
                            val autoDismissed = controller.viewHandler
                                .dismissInApp(applicationContext, metaForCampaign, null)
                            // Tracking happens only when the view handler reports that it actually
                            // dismissed the in-app.
                            if (autoDismissed) {
                                applicationContext
                                    .trackAutoDismiss(sdkInstance, metaForCampaign, "context_change")
                            }
                        }
                    }
                } catch (ignore: Throwable) {
                    // Any failure is logged with its throwable and ends the pass, so campaigns
                    // after the failing one are not processed in this run.
                    sdkInstance.logger.log(1, ignore) {
                        return@log "${controller.tag} autoDismissInApps() : exception while auto-dismiss"
                    }
                }
            }

            1 -> {
                // Id 1 sets the end icon's checked state to whether the dropdown popup is showing,
                // and stores the same flag as dropdownPopupDirty.
                val delegateDismissRunnable = target as DropdownMenuEndIconDelegate
                val isDropdownPopupActive: Boolean = delegateDismissRunnable.autoCompleteTextView.isPopupShowing
                delegateDismissRunnable.setEndIconChecked(isDropdownPopupActive)
                delegateDismissRunnable.dropdownPopupDirty = isDropdownPopupActive
            }

            2 -> {
                // Id 2 makes the layout's edit text lay itself out again.
                val textInputLayout = target as TextInputLayout
                textInputLayout.editText.requestLayout()
            }

            3 -> {
                // Id 3 joins every queued string, each followed by the separator held in keyers,
                // and commits the result under the key held in mappers; for example, queue [a, b]
                // with separator "," is stored as "a,b,".
                val builder = target as ComponentRegistry.Builder
                // Holding the deque's lock keeps other writers from changing it while it is
                // iterated and saved.
                synchronized(builder.lazyFetcherFactories as ArrayDeque<*>) {
                    val editor = (builder.interceptors as SharedPreferences).edit()
                    val key = builder.mappers as String
                    val builder1 = StringBuilder()
                    val iterator: Iterator<String> =
                        (builder.lazyFetcherFactories as ArrayDeque<String>).iterator()
                    while (iterator.hasNext()) {
                        builder1.append(iterator.next())
                        builder1.append(builder.keyers as String)
                    }
                    // commit() writes synchronously and blocks until the preferences are stored,
                    // unlike apply().
                    editor.putString(key, builder1.toString()).commit()
                }
            }

            4 -> {
                // Id 4 acts as a timeout for a bind request: it logs the intent's action and
                // completes the task with null so that anything waiting on it is released.
                val runnable = target as WithinAppServiceConnection.BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + runnable.intent.action + " finishing."
                )
                // trySetResult does nothing if the task was already completed, so a late timeout
                // cannot override an earlier result.
                runnable.taskCompletionSource.trySetResult(null)
            }

            // Id 5 asks the director whether to render its scene now.
            5 -> {
                (target as RLAVCDirector).maybeRenderScene()
            }

            // Id 6 releases the renderer.
            6 -> {
                (target as RLRenderer).release()
            }

            7 -> {
                // Ids 7 to 11 each ask a content fragment for its next page; they differ only in
                // the cast, so each id must be paired with its own fragment class.
                val fragment = target as BaseContentFragment
                fragment.loadNextPage()
            }

            8 -> {
                val fragment = target as CategoryFragment
                fragment.loadNextPage()
            }

            9 -> {
                val fragment = target as GifsFragment
                fragment.loadNextPage()
            }

            10 -> {
                val fragment = target as ShortiesFragment
                fragment.loadNextPage()
            }

            11 -> {
                val fragment = target as VideosFragment
                fragment.loadNextPage()
            }

            12 -> {
                // Id 12 continues a share: when a destination is chosen, the progress dialog is
                // dismissed and cleared, and the export is posted to the fragment's view instead
                // of running inline.
                val fragment = target as BaseShareAppsFragment
                val destination = fragment.mSelectedDestination

                if (destination != null) {
                    fragment.mProgressDialog?.let {
                        it.dismiss()
                        fragment.mProgressDialog = null
                    }

                    fragment.mView.post { fragment.exportToApp(destination) }
                }

                // The sharing options become visible whether or not a destination was chosen.
                fragment.mSharingOptionsContainer.visibility = View.VISIBLE
            }

            13 -> {
                // Id 13 fades the toolbar background from opaque to transparent over the
                // animator's default duration; halfway through, for example, the alpha is 0.5.
                val activity = target as CastCardActivity
                val animator = ValueAnimator.ofFloat(1f, 0f)
                animator.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Float
                    activity.binding.toolbarBackground.alpha = value
                }

                animator.start()
            }

            14 -> {
                // Id 14 runs once the casting scene is ready: it hides the pulse and background,
                // and then, if a listener is set, wires drag, touch and instruction handling on
                // the activity.
                val castingCardView = target as CastingCardView
                JJLog.d(CastingCardView.TAG, "sceneView ready")

                castingCardView.binding.pulsingView.visibility = View.GONE
                castingCardView.binding.background.visibility = View.GONE
                castingCardView.binding.pulsingView.clearAnimation()

                // The listener is cast to CastCardActivity, so only that activity can take this
                // path.
                castingCardView.mSceneReadyListener?.let { listener ->
                    val sceneReadyListener = listener as CastCardActivity

                    val activity = sceneReadyListener

                    val mAppBarLayout = activity.binding.appBarLight.toolbar

                    // The drag start height is the toolbar height plus the status bar dimension;
                    // for example, a 168 px toolbar with a 72 px status bar gives 240f.
                    val startHeight = mAppBarLayout.height +
                        activity.resources.getDimensionPixelSize(R.dimen.status_bar_height).toFloat()

                    DragListener(activity, startHeight).also {
                        activity.binding.coordinatorLayout.setOnDragListener(it)
                    }

                    val director = activity.binding.thumbView.director
                    val rawSceneView = activity.binding.thumbView.binding.sceneView
                    val castings = activity.mCastings
                    // One handler object serves touch, long click and click on the scene view, and
                    // reports head and instruction events back to the activity.
                    val touchListener =
                        CastingCardClickHandler(director, rawSceneView, castings, activity)
                            .also {
                                it.mHeadListener = activity
                                it.mInstructionsListener = activity
                            }

                    rawSceneView.setOnTouchListener(touchListener)
                    rawSceneView.setOnLongClickListener(touchListener)
                    rawSceneView.setOnClickListener(touchListener)

                    // Once keeps the times a tag was seen; a missing entry is treated as never
                    // seen.
                    var mTags: List<Long>? =
                        Once.tagLastSeenMap["instruction_shown_cast_face"]
                    if (mTags == null) mTags = emptyList()

                    // show the instruction overlay only the first time
                    if (mTags.isEmpty() || mTags.size <= 0) {
                        // The overlay is shown only when no times are recorded for the tag, and
                        // marking it done at once keeps it from showing on later scene loads.
                        activity.showInstructionOverlay()
                        Once.markDone("instruction_shown_cast_face")
                    }
                }
            }

            15 -> {
                // Id 15 restarts the camera: an existing surface texture is passed to the
                // fragment's own destroy callback, the destroy flag is cleared, and then the
                // camera opens.
                val fragment = target as CameraFragment
                val texture = fragment.binding.cameraTextureView.surfaceTexture
                if (texture != null) fragment.onSurfaceTextureDestroyed(texture)

                fragment.mDestroySurfaceCalled = false
                fragment.openCamera()
            }

            16 -> {
                // Id 16 opens the faces screen for a result; 220 is the request code that the
                // activity's result callback receives back.
                val baseFloatingHeadActivity = target as BaseFloatingHeadActivity
                val intent = Intent(
                    baseFloatingHeadActivity, MyFacesActivity::class.java
                )

                baseFloatingHeadActivity.startActivityForResult(
                    intent,
                    220
                )
            }

            17 -> {
                // Ids 17 and 18 replay a click on the holder's bound item, and do nothing when no
                // item is bound.
                val holder = target as GifUserActivityViewHolder
                holder.item?.let { holder.onClick(it.activityItem) }
            }

            18 -> {
                val holder = target as SentCardViewHolder
                holder.item?.let { holder.onClick(it.activityItem) }
            }

            19 -> {
                // Id 19 launches with the holder's context and card, only when a card is bound.
                val baseAVCViewHolder = target as BaseAVCViewHolder
                val mCard = baseAVCViewHolder.mCard

                if (mCard != null) {
                    zznr.launch(
                        baseAVCViewHolder.context,
                        mCard,
                        ""
                    )
                }
            }

            20 -> {
                // Id 20 hides the card's image and background and stops any running image
                // animation.
                val holder = target as BaseCardViewHolder
                holder.mImageView.visibility = View.GONE
                holder.mBackgroundView.visibility = View.GONE
                holder.mImageView.clearAnimation()
            }

            21 -> {
                // Id 21 shows the watermark note only when there is no overridden behavior, which
                // also covers a holder with no view model.
                val holder = target as ClipViewHolder
                val mViewModel = holder.mViewModel

                val overriddenBehavior = mViewModel?.overriddenBehavior

                if (overriddenBehavior == null) {
                    holder.mWatermarkNoteView.visibility = View.VISIBLE
                }
            }

            22 -> {
                // Id 22 switches the player into silent playback: it clears the user-pause flag,
                // removes the placeholder and background, and checks the play toggle without any
                // user input.
                val videoPlayerView = target as VideoPlayerView

                videoPlayerView.mPausedByUser = false
                videoPlayerView.binding.placeholderImageView.clearAnimation()
                videoPlayerView.binding.placeholderImageView.visibility = View.GONE
                videoPlayerView.binding.background.visibility = View.GONE
                val playbackControls = videoPlayerView.binding.playbackControls
                JJLog.d(PlaybackControlsView.TAG, "onPlaySilently")
                playbackControls.mPlayPauseToggle.isChecked = true
                // Hiding the controls is posted to their UI handler, so it runs after the work
                // already queued on that handler.
                playbackControls.mUiHandler.post { playbackControls.hideControls() }
                videoPlayerView.binding.playbackControls.setAskProgress(true)
                // The view becomes its own click listener only once this playback step has run.
                videoPlayerView.setOnClickListener(videoPlayerView)
            }

            23 -> {
                // Id 23 releases the test view's renderer if one exists; a null renderer is
                // skipped.
                val view = target as TestCodecVideoSceneView

                val renderer = view.mRenderer
                renderer?.release()
            }

            24 -> {
                // Id 24 hides the featured item's title and its shadow together.
                val binding = target as FeaturedVideoItemRevampedHomeBinding
                binding.titleContainer.visibility = View.GONE
                binding.titleShadowContainer.visibility = View.GONE
            }

            25 -> {
                // Id 25 launches with the holder's item context and its previewable item.
                val holder = target as PreviewableFeaturedViewHolder
                zznr.launch(
                    holder.itemView.context,
                    holder.previewable
                )
            }

            26 -> {
                // Id 26 rethrows the target throwable on the thread running this task; nothing
                // here catches it.
                throw target as Throwable
            }

            27 -> {
                // Id 27 uploads stored crashes in batches, but only while crash tracking is
                // enabled in the remote config.
                val crashSyncHandler = target as CrashSyncHandler
                try {
                    crashSyncHandler.sdkInstance.logger.print {
                        "${crashSyncHandler.tag} syncCrashes() : Syncing crashes"
                    }
                    // Locking on the handler keeps two syncs from sending the same stored crashes
                    // at once.
                    synchronized(crashSyncHandler) {
                        if (crashSyncHandler.sdkInstance.remoteConfig.crashTrackerConfig.status) {
                            val repository =
                                CoreInstanceProvider.getRepositoryForInstance(crashSyncHandler.context, crashSyncHandler.sdkInstance)
                            // Each pass reads the stored crashes, sends them as one batch and then
                            // removes them; the loop stops when storage is empty or a send fails,
                            // and failed rows stay stored for a later run.
                            while (true) {
                                val crashData: List<CrashData> =
                                    repository.localRepository.getCrashData()
                                if (!crashData.isEmpty()) {
                                    val arrayList: ArrayList<RemoteLog> =
                                        ArrayList(crashData.size)
                                    val it: Iterator<CrashData> = crashData.iterator()

                                    while (it.hasNext()) {
                                        val crashData = it.next()
                                        // Each crash becomes a log of type crash, stamped with the
                                        // upload time, carrying its trace as the message and its
                                        // id and original time as extra data.
                                        arrayList.add(
                                            RemoteLog(
                                                "crash",
                                                System.currentTimeMillis()
                                                    .toString(),
                                                RemoteMessage(
                                                    "",
                                                    crashData.trace,
                                                    CrashSyncHandler.getCrashLogData(
                                                        crashData.crashId,
                                                        crashData.time
                                                            .toString()
                                                    )
                                                )
                                            )
                                        )
                                    }
                                    // Crashes are marked as synced and deleted only after a
                                    // successful send, so a failed send does not lose a crash.
                                    if (!repository.syncLogs(arrayList)) {
                                        crashSyncHandler.sdkInstance.logger.print {
                                            "${crashSyncHandler.tag} syncCrashes() : Failed to sync crashes"
                                        }
                                        break
                                    }
                                    repository.saveSyncedCrashData(crashData)
                                    repository.deleteSyncedCrashes(crashData)
                                } else {
                                    crashSyncHandler.sdkInstance.logger.print {
                                        "${crashSyncHandler.tag} syncCrashes() : No crashes to sync"
                                    }
                                    break
                                }
                            }
                        } else {
                            crashSyncHandler.sdkInstance.logger.print {
                                "${crashSyncHandler.tag} syncCrashes() : Crash tracking is disabled"
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Errors from the config, the repository or the network are logged and end the
                    // sync.
                    crashSyncHandler.sdkInstance.logger.print(PlatformLogLevel.ERROR, e) {
                        "${crashSyncHandler.tag} syncCrashes() : "
                    }
                }
            }

            28 -> {
                // Id 28 sends each pending batch of remote logs and marks log sync as active while
                // it runs.
                val handler = target as RemoteLogHandler
                try {
                    // The flag is written while holding a lock on the flag object itself, the same
                    // lock used when it is cleared.
                    synchronized(handler.isLogSyncActive) {
                        handler.isLogSyncActive.subWriter = true
                    }

                    while (!handler.pendingLogSyncQueue.isEmpty()) {
                        val remoteLogs =
                            handler.pendingLogSyncQueue.poll() ?: break
                        CoreInstanceProvider.getRepositoryForInstance(
                            handler.context,
                            handler.sdkInstance
                        ).syncLogs(remoteLogs)
                    }
                } catch (ignore: Throwable) {
                }
                // The flag is cleared outside the try, so it is reset even when a send throws.
                synchronized(handler.isLogSyncActive) {
                    handler.isLogSyncActive.subWriter = false
                }
            }

            else -> {
                // Any other id dismisses through the HTML interface with a plain dismiss action.
                val hjsi = target as HtmlJavaScriptInterface
                hjsi.processAction(DismissAction(ActionType.DISMISS))
            }
        }
    }
}

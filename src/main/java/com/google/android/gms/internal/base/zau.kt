/*
 * Runs on the thread of the Looper given at construction and routes each message by classId, which
 * is fixed per instance. Value 6 handles paygate limit events, 7 player wrapper callbacks (first
 * frame, media format change), 8 player lifecycle commands (prepare, release, stop, pause, resume,
 * detach surface), 9 scene creation results, 10 renderer lifecycle events and 11 a codec check
 * result. In every branch msg.obj must be the result or wrapper type that branch casts to, and
 * msg.what picks the action. Any other classId goes to Handler's default handling, which does
 * nothing.
 */
package com.google.android.gms.internal.base

import android.graphics.SurfaceTexture
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Surface
import android.view.View

import com.cocosw.bottomsheet.BottomSheet
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.PlaybackParameters
import com.jalsanor.android.messages.directors.RLDirectorEvent
import com.jalsanor.android.messages.directors.base.RLAVCDirector
import com.jalsanor.android.messages.directors.base.RLBaseDirector
import com.jalsanor.android.messages.features.cvp.card.share.ShareCardActivity
import com.jalsanor.android.messages.utilities.paygate.PaygateManager
import com.jalsanor.android.render_library.player.manager.ExoPlayerManager
import com.jalsanor.android.render_library.player.wrappers.BaseExoPlayerWrapper
import com.jalsanor.android.render_library.player.wrappers.ExoPlayerInternalHandler
import com.jalsanor.android.render_library.player.wrappers.LoopedExoPlayerWrapper
import com.jalsanor.android.render_library.position_data.PositionDataMarshaller
import com.jalsanor.android.render_library.renderers.RLRenderer
import com.jalsanor.android.render_library.renderers.RLTestCodecVideoRenderer
import com.jalsanor.android.render_library.renderers.RLVideoRenderer
import com.jalsanor.android.render_library.utils.FrameInfo

import java.io.IOException

import okio.internal.DefaultSocket

/**
 * A Handler whose whole behaviour comes from classId; every constructor sets it and, being a val,
 * it never changes afterwards.
 */
open class zau : Handler {
    // Selects which message handling behaviour this instance uses
    val classId: Int


    constructor(looper: Looper, classId: Int, async: Boolean) : super(looper) {
        this.classId = classId
    }

    /**
     * With a Callback, Handler dispatch offers each message to the callback first, and
     * handleMessage runs only when the callback returns false.
     */
    constructor(looper: Looper, callback: Callback, classId: Int) : super(looper, callback) {
        this.classId = classId
    }

    constructor(looper: Looper, classId: Int) : super(looper) {
        this.classId = classId
        Looper.getMainLooper()
    }

    /**
     * classId is 0 here, so handleMessage always defers to the default and only the callback acts
     * on messages.
     */
    constructor(looper: Looper, callback: Callback) : super(looper, callback) {
        classId = 0
        Looper.getMainLooper()
    }

    /**
     * Each branch casts msg.obj before it looks at msg.what, so a wrongly typed obj throws
     * ClassCastException even for a what value the branch would ignore.
     */
    override fun handleMessage(msg: Message) {
        when (classId) {
            6 -> {
                val paygateManager = (msg.obj as PaygateManager.Result).paygateManager
                when (msg.what) {
                    // what 100 is the limit case: the blocker view is shown first, then, if
                    // callbacks are registered, playback is paused and the director manager gets
                    // OnLimitReachedEvent. The callbacks must be a ShareCardActivity, or the cast
                    // throws.
                    100 -> {
                        paygateManager.paygateBlockerView.visibility = View.VISIBLE
                        val paygateLimitCallbacks = paygateManager.paygateLimitCallbacks
                        if (paygateLimitCallbacks != null) {
                            val activity = paygateLimitCallbacks as ShareCardActivity
                            val playbackView = activity.binding.playbackView
                            playbackView.mBackPressed = true
                            playbackView.binding.playbackControls.onPause()
                            playbackView.mRLDirectorManager.processEvent(
                                RLDirectorEvent.OnLimitReachedEvent(playbackView.context)
                            )
                            // mJoinActivityStarted is set only after join() returns, so a throwing
                            // join leaves it false.
                            if (activity.mJoinOnLimitReach) {
                                activity.join()
                                activity.mJoinActivityStarted = true
                            }
                        }
                    }
                    // what 101 only joins; it neither shows the blocker nor pauses playback.
                    101 -> {
                        val paygateLimitCallbacks = paygateManager.paygateLimitCallbacks
                        if (paygateLimitCallbacks != null) {
                            (paygateLimitCallbacks as ShareCardActivity).join()
                        }
                    }
                }
            }
            7 -> {
                val callbackMessage = msg.obj as BaseExoPlayerWrapper.CallbackMessage
                when (msg.what) {
                    // what 20 reports the first decoded frame; nothing happens if the wrapper has
                    // no first-frame listener.
                    20 -> {
                        val wrapper = callbackMessage.mWrapper
                        val firstFrameMillis = callbackMessage.mFirstFrameMillis
                        val firstFrameListener = wrapper.mFirstFrameListener
                        if (firstFrameListener != null) {
                            firstFrameListener.logStage(firstFrameListener.TAG, "onFirstFrame", null, true)
                            firstFrameListener.mExoPlayerStarting = false
                            firstFrameListener.mFirstFrameFromPlayerAcquired = true
                            val renderer = firstFrameListener.mRenderer as RLVideoRenderer?
                            if (renderer != null) {
                                // Locking the renderer and checking for null means only the first
                                // first-frame report records FrameInfo and zeroes both paused-time
                                // counters; later reports leave them as they are. For example,
                                // firstFrameMillis 1200 yields FrameInfo(0, 1200, true).
                                synchronized(renderer) {
                                    if (renderer.mFirstFrameInfo == null) {
                                        renderer.mFirstFrameInfo = FrameInfo(0, firstFrameMillis, true)
                                        renderer.mTTLPausedTime = 0L
                                        renderer.mPartPausedTime = 0L
                                    }
                                }
                            }
                            // The listener's wrapper is sent as message 300 to the watchdog
                            // handler taken from DefaultSocket's instance; the cast throws if that
                            // socket is not an ExoPlayerManager.DelayedPlayWatchdog.
                            val instance = DefaultSocket.getInstance()
                            val exoPlayerWrapper = firstFrameListener.mExoPlayerWrapper
                            (instance.socket as ExoPlayerManager.DelayedPlayWatchdog).mWatchDogHandler
                                .obtainMessage(300, exoPlayerWrapper).sendToTarget()
                            // Called last, after the renderer state and watchdog have been
                            // updated.
                            firstFrameListener.maybeRenderFirstFrame()
                        }
                    }
                    // what 21 reports a new media format; when a media file is attached, the file
                    // is probed with MediaExtractor before the format is stored.
                    21 -> {
                        val mediaFile = callbackMessage.mMediaFile
                        if (mediaFile != null) {
                            val absolutePath = mediaFile.absolutePath
                            val mediaFormat = callbackMessage.mFormat
                            // Starting from the callback's width means it is kept when no track's
                            // mime contains "video".
                            var width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH)
                            val extractor = MediaExtractor()
                            try {
                                extractor.setDataSource(absolutePath)
                                val trackCount = extractor.trackCount
                                // The rate stays at 24 unless a video track is found; with several
                                // video tracks, the last one's width and rate win.
                                var frameRate = 24
                                for (i in 0 until trackCount) {
                                    val trackFormat = extractor.getTrackFormat(i)
                                    // A missing mime, width or frame rate makes these calls throw
                                    // a RuntimeException, which the catch below logs; width and
                                    // rate then keep whatever was read before the failure.
                                    val mine = trackFormat.getString(MediaFormat.KEY_MIME)!!
                                    if (mine.contains("video")) {
                                        width = trackFormat.getInteger(MediaFormat.KEY_WIDTH)
                                        frameRate =
                                            trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
                                    }
                                }
                                // Width is written back only for rates below 24. Example: a 15 fps
                                // track of width 640 puts 640 into the callback format; at 30 fps,
                                // or with no video track (rate stays 24), the format is left as
                                // received.
                                if (frameRate < 24) {
                                    mediaFormat.setInteger(MediaFormat.KEY_WIDTH, width)
                                }
                            } catch (e: IOException) {
                                Log.e(
                                    "ExoPlayerWrapper",
                                    "Unable to extract media information",
                                    e
                                )
                            } catch (e: RuntimeException) {
                                Log.e(
                                    "ExoPlayerWrapper",
                                    "Unable to extract media information",
                                    e
                                )
                            } finally {
                                // Runs after success and after either logged failure, so the
                                // extractor is always freed.
                                extractor.release()
                            }
                        }
                        // Runs whether probing was skipped, succeeded or failed; the stored format
                        // is the same object that may have been given a new width above.
                        val wrapper = callbackMessage.mWrapper
                        val mediaFormat = callbackMessage.mFormat
                        wrapper.mMediaFormat = mediaFormat
                        val mediaFormatChangedListener = wrapper.mMediaFormatChangedListener
                        if (mediaFormatChangedListener != null) {
                            // The listener is cast to RLAVCDirector, so any other implementation
                            // throws here.
                            val director = mediaFormatChangedListener as RLAVCDirector
                            director.logStage(director.TAG, "onMediaFormatChanged", null, true)
                            val renderer = director.mRenderer as RLVideoRenderer?
                            if (renderer != null) {
                                val resources = renderer.mResources
                                if (resources != null) {
                                    // The renderer's resources get the new format only when both
                                    // the renderer and its resources exist.
                                    resources.mMediaFormat = mediaFormat
                                }
                            }
                            // The listener gets the director's current state, with a null name
                            // when there is no content item.
                            val sceneViewReadyListener = director.sceneViewReadyListener
                            if (sceneViewReadyListener != null) {
                                val state = director.mDirectorState.zza
                                val detached = director.mDetached
                                val contentItem = director.mContentItem
                                sceneViewReadyListener.state(contentItem?.shortName, state, detached)
                            }
                        }
                    }
                }
            }
            8 -> {
                val wrapperMessage = msg.obj as ExoPlayerInternalHandler.WrapperMessage
                val wrapper = wrapperMessage.wrapper
                when (msg.what) {
                    // what 1 prepares and starts playback; the media source and video player are
                    // set up only when a media file is attached, and an existing player is reused.
                    1 -> {
                        val mediaFile = wrapper.mMediaFile
                        if (mediaFile != null) {
                            val fileUri = Uri.fromFile(mediaFile)
                            wrapper.mSource = wrapper.onCreateMediaSource(fileUri)
                            if (wrapper.mVideoPlayer == null) {
                                wrapper.mVideoPlayer =
                                    BottomSheet.Builder(
                                        wrapper.mVideoRenderersFactory,
                                        wrapper.mVideoTrackSelector,
                                        DefaultLoadControl()
                                    )
                            }
                            // The wrapper becomes the player's listener, and message 4 with the
                            // saved playback parameters, or PlaybackParameters.DEFAULT when none
                            // are saved, goes to the player's internal handler.
                            val videoPlayer = wrapper.mVideoPlayer!!
                            videoPlayer.listener = wrapper
                            val previousParameter = wrapper.mPlaybackParameters
                            val playerImpl = videoPlayer.menu as ExoPlayerImpl
                            val parameters = previousParameter ?: PlaybackParameters.DEFAULT
                            playerImpl.internalPlayer.handler.obtainMessage(4, parameters).sendToTarget()
                            val eventListener = wrapper.mEventListener
                            if (eventListener != null) {
                                (wrapper.mVideoPlayer!!.menu as ExoPlayerImpl).listeners.add(eventListener)
                            }
                        }
                        // Called before the lock below, whether or not a media file exists.
                        wrapper.prepareAudioPlayer()
                        // The lock is on the LoopedExoPlayerWrapper class, so all wrappers share
                        // it while their surfaces are swapped.
                        synchronized(
                            LoopedExoPlayerWrapper::class.java
                        ) {
                            Log.d(
                                "ExoPlayerWrapper",
                                "mSurfaceTexture: [" + wrapper.mSurfaceTexture
                                        + "] mFile: [" + wrapper.mMediaFile
                                        + "] mVideoPlayer: [" + wrapper.mVideoPlayer + "]"
                            )
                            val videoPlayer = wrapper.mVideoPlayer
                            // The surface is attached and playback started only when surface
                            // texture, file and player all exist; otherwise this step does
                            // nothing.
                            if (wrapper.mSurfaceTexture != null && wrapper.mMediaFile != null && videoPlayer != null) {
                                // A fresh prepare clears the resumed flag that what 6 sets.
                                if (wrapper.mResumed) wrapper.mResumed = false
                                val currentSurface = wrapper.mSurface
                                if (currentSurface != null) {
                                    // The old surface is detached only when it is the one the
                                    // player holds, but it is released either way before a new
                                    // Surface wraps the current texture.
                                    if (currentSurface === videoPlayer.title as Surface?) {
                                        videoPlayer.setVideoSurfaceInternal(null, false)
                                    }
                                    wrapper.mSurface!!.release()
                                }
                                val surface = Surface(wrapper.mSurfaceTexture)
                                wrapper.mSurface = surface
                                wrapper.mVideoPlayer!!.setVideoSurfaceInternal(surface, false)
                                wrapper.mVideoPlayer!!.setVolume(wrapper.mVolume)
                                // Prepare comes after the surface and volume are set, and
                                // play-when-ready follows it.
                                wrapper.mVideoPlayer!!.prepare(wrapper.mSource)
                                wrapper.mVideoPlayer!!.setPlayWhenReady(true)
                            }
                        }
                        // Audio uses its own source but the same volume; the player is built again
                        // if it is still null.
                        if (wrapper.isNeedAudio()) {
                            if (wrapper.mAudioPlayer == null) wrapper.prepareAudioPlayer()
                            wrapper.mAudioPlayer!!.prepare(wrapper.mAudioSource)
                            wrapper.mAudioPlayer!!.setPlayWhenReady(true)
                            wrapper.mAudioPlayer!!.setVolume(wrapper.mVolume)
                        }
                    }
                    // what 2 releases the players; force skips the wait for decoder
                    // initialization.
                    2 -> {
                        val force = wrapperMessage.force
                        // If there is a decoder initialized need to stop it
                        if (wrapper.mDecoderInitialized || force) {
                            if (wrapper.mVideoPlayer != null) {
                                wrapper.mVideoPlayer!!.setVideoSurfaceInternal(null, false)
                                (wrapper.mVideoPlayer!!.menu as ExoPlayerImpl).internalPlayer.handler
                                    .sendEmptyMessage(5)
                                wrapper.mVideoPlayer!!.release()
                                wrapper.mVideoPlayer = null
                            }
                            if (wrapper.mSurface != null) {
                                wrapper.mSurface!!.release()
                                wrapper.mSurface = null
                            }
                            if (wrapper.mSource != null) {
                                wrapper.mSource!!.releaseSource()
                                wrapper.mSource = null
                            }
                            // These resets let the next prepare start from an empty wrapper.
                            wrapper.mMediaFormat = null
                            wrapper.mStopCodecOnInitialize = false
                            wrapper.mDecoderInitialized = false
                        } else {
                            // The release is queued again once the decoder is initialized.
                            wrapper.mStopCodecOnInitialize = true
                            // Only the surface is detached and released here; the player and
                            // source are kept until the queued release.
                            if (wrapper.mVideoPlayer != null) {
                                wrapper.mVideoPlayer!!.setVideoSurfaceInternal(null, false)
                            }
                            if (wrapper.mSurface != null) {
                                wrapper.mSurface!!.release()
                                wrapper.mSurface = null
                            }
                        }
                        // Audio is released in both paths, and mNeedAudio is cleared only when an
                        // audio player existed.
                        if (wrapper.mAudioPlayer != null) {
                            wrapper.mAudioPlayer!!.release()
                            wrapper.mAudioPlayer = null
                            wrapper.mNeedAudio = false
                        }
                    }
                    // what 3 stops without releasing: both players are rewound to their default
                    // position and paused, and message 5 goes to each internal handler; only the
                    // video surface is released.
                    3 -> {
                        if (wrapper.mVideoPlayer != null) {
                            wrapper.mVideoPlayer!!.setVideoSurfaceInternal(null, false)
                            wrapper.mVideoPlayer!!.seekToDefaultPosition()
                            wrapper.mVideoPlayer!!.setPlayWhenReady(false)
                            (wrapper.mVideoPlayer!!.menu as ExoPlayerImpl).internalPlayer.handler
                                .sendEmptyMessage(5)
                            if (wrapper.mSurface != null) {
                                wrapper.mSurface!!.release()
                                wrapper.mSurface = null
                            }
                        }
                        if (wrapper.mAudioPlayer != null) {
                            wrapper.mAudioPlayer!!.setPlayWhenReady(false)
                            wrapper.mAudioPlayer!!.seekToDefaultPosition()
                            (wrapper.mAudioPlayer!!.menu as ExoPlayerImpl).internalPlayer.handler
                                .sendEmptyMessage(5)
                        }
                    }
                    // what 5 pauses both players and keeps position and surface.
                    5 -> {
                        if (wrapper.mVideoPlayer != null) wrapper.mVideoPlayer!!.setPlayWhenReady(false)
                        if (wrapper.mAudioPlayer != null) wrapper.mAudioPlayer!!.setPlayWhenReady(false)
                    }
                    // what 6 resumes; mResumed is set only when a video player exists, and audio
                    // resumes only when isNeedAudio is true.
                    6 -> {
                        if (wrapper.mVideoPlayer != null) {
                            wrapper.mResumed = true
                            wrapper.mVideoPlayer!!.setPlayWhenReady(true)
                        }
                        if (wrapper.isNeedAudio() && wrapper.mAudioPlayer != null) {
                            wrapper.mAudioPlayer!!.setPlayWhenReady(true)
                        }
                    }
                    // what 7 detaches the surface from the player but keeps the wrapper's Surface
                    // object.
                    7 -> {
                        if (wrapper.mVideoPlayer != null) {
                            wrapper.mVideoPlayer!!.setVideoSurfaceInternal(null, false)
                        }
                    }
                    else -> throw UnsupportedOperationException("Message doesn't supported " + msg.what)
                }
            }
            // Scene results reach the director through mCreator.zzb; when it is null, the message
            // is dropped.
            9 -> {
                val result = msg.obj as PositionDataMarshaller.Result
                when (msg.what) {
                    1 -> {
                        val scene = result.mScene
                        val director = result.mCreator.zzb as RLBaseDirector?
                        if (director != null) {
                            director.onSceneCreated(scene)
                        }
                    }
                    // On failure the director leaves the in-creation state, the listener hears
                    // onSceneFailedToCreate, 4 is removed from mDirectorState, and only then is
                    // the updated state reported.
                    2 -> {
                        val director = result.mCreator.zzb as RLBaseDirector?
                        if (director != null) {
                            director.logStage(RLBaseDirector.TAG, "   onSceneFailedToCreate", null, false)
                            director.mSceneIsInCreation = false
                            val sceneViewReadyListener = director.sceneViewReadyListener
                            if (sceneViewReadyListener != null) {
                                sceneViewReadyListener.onSceneFailedToCreate()
                            }
                            director.mDirectorState.minusAssign(4)
                            val stateListener = director.sceneViewReadyListener
                            if (stateListener != null) {
                                val state = director.mDirectorState.zza
                                val detached = director.mDetached
                                val contentItem = director.mContentItem
                                stateListener.state(contentItem?.shortName, state, detached)
                            }
                        }
                    }
                }
            }
            // Renderer events go to the renderer's lifecycle object and are dropped when it is
            // null.
            10 -> {
                val result = msg.obj as RLRenderer.Result
                val renderer = result.mRenderer
                when (msg.what) {
                    1 -> {
                        val surfaceTexture = result.mSurfaceTexture
                        val lifecycle = renderer.mRLRendererLifecycle
                        if (lifecycle != null) {
                            lifecycle.onRLRendererSetupCompleted(surfaceTexture)
                        }
                    }
                    // On release the director's SurfaceTexture is released and cleared, 8 is
                    // removed from mDirectorState, and the new state is reported. The lifecycle
                    // must be an RLBaseDirector, or the cast throws.
                    2 -> {
                        val director = renderer.mRLRendererLifecycle as RLBaseDirector?
                        if (director != null) {
                            director.logStage(RLBaseDirector.TAG, "   onRLRendererRelease", null, false)
                            val surfaceTexture: SurfaceTexture? = director.mSurfaceTexture
                            if (surfaceTexture != null) {
                                surfaceTexture.release()
                            }
                            // Cleared even when it was already null, so a repeated release does
                            // nothing more.
                            director.mSurfaceTexture = null
                            director.mDirectorState.minusAssign(8)
                            val sceneViewReadyListener = director.sceneViewReadyListener
                            if (sceneViewReadyListener != null) {
                                val state = director.mDirectorState.zza
                                val detached = director.mDetached
                                val contentItem = director.mContentItem
                                sceneViewReadyListener.state(contentItem?.shortName, state, detached)
                            }
                        }
                    }
                    3 -> {
                        val lifecycle = renderer.mRLRendererLifecycle
                        if (lifecycle != null) {
                            lifecycle.onRLSurfaceDestroyed()
                        }
                    }
                    4 -> {
                        val lifecycle = renderer.mRLRendererLifecycle
                        if (lifecycle != null) {
                            lifecycle.onRLRendererFirstFrame()
                        }
                    }
                }
            }
            // Only what 1 is acted on; the result's crop support flag is logged and passed to the
            // codec-check listener, if one is set.
            11 -> {
                val result = msg.obj as RLTestCodecVideoRenderer.Result
                if (msg.what == 1) {
                    val renderer = result.mRenderer
                    val supportCrop = result.mSupportCrop
                    val checkingCodecListener = renderer.mCheckingCodecListener
                    if (checkingCodecListener != null) {
                        Log.d("RLTestCodecRenderer", "notifyOnCodecChecked support crop?: " + supportCrop)
                        checkingCodecListener.codecChecked(supportCrop)
                    }
                }
            }
            else -> super.handleMessage(msg)
        }
    }
}

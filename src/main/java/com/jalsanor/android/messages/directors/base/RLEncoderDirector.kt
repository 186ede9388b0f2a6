/*
 * Encodes a media file into a destination file. start unpacks a payload into the director's fields
 * and then tries to create a renderer. onCreateRenderer picks one of four encoder renderers from
 * the extras type. onRenderScene builds a video-only AVC ExoPlayer wrapper whose event listener
 * holds that renderer, and queues the wrapper for playback. cancelEncoding and encodeFinished
 * release the renderer first and the player second, and onRenderScene needs mRenderer to already
 * hold the RLEncoderRenderer that onCreateRenderer stored.
 */
package com.jalsanor.android.messages.directors.base

import android.content.Context
import android.os.HandlerThread

import androidx.lifecycle.BlockRunner

import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.gms.dynamite.zzo
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.render_library.encoders.EncoderDirector
import com.jalsanor.android.render_library.player.wrappers.AVCExoPlayerWrapper
import com.jalsanor.android.render_library.renderers.RLVideoRenderer
import com.jalsanor.android.render_library.renderers.encoders.RLEncoderRenderer
import com.jalsanor.android.render_library.renderers.encoders.avc.RLAvcCardRenderer
import com.jalsanor.android.render_library.renderers.encoders.avc.RLAvcGifRenderer
import com.jalsanor.android.render_library.renderers.encoders.gif.RLGifGifRenderer
import com.jalsanor.android.render_library.renderers.listeners.EncoderExoPlayerEventListener
import com.jalsanor.android.render_library.scene.RLScene
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.jalsanor.android.render_library.widgets.VideoSceneView

import java.io.File
import java.util.HashMap

import okio.internal.DefaultSocket

import timber.log.Timber

class RLEncoderDirector(context: Context) : RLAVCDirector(context) {
    val TAG = JJLog.getNormalizedTag(RLEncoderDirector::class.java)
    var extras: RLEncoderPayload.Extras? = null
    var encodeProgressListener: EncoderDirector.ProgressListener? = null

    /**
     * Heads are always reported as casted, so this check never holds back this director; the heads
     * arrive already loaded through start.
     */
    override fun isAllHeadsCasted() = true

    /**
     * The ready value this director reports is the STATE_READY field declared at the bottom of the
     * class.
     */
    override fun getSTATE_READY() = STATE_READY

    override fun onCreateRenderer() {
        // Missing preferences or a missing key both give false, so cropping is off unless the
        // preference is explicitly true.
        val supportCrop = applicationPreferences?.prefs?.getBoolean("codecSupportCrop", false) == true
        // Without extras the type falls back to 1 (RLAvcGifRenderer), and the destination file,
        // text overlay and first-frame bitmap all stay null.
        val videoType = extras?.type ?: 1
        val destFile = extras?.destFile
        val textOverlayLayer = extras?.textOverlayLayer
        val firstFrameBitmap = extras?.firstFrameBitmap
        val mediaWatermark = mWatermark
        // Types 0 and 1 pick the GIF and AVC-GIF renderers, while 2 and 3 both build an
        // RLAvcCardRenderer that differs only in its last argument (0 or 1). Any other type
        // throws. Each renderer gets its own copy of the scene.
        val renderer = when(videoType) {
            0 -> RLGifGifRenderer(
                contextRef.get(),
                mScene.copy(),
                mContentItem?.shortName,
                mMediaFile,
                destFile,
                encodeProgressListener,
                textOverlayLayer,
                supportCrop
            )
            1 -> RLAvcGifRenderer(
                contextRef.get(),
                mScene.copy(),
                mContentItem?.shortName,
                mMediaFile,
                destFile,
                encodeProgressListener,
                textOverlayLayer,
                supportCrop
            )
            2 -> RLAvcCardRenderer(
                contextRef.get(),
                mScene.copy(),
                mContentItem?.shortName,
                mMediaFile,
                destFile,
                encodeProgressListener,
                textOverlayLayer,
                supportCrop,
                firstFrameBitmap,
                0
            )
            3 -> RLAvcCardRenderer(
                contextRef.get(),
                mScene.copy(),
                mContentItem?.shortName,
                mMediaFile,
                destFile,
                encodeProgressListener,
                textOverlayLayer,
                supportCrop,
                firstFrameBitmap,
                1
            )
            else -> throw IllegalStateException("Cannot create renderer for type $videoType")
        }.also { encoderRenderer ->
            encoderRenderer.mWatermark = mediaWatermark
            // The renderer sends its lifecycle callbacks to this director, and the heads are
            // placed into the renderer's scene copy rather than into mScene.
            encoderRenderer.mRLRendererLifecycle = this
            encoderRenderer.mScene.placeHeadsInVideo(mHeads)
        }
        // The renderer is stored before being handed to the view, because onRenderScene later
        // reads it from mRenderer.
        mRenderer = renderer

        (sceneView as VideoSceneView?)?.setRenderer(mRenderer)

        //We are renderer ready
        mDirectorState.plusAssign(4)
        // After the state is bumped by 4, the listener receives the new state value together with
        // the detached flag.
        sceneViewReadyListener?.state(
            mContentItem?.shortName,
            mDirectorState.zza,
            mDetached
        )
    }


    override fun onRenderScene() {
        // The wrapper runs on the HandlerThread taken from DefaultSocket's sink, and audio is
        // switched off for it.
        mExoPlayerWrapper = AVCExoPlayerWrapper(
            contextRef.get().applicationContext,
            DefaultSocket.getInstance().sink as HandlerThread,
            1
        ).also { avcPlayerWrapper ->
            avcPlayerWrapper.mMediaFile = mMediaFile
            avcPlayerWrapper.mNeedAudio = false
        }
        // This cast throws if mRenderer is null or is not an RLEncoderRenderer, so
        // onCreateRenderer must have run first.
        val listener = EncoderExoPlayerEventListener().apply {
            mEncoderRenderer = mRenderer as RLEncoderRenderer
        }
        mEventListener = listener

        // The same listener is registered on the wrapper and also added to the underlying
        // ExoPlayerImpl's listener set.
        mExoPlayerWrapper?.let { exoPlayerWrapper ->
            exoPlayerWrapper.mEventListener = listener
            exoPlayerWrapper.mVideoPlayer?.let { videoPlayer ->
                (videoPlayer.menu as ExoPlayerImpl).listeners.add(listener)
            }
        }
        // First-frame and media-format callbacks come back to this director, and decoded frames go
        // to mSurfaceTexture.
        mExoPlayerWrapper?.mFirstFrameListener = this
        mExoPlayerWrapper?.setMediaFormatChangedListener(this)
        mExoPlayerWrapper?.setSurfaceTexture(mSurfaceTexture)

        (mRenderer as RLVideoRenderer?)?.let { videoRenderer ->
            if (!videoRenderer.mPaused) {
                // When the renderer is not paused, its first-frame info and paused-time counters
                // are reset under the renderer's own lock so a new run starts from zero.
                synchronized(videoRenderer) {
                    videoRenderer.mFirstFrameInfo = null
                    videoRenderer.mPartPausedTime = 0
                    videoRenderer.mTTLPausedTime = 0
                }
            }
        }

        // Playback starts only once the wrapper is queued, and mExoPlayerStarting is set after
        // queuing.
        DefaultSocket.getInstance().addToPlayQueue(mExoPlayerWrapper)
        // The log line is built only when at least one Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("play! contentItem: " + mContentItem?.shortName)
        }

        mExoPlayerStarting = true
    }

    /**
     * The payload's fields are cast directly to the scene view, content item, file, heads map,
     * scene and extras. A wrong type throws, and the heads cast is unchecked. The state is then
     * reset to zzo(3, 5) before the renderer creation attempt.
     */
    fun start(payload: BlockRunner<*>) {
        sceneView = payload.liveData as VideoSceneView?
        mContentItem = payload.block as ContentItem?
        mMediaFile = payload.scope as File?
        mHeads = payload.onDone as HashMap<Int, HeadBitmaps?>
        mScene = payload.runningJob as RLScene?
        extras = payload.cancellationJob as RLEncoderPayload.Extras?
        mShouldAnimate = true
        mDirectorState = zzo(3, 5)
        maybeCreateRenderer()
    }

    /**
     * The renderer is interrupted before it is released so that encoding stops first, and the
     * player is released last.
     */
    fun cancelEncoding() {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("cancelEncoding : " + mRenderer)
        }
        (mRenderer as RLEncoderRenderer?)?.interrupt()
        //This will release just renderer
        releaseRenderer()
        //This will release exoplayer
        maybeReleaseExoPlayer(true, false)
    }

    /**
     * This follows the same release order as cancelEncoding but without the interrupt, because
     * encoding has already ended.
     */
    fun encodeFinished() {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("encodeFinished")
        }
        //This will release just renderer
        releaseRenderer()
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("renderer released")
        }
        //This will release exoplayer
        maybeReleaseExoPlayer(true, false)
        if (Timber.treeCount > 0) {
            Timber.tag(TAG)
            Timber.d("exo player released")
        }
    }

    @JvmField
    val STATE_READY = 31
}

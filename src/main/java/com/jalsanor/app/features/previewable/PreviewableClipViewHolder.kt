/*
 * Shows one previewable clip in a list cell, in one of two layouts chosen by which constructor
 * ran: classId 1 pairs the e-card binding with RLPreviewableECardDirector, and classId 0 pairs the
 * video binding with RLPreviewableDirector. binding and director are held as Any and cast back by
 * classId everywhere, so the two must stay in step. bind resets the cell, subscribes clicks and
 * hands the asset to the director, registering this holder as its scene listener. The listener
 * callbacks then swap the loading placeholder for the scene and toggle the title overlay.
 */
package com.jalsanor.app.features.previewable

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.PreviewableItemCardBinding
import com.jalsanor.android.messages.databinding.VideosItemRevampedHomeBinding
import com.jalsanor.android.messages.directors.previewable.RLPreviewableDirector
import com.jalsanor.android.messages.directors.previewable.RLPreviewableECardDirector
import com.jalsanor.android.messages.ui.adapters.content.viewholders.SearchableViewHolder
import com.jalsanor.android.messages.directors.base.RLDirectorState
import com.jalsanor.android.messages.utilities.glide.AssetFileLoader
import com.jalsanor.android.messages.utilities.glide.HeadsLoader
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.android.render_library.widgets.SceneView.OnSceneViewReadyListener
import com.jalsanor.android.render_library.widgets.VideoSceneView
import com.jalsanor.app.data.domain.Previewable
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.HashMap
import java.util.Objects

import timber.log.Timber

class PreviewableClipViewHolder: RecyclerView.ViewHolder, SearchableViewHolder, OnSceneViewReadyListener {
    val TAG = "PreviewableItemViewHolder"
    lateinit var previewable: Previewable
    /**
     * Holds the click subscription of the current binding so bind can drop it before subscribing
     * again.
     */
    private var clickDisposable: Disposable? = null

    @JvmField var classId: Int = 0
    lateinit var director: Any
    lateinit var binding: Any
    lateinit var castings: HashMap<*, *>
    @JvmField val clickSubject: PublishSubject<in ContentClickEvent>

    constructor(
        binding: PreviewableItemCardBinding,
        director: RLPreviewableECardDirector,
        castings: HashMap<*, *>,
        clickSubject: PublishSubject<in ContentClickEvent>
    ) : super(binding.root) {
        classId = 1
        this.binding = binding
        this.director = director
        this.castings = castings
        this.clickSubject = clickSubject
    }

    constructor(
        binding: VideosItemRevampedHomeBinding,
        director: RLPreviewableDirector,
        castings: HashMap<*, *>,
        clickSubject: PublishSubject<in ContentClickEvent>
    ) : super(binding.root) {
        classId = 0
        this.binding = binding
        this.director = director
        this.castings = castings
        this.clickSubject = clickSubject
    }

    /**
     * item must be non-null, since the !! throws before anything is reset; position only picks the
     * background color.
     */
    fun bind(item: Previewable?, position: Int) {
        Timber.tag(TAG)
            .d("bind: %s", item!!.id)
        previewable = item
        val background = backgroundView
        val resources = itemView.context.resources
        val colors = resources.getIntArray(R.array.bg_grid_colors)
        val poolSize = colors.size
        // Colors cycle through the array by position, e.g. with 5 colors position 7 uses index 2;
        // the array must not be empty or the modulo throws.
        background.setBackgroundColor(colors[position % poolSize])
        // Disposing first keeps a recycled holder from stacking click subscriptions that would
        // each fire on one tap.
        clickDisposable?.dispose()
        val clickStream = RxView.clicks(itemView)
        clickDisposable = clickStream
            .map { this }
            .map { it.mainClickBehavior() }
            .doOnNext { it.run() }
            .subscribe()
        // Clearing the media and showing the placeholder hides the previous item's clip until the
        // new one reports its first frame.
        sceneView.setMediaFile(null)
        loadWaitingAnimation()
        when (classId) {
            0 -> {
                val director = this.director as RLPreviewableDirector
                director.prepare()
                director.sceneViewReadyListener = this
                val url = item.previewURL
                // With no preview URL nothing is loaded and the placeholder stays up.
                if (url != null) {
                    // For classId 0 the scene view must be a VideoSceneView, or this cast throws.
                    director.processAsset(sceneView as VideoSceneView, url, item, castings)
                }
            }
            else -> {
                val previewClipDir = director as RLPreviewableECardDirector
                previewClipDir.prepare()
                previewClipDir.sceneViewReadyListener = this
                val assetUrl = item.previewURL
                if (assetUrl != null) {
                    val binding = binding as PreviewableItemCardBinding
                    val sceneView = binding.sceneView
                    val contentItem = item

                    Timber.tag(previewClipDir.TAG)
                        .d("processAsset $assetUrl; th= ${Thread.currentThread().name}; contentItem: ${contentItem.name}; state: ${previewClipDir.mDirectorState} @this : $previewClipDir")
                    // The card director is wired up here in place of processAsset. It gets this
                    // sceneView, a reset state and detached=false, then loads the asset and the
                    // heads for castings. The item is no ContentItem, so mContentItem stays null.
                    previewClipDir.sceneView = sceneView
                    sceneView.setOnAttachDetachListener(previewClipDir)
                    sceneView.surfaceTextureListener = null
                    previewClipDir.mDirectorState = RLDirectorState()
                    previewClipDir.mDetached = false
                    val requireNonNull = Objects.requireNonNull(sceneView.context)
                    val assetFileLoader = AssetFileLoader(requireNonNull)
                    previewClipDir.mAssetFileLoader = assetFileLoader
                    assetFileLoader.mCallback = previewClipDir
                    assetFileLoader.load(assetUrl)
                    previewClipDir.mHeadLoader = HeadsLoader(sceneView.context, 4)
                    previewClipDir.mHeadLoader?.setCallback(previewClipDir)
                    // The cast is unchecked under erasure, so the key types of castings aren't
                    // verified here.
                    @Suppress("UNCHECKED_CAST")
                    previewClipDir.mHeadLoader?.load(castings as Map<Int, Any>)
                }
            }
        }
    }

    /**
     * Shared by bind and onReleased: shows the pulsing placeholder over the colored background
     * until onFirstFrameReady hides them.
     */
    private fun loadWaitingAnimation() {
        val pulse = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
        animationView!!.animation = pulse
        animationView!!.setImageResource(R.drawable.loading_placeholder)
        animationView!!.visibility = View.VISIBLE
        backgroundView!!.visibility = View.VISIBLE
    }

    /**
     * Each of these getters picks the view from whichever binding classId says is stored.
     */
    val backgroundView: View get() {
        return when (classId) {
            0 -> (binding as VideosItemRevampedHomeBinding).background
            else -> (binding as PreviewableItemCardBinding).background
        }
    }

    val animationView: ImageView? get() {
        return when (classId) {
            0 -> (binding as VideosItemRevampedHomeBinding).imageView
            else -> (binding as PreviewableItemCardBinding).imageView
        }
    }

    val sceneView: SceneView get() {
        return when (classId) {
            0 -> (binding as VideosItemRevampedHomeBinding).sceneView
            else -> (binding as PreviewableItemCardBinding).sceneView
        }
    }

    override fun onVideoEnded() {
        Timber.tag(TAG)
            .d("onVideoEnded")
    }

    override fun onFirstFrameReady() {
        Timber.tag(TAG)
            .d("onFirstFrameReady")

        // Posted to the item view so the visibility changes run on the main thread, whichever
        // thread calls back.
        itemView.post(Runnable {
            // INVISIBLE keeps the placeholder's space in the layout, while GONE removes the
            // background from it.
            animationView!!.visibility = View.INVISIBLE
            backgroundView!!.visibility = View.GONE
        })

        when (classId) {
            0 -> {
                val binding = binding as VideosItemRevampedHomeBinding
                // Only the video layout gets the title overlay here; mode 1 shows it once the clip
                // is visible.
                binding.root.post(PreviewableClipViewHolderRunnable(binding, 1))
            }
        }
    }

    override fun onSceneFailedToCreate() {
        Timber.tag(TAG)
            .w("Scene failed to create %s", previewable)
    }

    /**
     * Puts the placeholder back when the scene is released, and for the video layout hides the
     * title again with mode 0.
     */
    override fun onReleased() {
        when (classId) {
            0 -> {
                loadWaitingAnimation()
                val binding = binding as VideosItemRevampedHomeBinding
                binding.root.post(PreviewableClipViewHolderRunnable(binding, 0))
            }
            else -> {
                loadWaitingAnimation()
            }
        }
    }

    /**
     * Only logs; the reported state isn't kept by the holder.
     */
    override fun state(info: String?, state: Int, detached: Boolean) {
        Timber.tag(TAG)
            .d("state: $state, detached: $detached, mediaFile: ${null}, info: $info")
    }

    /**
     * previewable is read when the opening runs, not at bind time, so the click opens whichever
     * item is bound at that moment.
     */
    override fun mainClickBehavior(): Runnable {
        return Runnable { clickSubject.onNext(ContentClickEvent(PreviewableItemViewHolderRunnable(this, 0))) }
    }
}

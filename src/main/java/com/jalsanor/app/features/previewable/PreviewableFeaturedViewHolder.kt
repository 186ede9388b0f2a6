/*
 * Binds one featured previewable to a card that shows a pulsing placeholder until its video scene
 * reports a first frame. Each bind replaces the click subscription, resets the scene view and
 * shows the placeholder. It then prepares the director and registers this holder as its scene
 * listener before asking it to process the item's mobile video URL. The director's callbacks hide
 * the placeholder on the first frame or restore it on release. Taps are forwarded to the shared
 * click subject as events that launch the card preview.
 */
package com.jalsanor.app.features.previewable

import android.view.View
import android.view.animation.AnimationUtils
import com.jakewharton.rxbinding3.view.clicks
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FeaturedVideoItemRevampedHomeBinding
import com.jalsanor.android.messages.directors.previewable.RLPreviewableDirector
import com.jalsanor.android.messages.ui.adapters.content.viewevents.ContentClickEvent
import com.jalsanor.android.render_library.widgets.SceneView
import com.jalsanor.app.data.domain.CastedCard
import com.jalsanor.app.data.domain.Previewable
import com.jalsanor.android.messages.features.cvp.card.preview.CardPreviewActivity
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Presents a single featured previewable and plays its video scene.
 */
class PreviewableFeaturedViewHolder (
    val binding: FeaturedVideoItemRevampedHomeBinding,
    val director: RLPreviewableDirector,
    val castings: HashMap<Any, Any>,
    val clickSubject: PublishSubject<in ContentClickEvent>
) : PreviewableSectionViewHolder(binding.root), SceneView.OnSceneViewReadyListener {

    /**
     * Set at the start of every bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewable: Previewable
    private val TAG = "PreviewableFeaturedViewHolder"
    private var clickDisposable: Disposable? = null

    override fun bind(section: PreviewableSection) {

        // Only Featured sections may be bound here; any other subtype fails this cast with a
        // ClassCastException.
        previewable = (section as PreviewableSection.Featured).previewable

        with(binding.background) {
            val bgColors = binding.root.context.resources.getIntArray(R.array.bg_grid_colors)
            // The index always evaluates to 0, so the card takes the first configured background
            // color.
            setBackgroundColor(bgColors[0 % bgColors.size])
        }

        // Disposing the previous subscription keeps a recycled holder from emitting a second event
        // for the same tap.
        clickDisposable?.dispose()
        clickDisposable = null


        // The runnable reads previewable at tap time, so events open the currently bound item.
        clickDisposable = itemView
            .clicks()
            .map { ContentClickEvent(Runnable { CardPreviewActivity.launch(itemView.context, previewable) }) }
            .doOnNext { clickEvent ->
                clickSubject.onNext(clickEvent)
            }
            .subscribe()

        with(binding.sceneView) {
            setMediaFile(null)
        }
        loadWaitingAnimation()

        // The listener is assigned after prepare and before processAsset, so it is in place when
        // the new asset starts loading.
        director.prepare()
        director.sceneViewReadyListener = this
        (previewable as CastedCard).mobileVideoURL?.let { mobileVideoURL ->
            director.processAsset(binding.sceneView, mobileVideoURL, previewable, castings)
        }
    }

    /**
     * Used both on bind and on release, so the placeholder covers the scene view whenever no frame
     * is showing.
     */
    private fun loadWaitingAnimation() {
        val pulse = AnimationUtils.loadAnimation(itemView.context, R.anim.pulse)
        with(binding.imageView) {
            animation = pulse
            setImageResource(R.drawable.loading_placeholder)
            visibility = View.VISIBLE
        }
        binding.background.visibility = View.VISIBLE
    }

    override fun onFirstFrameReady() {
        // Posting to the root view runs the visibility changes on the UI thread, whichever thread
        // delivered the callback.
        binding.root.post {
            binding.imageView.apply {
                clearAnimation()
                visibility = View.GONE
            }
            binding.background.visibility = View.GONE
        }
    }

    override fun onReleased() {
        // Restarts the pulse at once; the posted block then shows the placeholder and background
        // again, as in onFirstFrameReady.
        loadWaitingAnimation()
        with(binding) {
            root.post {
                imageView.visibility = View.VISIBLE
                background.visibility = View.VISIBLE
            }
        }
    }

    override fun onSceneFailedToCreate() {
        Timber.tag(TAG).w("Scene failed to create $previewable")
    }

    override fun onVideoEnded() {
        Timber.tag(TAG).d("onVideoEnded")
    }

    /**
     * Only logs the state; the media file is always printed as the literal null.
     */
    override fun state(info: String?, state: Int, detached: Boolean) {
        Timber.tag(TAG).d("state: $state, detached: $detached, mediaFile: null, info: $info")
    }
}

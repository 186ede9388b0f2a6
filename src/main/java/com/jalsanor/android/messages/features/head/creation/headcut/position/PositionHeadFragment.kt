/*
 * Lets the user position a photo behind a head mask, then passes the image and mask geometry to
 * the crop step. All state lives in activity-scoped view models shared with other screens: the
 * positioning view model holds the image matrix and touch handling, the mask view model supplies
 * the overlay artwork, the multiple-faces view model picks which detected face to show, and the
 * crop view model receives the final rects. Matrix changes come back through headPositionChange
 * and are applied to the image view. Positioning start and end fade a purple scrim over the mask.
 * Switching faces flashes a quick scrim and, once it is nearly opaque, posts a redraw that records
 * the head view's bounds for the later crop.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.head.Mask
import com.jalsanor.android.messages.databinding.FragmentPositionHeadBinding
import com.jalsanor.android.messages.features.head.creation.headcut.DetectedFaceInfo
import com.jalsanor.android.messages.features.head.creation.viewmodels.CreateHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel
import com.jalsanor.android.messages.shared.result.EventObserver
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.hide
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.viewBinding
import kotlin.math.abs
import timber.log.Timber

class PositionHeadFragment : BaseFragment(R.layout.fragment_position_head) {
    companion object {
        /**
         * Normalized tag used for the debug logs written during crop requests and redraw
         * scheduling.
         */
        val TAG = JJLog.getNormalizedTag("PositionHeadFragment")
    }
    /**
     * Obtained with activityViewModels, so this and the other view models outlive the fragment's
     * view and are shared with other fragments in the same activity.
     */
    private val maskViewModel: MaskViewModel by activityViewModels {
        viewModelProviderFactory
    }

    private val cropHeadViewModel: CropHeadViewModel by activityViewModels {
        viewModelProviderFactory
    }

    private val multipleFacesViewModel: MultipleFacesViewModel by activityViewModels {
        viewModelProviderFactory
    }

    private val createHeadViewModel: CreateHeadViewModel by activityViewModels {
        viewModelProviderFactory
    }

    private val binding: FragmentPositionHeadBinding by viewBinding(FragmentPositionHeadBinding::bind)

    /**
     * Read lazily from the fragment arguments, so the arguments must be set before the first
     * access; a missing key gives 0.
     */
    private val facesCount by lazy { requireArguments().getInt("extra_faces_count", 0) }
    /**
     * A missing key gives an empty string, which never equals "relative".
     */
    private val relation by lazy { requireArguments().getString("relation", "") }

    /**
     * Computed once in onViewCreated; the "is this family" prompt returns to this value whenever
     * positioning ends.
     */
    private var showIsThisFamily = false

    /**
     * Bottom of the head view recorded when the last image draw was scheduled; a crop request
     * prefers it over the live bottom.
     */
    var headViewBottom = 0

    /**
     * Uses INVISIBLE rather than GONE, so the prompt keeps its layout space and nearby views do
     * not shift when it toggles.
     */
    fun checkIsThisFamily(shouldShow: Boolean) {
        if (shouldShow) {
            binding.isThisFamily.visibility = View.VISIBLE
        } else {
            binding.isThisFamily.visibility = View.INVISIBLE
        }
    }

    /**
     * Stores the nine values of the 3x3 matrix and the mask ordinal, which onViewCreated reads
     * back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("track_screen", mSkipNextAnalyticsTrack)

        // Save the matrix state
        val matrixValue = FloatArray(9)
        val positionHelper = positionHeadViewModel.positionHelper
        positionHelper.matrix.getValues(matrixValue)
        outState.putFloatArray("POSITION_HELPER_OUT_STATE_MATRIX_VALUES", matrixValue)

        // Save the selected mask state
        outState.putInt("POSITION_HELPER_OUT_STATE_SELECTED_MASK", positionHelper.selectedMask.ordinal)
    }

    /**
     * Detaches the animator callbacks so they stop updating scrim and overlay views once the
     * fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        maskOverlayScrimAnimator.removeAllUpdateListeners()
        scrimQuicklyAnimator.removeAllUpdateListeners()
        scrimQuicklyAnimator.removeListener(scrimQuicklyAnimatorListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val positionHelper = positionHeadViewModel.positionHelper

        // Writing the saved values into the shared helper before observers attach means the
        // restored matrix is the one the image shows.
        if (savedInstanceState != null) {
            val matrixValue = savedInstanceState.getFloatArray("POSITION_HELPER_OUT_STATE_MATRIX_VALUES")
            if (matrixValue != null) {
                positionHelper.matrix.setValues(matrixValue)
            }
        }

        // Restores by ordinal, so it depends on the Mask enum keeping its order; with no saved
        // entry, getInt returns 0, the first mask.
        if (savedInstanceState != null) {
            val maskOrdinal = savedInstanceState.getInt("POSITION_HELPER_OUT_STATE_SELECTED_MASK")
            positionHelper.selectedMask = Mask.values()[maskOrdinal]
        }

        // Touch events go straight to the view model's gesture helper, which publishes matrix
        // updates through headPositionChange.
        binding.headImageView.setOnTouchListener(positionHeadViewModel.positionHeadGestureHelper)

        // For example, relation "relative" with 2 faces shows the prompt, while 1 face or any
        // other relation hides it.
        showIsThisFamily = relation == "relative" && facesCount > 1
        checkIsThisFamily(showIsThisFamily)

        // Applies each matrix the gesture helper produces, so the image follows the user's finger.
        positionHeadViewModel.headPositionChange.observe(viewLifecycleOwner) { it ->
            when (it) {
                is HeadPositionChange.UpdatedMatrix -> {
                    binding.headImageView.imageMatrix = it.matrix
                }
            }
        }

        // Observed with an empty body, only to keep the status live while this view exists.
        createHeadViewModel.localHeadCreationStatus.observe(viewLifecycleOwner, Observer { })

        positionHeadViewModel.headPositioningState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is HeadPositioningState.Start -> {
                    // While the user drags, the ruler appears, the family prompt and helper text
                    // hide and the mask fades to purple.
                    binding.rulerImageView.visibility = View.VISIBLE
                    checkIsThisFamily(false)
                    showMaskOverlayScrim(true)
                    binding.helperTextView.hide()
                }
                is HeadPositioningState.End -> {
                    // When the drag ends, the prompt returns to its computed visibility and the
                    // scrim fades back to white.
                    checkIsThisFamily(showIsThisFamily)
                    showMaskOverlayScrim(false)
                }
            }
        }

        // Sets the bitmap and its starting matrix together so the image first appears already
        // placed.
        positionHeadViewModel.loadImageState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadImageState.Loaded -> {
                    binding.headImageView.setImageBitmap(state.bitmap)
                    binding.headImageView.imageMatrix = state.imageMatrix
                }
                else -> {}
            }
        }

        /**
         * A mask has been selected. Set the mask overlay based on this mask.
         */
        maskViewModel.maskObservable.observe(viewLifecycleOwner, Observer { mask ->
            binding.maskImageView.setImageResource(mask.maskResId)
            binding.overlayImageView.setImageResource(mask.overlayId)
        })

        // EventObserver handles each crop request once, so the crop is not repeated when the view
        // is recreated.
        cropHeadViewModel.cropHeadRequest.observe(viewLifecycleOwner, EventObserver {

            // PositioningHead has finished, so hide the popup text
            if (binding.helperTextView.isVisible) {
                binding.helperTextView.hide()
            }

            // Skips building the log string when no Timber tree is planted.
            if (Timber.treeCount > 0) {
                Timber.tag(TAG).d("cropRequest bottom: $headViewBottom")
            }

            // Get the image view rect
            val imageViewRect = Rect(
                binding.headImageView.left,
                binding.headImageView.top,
                binding.headImageView.right,
                if (headViewBottom != binding.headImageView.bottom) {
                    // The recorded bottom wins when it differs: if the view was 1200 px tall at
                    // placement and has since shrunk to 1100, the rect still ends at 1200.
                    headViewBottom
                } else {
                    binding.headImageView.bottom
                }
            )
            // Get the mask rect
            val maskRect = Rect(
                binding.maskImageView.left,
                binding.maskImageView.top,
                binding.maskImageView.right,
                binding.maskImageView.bottom
            )
            // Start cutting the head out with the current positions
            cropHeadViewModel.cropHead(
                binding.headImageView.imageMatrix,
                imageViewRect,
                binding.maskImageView.imageMatrix,
                maskRect
            )

        })

        // Every face change except Finish flashes the scrim and redraws, centring on a face for
        // Current and Last and on no face for None and YourOwn.
        multipleFacesViewModel.currentDetectedFace.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MultipleFacesViewModel.DetectedFace.None -> {
                    scrimQuickly {
                        scheduleImageDraw(null)
                    }
                }
                is MultipleFacesViewModel.DetectedFace.Current -> {
                    scrimQuickly {
                        scheduleImageDraw(state.detectedFace)
                    }
                }
                is MultipleFacesViewModel.DetectedFace.YourOwn -> {
                    scrimQuickly {
                        scheduleImageDraw(null)
                    }
                }
                is MultipleFacesViewModel.DetectedFace.Last -> {
                    scrimQuickly {
                        scheduleImageDraw(state.detectedFace)
                    }
                }
                is MultipleFacesViewModel.DetectedFace.Finish -> {}
            }
        }
    }

    /**
     * Posting to the layout defers the work until after the pending layout pass, so the bounds
     * read are the measured ones.
     */
    fun scheduleImageDraw(detectedFace: DetectedFaceInfo?) {
        if (Timber.treeCount > 0) {
            Timber.tag(TAG).d("scheduleImageDraw for face $detectedFace")
        }
        // Both rects are captured in the same posted block, so the view model sees a consistent
        // pair of head and mask bounds.
        binding.constraintLayout.post {
            // The cut reads the head view as it was when the image was placed.
            headViewBottom = binding.headImageView.bottom
            positionHeadViewModel.setDetectedFaceInfo(
                detectedFace,
                ViewRects(
                    Rect(binding.headImageView.left, binding.headImageView.top, binding.headImageView.right, binding.headImageView.bottom),
                    Rect(binding.maskImageView.left, binding.maskImageView.top, binding.maskImageView.right, binding.maskImageView.bottom)
                )
            )
        }
    }

    /**
     * Plays a scrim that fades in, then out, and runs endAnimation once, at the midpoint, to swap
     * the image out of sight.
     */
    fun scrimQuickly(endAnimation: () -> Unit) {
        scrimQuicklyAnimator.addListener(scrimQuicklyAnimatorListener)
        // Local to this call, so each run's update listener fires its own callback once.
        var fired = false
        scrimQuicklyAnimator.addUpdateListener {
            try {
                val animatedValue = it.animatedValue as Float
                // The animator runs from -1 to 1, so alpha = 1 - |v| goes 0 → 1 → 0; for example v
                // = -0.5 gives 0.5 and v = 0 gives fully opaque.
                binding.scrimView.alpha = 1f - abs(animatedValue)
                // The first frame past zero (for example v = 0.03, alpha 0.97) is the first moment
                // after peak opacity, when the swap is hidden.
                if (animatedValue > 0f && !fired) {
                    fired = true
                    endAnimation()
                }
            } catch (ex: IllegalStateException) {
                Timber.e(ex)
            }
        }
        scrimQuicklyAnimator.start()
    }

    /**
     * Holds the shared position helper, its matrix and selected mask, and the gesture helper used
     * by every observer above.
     */
    val positionHeadViewModel: PositionHeadViewModel by activityViewModels {
        viewModelProviderFactory
    }

    /**
     * Animators for the mask overlay scrim and for the quick scrim shown when switching faces
     */
    private val maskOverlayScrimAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * The range -1 to 1 makes the absolute value rise to 1 and fall back, giving one fade in and
     * out per run.
     */
    private val scrimQuicklyAnimator = ValueAnimator.ofFloat(-1f, 1f)
    private val scrimQuicklyAnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Starts transparent so the first frame does not flash a fully opaque scrim.
            binding.scrimView.alpha = 0f
            binding.scrimView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            // INVISIBLE keeps the scrim's layout space, so the next run can show it without a new
            // layout pass.
            binding.scrimView.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }


    /**
     * Fades the overlays and the mask tint towards scrim purple, or back when [show] is false
     */
    private fun showMaskOverlayScrim(show: Boolean) {
        // Both the overlay colour and the mask tint blend from white to the same scrim purple.
        val resources = resources
        val startColor = Color.WHITE
        val end = resources.getColor(R.color.scrim_purple, null)
        val startTint = Color.WHITE
        val endTint = resources.getColor(R.color.scrim_purple, null)
        val argbEvaluator = ArgbEvaluator()
        with(maskOverlayScrimAnimator) {
            // Set to 150 ms, so each fade in either direction takes 150 ms.
            duration = 150
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // ArgbEvaluator blends each channel by the fraction; at 0.5 the overlays sit
                // halfway between white and scrim purple.
                val color = argbEvaluator.evaluate(fraction, startColor, end) as Int
                val colorTint = argbEvaluator.evaluate(fraction, startTint, endTint) as Int
                val startTintList = ColorStateList.valueOf(colorTint)
                binding.topOverlayView.setBackgroundColor(color)
                binding.bottomOverlayView.setBackgroundColor(color)
                binding.maskImageView.imageTintList = startTintList
            }
            if (show) {
                start()
            } else {
                // reverse plays from the current value back to 0, so ending a drag mid-fade
                // returns to white smoothly.
                reverse()
            }
        }
    }
}

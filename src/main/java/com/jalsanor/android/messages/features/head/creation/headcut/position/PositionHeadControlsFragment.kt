/*
 * Drives the controls shown under the head-positioning screen, working only through view models
 * scoped to the hosting activity, so any fragment sharing those instances sees the same state. The
 * apply button stays disabled until the image has loaded and again while a cut is running, and a
 * tap on it posts a crop request. The skip button moves to the next detected face. The mask list
 * mirrors the selected mask both ways. The detected-face observer sets two flags, and the
 * positioning-state observer reads them to decide which label to hide while the head is moved and
 * show again afterwards.
 */
package com.jalsanor.android.messages.features.head.creation.headcut.position

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentPositionHeadControlsBinding
import com.jalsanor.android.messages.features.head.creation.viewmodels.CropHeadViewModel
import com.jalsanor.android.messages.features.head.creation.viewmodels.CutImageState
import com.jalsanor.android.messages.features.head.creation.viewmodels.MaskViewModel
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.ui.RecyclerItemClickListener
import com.jalsanor.android.messages.utilities.CustomTypefaceSpan
import com.jalsanor.android.messages.utilities.SpanFormatter
import com.jalsanor.android.messages.utilities.invisible
import com.jalsanor.android.messages.utilities.show
import com.jalsanor.app.util.viewBinding

class PositionHeadControlsFragment : BaseFragment(R.layout.fragment_position_head_controls) {

    companion object {
        /**
         * Argument keys read lazily from the fragment's arguments bundle.
         */
        private const val EXTRA_HEAD_TEMPLATE_ID = "EXTRA_HEAD_TEMPLATE_ID"
        private const val EXTRA_RELATION = "EXTRA_RELATION"
    }

    private val binding by viewBinding(FragmentPositionHeadControlsBinding::bind)

    /**
     * activityViewModels returns the instance owned by the activity, so these four view models are
     * shared rather than created per fragment.
     */
    private val positionHeadViewModel: PositionHeadViewModel by activityViewModels { viewModelProviderFactory }
    private val cropHeadViewModel: CropHeadViewModel by activityViewModels { viewModelProviderFactory }
    private val multipleFacesViewModel: MultipleFacesViewModel by activityViewModels { viewModelProviderFactory }
    private val maskViewModel: MaskViewModel by activityViewModels { viewModelProviderFactory }
    private lateinit var maskAdapter: MaskAdapter
    /**
     * Falls back to 0L when the key is missing; requireArguments throws if no bundle was set at
     * all.
     */
    private val headTemplateId by lazy { requireArguments().getLong(EXTRA_HEAD_TEMPLATE_ID, 0L) }
    /**
     * An absent relation becomes an empty string, which makeFaceIndexView treats like any value
     * other than "relative".
     */
    private val relation by lazy { requireArguments().getString(EXTRA_RELATION, "") }

    /**
     * Set only by the detected-face observer; they decide which label the Start/End positioning
     * states toggle, so a label the current face mode hides stays hidden during a drag.
     */
    private var shouldAnimateMakeYourOwnLabel = false
    private var shouldAnimateFacesCountLabel = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stays disabled until loadImageState reports Loaded, so a crop cannot be requested before
        // there is an image.
        binding.applyButton.isEnabled = false
        binding.applyButton.setOnClickListener {
            cropHeadViewModel._cropHeadRequest.postValue(Event(Unit))
        }
        binding.skipButton.setOnClickListener {
            // A null index is treated as 0, so the first skip posts 1.
            multipleFacesViewModel.currentFaceIndex.apply { postValue((value ?: 0) + 1) }
        }
        positionHeadViewModel.let { model ->
            model.headPositioningState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    // Start hides the flagged labels while the head is being moved, and End shows
                    // them again.
                    HeadPositioningState.Start -> {
                        if (shouldAnimateMakeYourOwnLabel) binding.makeYourOwnLabel.invisible()
                        if (shouldAnimateFacesCountLabel) binding.currentFaceNumberLabel.invisible()
                    }
                    HeadPositioningState.End -> {
                        if (shouldAnimateMakeYourOwnLabel) binding.makeYourOwnLabel.show()
                        if (shouldAnimateFacesCountLabel) binding.currentFaceNumberLabel.show()
                    }
                }
            }

            model.loadImageState.observe(viewLifecycleOwner) { state ->
                if (state is LoadImageState.Loaded) {
                    binding.applyButton.isEnabled = true
                    // Runs the enter transition only once the image is ready, in case the
                    // transition was postponed.
                    startPostponedEnterTransition()
                }
            }
        }

        cropHeadViewModel.let {
            // The button is off while a cut runs and comes back on after success or failure, so a
            // failed cut can be retried.
            it.cutImageState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is CutImageState.InProgress -> binding.applyButton.isEnabled = false
                    is CutImageState.Cutted -> binding.applyButton.isEnabled = true
                    is CutImageState.Failed -> {
                        binding.applyButton.isEnabled = true
                    }
                }
            }
        }

        maskViewModel.maskObservable.observe(viewLifecycleOwner) { mask ->
            if (binding.masksRecyclerView.adapter == null) {
                maskAdapter = MaskAdapter().also { it.selectedMask = mask }
                binding.masksRecyclerView.apply {
                    setHasFixedSize(true)
                    adapter = maskAdapter
                    addOnItemTouchListener(
                        RecyclerItemClickListener(requireContext(), this) { _, position: Int ->
                            maskViewModel.selectMaskIndex(position)
                        }
                    )
                }
            }

            // On the first emission prevMask already equals mask, so no rows are refreshed.
            maskAdapter.let { adapter ->
                val prevMask = adapter.selectedMask
                if (prevMask != mask) {
                    adapter.selectedMask = mask
                    // The enum ordinal is used as the adapter position. For example, switching
                    // from ordinal 0 to ordinal 2 rebinds only rows 0 and 2.
                    adapter.notifyItemChanged(prevMask.ordinal)
                    adapter.notifyItemChanged(mask.ordinal)
                }
            }
        }

        multipleFacesViewModel.isMultipleFacesFlow.observe(viewLifecycleOwner) { isMultipleFaces ->
            if (isMultipleFaces == true) {
                with(binding) {
                    saveLabel.text = resources.getString(R.string.yes)
                    skipLabel.text = resources.getString(R.string.no)

                    skipButton.visibility = View.VISIBLE
                    skipLabel.visibility = View.VISIBLE
                    currentFaceNumberLabel.visibility = View.VISIBLE
                }
            }
        }

        multipleFacesViewModel.currentDetectedFace.observe(viewLifecycleOwner) { face ->
            when (face) {
                is MultipleFacesViewModel.DetectedFace.None -> {
                    // Clearing both flags keeps Start/End from revealing either label while no
                    // face is selected.
                    shouldAnimateMakeYourOwnLabel = false
                    shouldAnimateFacesCountLabel = false

                    with(binding) {
                        currentFaceNumberLabel.visibility = View.INVISIBLE
                        makeYourOwnLabel.visibility = View.INVISIBLE
                    }
                }
                is MultipleFacesViewModel.DetectedFace.YourOwn -> {
                    shouldAnimateMakeYourOwnLabel = true
                    shouldAnimateFacesCountLabel = false

                    with(binding) {
                        currentFaceNumberLabel.visibility = View.INVISIBLE
                        makeYourOwnLabel.visibility = View.VISIBLE
                    }
                }
                is MultipleFacesViewModel.DetectedFace.Current -> {
                    // Current and Last are handled identically: only the face-count label takes
                    // part in Start/End toggling.
                    shouldAnimateFacesCountLabel = true
                    shouldAnimateMakeYourOwnLabel = false

                    makeFaceIndexView(face.index, face.facesCount)
                }
                is MultipleFacesViewModel.DetectedFace.Last -> {
                    shouldAnimateFacesCountLabel = true
                    shouldAnimateMakeYourOwnLabel = false

                    makeFaceIndexView(face.index, face.facesCount)
                }
                // Finish is handled by the hosting activity, which closes the screen.
                else -> Unit
            }
        }
    }

    private fun makeFaceIndexView(index: Int, facesCount: Int) {
        // For the "relative" relation the face number is never shown.
        if (relation == "relative") {
            binding.currentFaceNumberLabel.visibility = View.INVISIBLE
        } else {
            // One-based face number rendered in bold
            val faceIndex = SpannableStringBuilder((index + 1).toString())
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
            // The span covers all digits of the one-based number, so index 2 gives a bold "3",
            // which is then formatted together with facesCount, for example 5.
            faceIndex.setSpan(CustomTypefaceSpan(font), 0, faceIndex.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.currentFaceNumberLabel.text = SpanFormatter.format(
                resources.getText(R.string.current_face_number_format),
                faceIndex,
                facesCount
            )
        }
    }
}

/*
 * Shows a bottom sheet grid of one person's heads and reports the head the user picks through a
 * callback before closing. The person and creation flow are read lazily from the arguments, and
 * onCreate points the view model at that person. The grid's layout, touch handling and title pill
 * are built from the base sheet's adapter and binding. Tapping add opens the camera screen for the
 * same person and flow instead of choosing a head.
 */
package com.jalsanor.android.messages.features.cvp.card.cast

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.cvp.PersonHeadBaseBottomSheetFragment
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel
import com.jalsanor.android.messages.features.head.casting.MyFacesSpanSizeLookup
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.ListHeadItemDecoration

import java.util.Locale
import java.util.Objects

/**
 * The person and flow travel in the arguments, so the system can recreate the sheet; the callback
 * cannot, so a recreated sheet closes.
 */
class PersonHeadsBottomSheetFragment() : PersonHeadBaseBottomSheetFragment() {
    /**
     * Both lazy reads throw if the argument is missing, so the sheet must be built through the
     * secondary constructor or recreated from its saved arguments.
     */
    private val person: Person by lazy { requireArguments().getParcelable("person")!! }
    private val flow: HeadCreationFlow.PersonFlow.Regular by lazy { requireArguments().getParcelable("flow")!! }
    private var onSelected: ((Head) -> Unit)? = null

    constructor(
        person: Person,
        flow: HeadCreationFlow.PersonFlow.Regular,
        onSelected: (Head) -> Unit
    ) : this() {
        arguments = bundleOf("person" to person, "flow" to flow)
        this.onSelected = onSelected
    }

    override val castPersonViewModel: CastPersonFacesViewModel by viewModels { viewModelProviderFactory }
    override val layoutManager: RecyclerView.LayoutManager by lazy {
        GridLayoutManager(
            requireContext(),
            resources.getInteger(R.integer.grid_faces_column_count)
        ).apply {
            isUsingSpansToEstimateScrollbarDimensions = true
            // The adapter is passed as a lambda, so the lookup reads mHeadAdapter when spans are
            // measured, not when the layout manager is built.
            spanSizeLookup = MyFacesSpanSizeLookup(1) { mHeadAdapter }
        }
    }

    private val headItemDecoration: ListHeadItemDecoration by lazy {
        ListHeadItemDecoration(resources, mHeadAdapter)
    }

    /**
     * First access also assigns mHeadOnGestureListener, so that field is set only once the base
     * sheet reads this listener; the gesture detector feeds the grid's taps to
     * HeadItemTouchListener.
     */
    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        mHeadOnGestureListener = HeadOnGestureListener(
            Objects.requireNonNull(binding.recyclerView), this
        )
        val gestureDetector = GestureDetectorCompat(requireContext(), mHeadOnGestureListener)
        HeadItemTouchListener(
            gestureDetector,
            null,
            Objects.requireNonNull(binding.recyclerView),
            this
        )
    }

    override fun onAddClick() {
        TakePhotoActivity.launchActivity(requireContext(), flow, person, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is told which person to load before any view is built.
        castPersonViewModel.personId = person.id
        if (onSelected == null) dismiss()
    }

    override fun onHeadClick(head: Head) {
        // The callback runs before dismiss; with no callback the tap only closes the sheet.
        onSelected?.invoke(head)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Names are matched in upper case using the root locale, so "Mom" picks the mom pill.
        // Any name not listed gets the friend pill.
        val pillDrawable = when (person.name.uppercase(Locale.ROOT)) {
            "ME" -> resources.getDrawable(R.drawable.bg_cast_pill_me)
            "MOM" -> resources.getDrawable(R.drawable.bg_cast_pill_mom)
            "DAD" -> resources.getDrawable(R.drawable.bg_cast_pill_dad)
            "FRIEND" -> resources.getDrawable(R.drawable.bg_cast_pill_friend)
            "FAMILY" -> resources.getDrawable(R.drawable.bg_cast_pill_family)
            "PARTNER" -> resources.getDrawable(R.drawable.bg_cast_pill_partner)
            else -> resources.getDrawable(R.drawable.bg_cast_pill_friend)
        }
        // The pill is drawn behind the name as the person has it, not the upper-cased key used to
        // pick it.
        binding.personTitle.background = pillDrawable
        binding.personTitle.text = person.name
    }
}

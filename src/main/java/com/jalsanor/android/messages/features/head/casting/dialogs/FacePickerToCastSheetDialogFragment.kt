/*
 * Shows one person's faces in a grid and lets the user pick one or add a new one. The secondary
 * constructor stores the person and flow in the arguments, and the lazy properties read them back.
 * onCreate gives the person id to the cast view model and closes the sheet when there is no
 * callback. Tapping a face calls onHeadClick. Tapping add opens the photo screen for the same flow
 * and person.
 */
package com.jalsanor.android.messages.features.head.casting.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GestureDetectorCompat
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.cvp.PersonHeadBaseBottomSheetFragment
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel
import com.jalsanor.android.messages.features.head.casting.MyFacesSpanSizeLookup
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.profile.viewmodels.ProfileFacesViewModel
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.ListHeadItemDecoration
import java.util.Locale
import java.util.Objects

/**
 * Bottom sheet listing a person's faces; tapping one makes it the default, hands it to onSelected,
 * then closes the sheet. The person and flow travel in the arguments, so the system can recreate
 * the sheet; the callback cannot, so a recreated sheet closes.
 */
class FacePickerToCastSheetDialogFragment() : PersonHeadBaseBottomSheetFragment() {
    /**
     * Read on first access. It throws if the arguments are missing or have no "person" entry,
     * which happens when the sheet is built with the empty constructor.
     */
    val person: Person by lazy { requireArguments().getParcelable("person")!! }
    val flow: HeadCreationFlow.PersonFlow.Regular by lazy { requireArguments().getParcelable("flow")!! }
    /**
     * Stays null when the system recreates the sheet, because only the arguments survive; onCreate
     * checks for that.
     */
    var onSelected: ((Head) -> Unit)? = null

    constructor(
        person: Person,
        flow: HeadCreationFlow.PersonFlow.Regular,
        onSelected: (Head) -> Unit,
    ) : this() {
        // These keys must match the ones the lazy person and flow properties read.
        arguments = bundleOf("person" to person, "flow" to flow)
        this.onSelected = onSelected
    }

    override val castPersonViewModel: CastPersonFacesViewModel by viewModels { viewModelProviderFactory }

    private val profileHeadsViewModel: ProfileFacesViewModel by viewModels { viewModelProviderFactory }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        resources.getInteger(R.integer.grid_faces_column_count).let { columns ->
            GridLayoutManager(requireContext(), columns).apply {
                isUsingSpansToEstimateScrollbarDimensions = true
                // The adapter is passed as a lambda, so it is only read when spans are measured,
                // not while the layout manager is built.
                spanSizeLookup = MyFacesSpanSizeLookup(1) { mHeadAdapter }
            }
        }
    }

    private val headItemDecoration by lazy { ListHeadItemDecoration(resources, mHeadAdapter) }

    override val onItemTouchListener: RecyclerView.OnItemTouchListener by lazy {
        // Sets the shared mHeadOnGestureListener field when this property is first read. It uses
        // binding, so it must not be read before the view exists.
        mHeadOnGestureListener = HeadOnGestureListener(Objects.requireNonNull(binding.recyclerView), this)
        val gestureDetector = GestureDetectorCompat(requireContext(), mHeadOnGestureListener)
        HeadItemTouchListener(gestureDetector, null, Objects.requireNonNull(binding.recyclerView),this)
    }

    override fun onAddClick() {
        TakePhotoActivity.launchActivity(requireContext(), flow, person, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, because the person comes from the
        // arguments.
        castPersonViewModel.personId = person.id
        if (onSelected == null) dismiss()
    }

    override fun onHeadClick(head: Head) {
        // Sets the default face first, then calls the callback, then closes, so the callback sees
        // the chosen face.
        profileHeadsViewModel.setDefaultHead(head)
        onSelected?.invoke(head)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val personFlow = person
        // Matching ignores case through Locale.ROOT, so "Mom" gets the mom pill. Any other name,
        // such as "Aunt", gets the same friend pill as "FRIEND".
        binding.personTitle.background = when (personFlow.name.uppercase(Locale.ROOT)) {
            "PARTNER" -> resources.getDrawable(R.drawable.bg_cast_pill_partner)
            "ME" -> resources.getDrawable(R.drawable.bg_cast_pill_me)
            "DAD" -> resources.getDrawable(R.drawable.bg_cast_pill_dad)
            "MOM" -> resources.getDrawable(R.drawable.bg_cast_pill_mom)
            "FAMILY" -> resources.getDrawable(R.drawable.bg_cast_pill_family)
            "FRIEND" -> resources.getDrawable(R.drawable.bg_cast_pill_friend)
            else -> resources.getDrawable(R.drawable.bg_cast_pill_friend)
        }

        binding.personTitle.text = personFlow.name
    }
}

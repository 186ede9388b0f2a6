/*
 * Provides a base bottom sheet that lists head view items in a RecyclerView fed by a
 * CastPersonFacesViewModel. Subclasses supply the view model, the layout manager and the item
 * touch listener. onViewCreated reads all three, creates the adapter and submits every list the
 * view model's observable emits. Most head and person callbacks are final no-ops, so onHeadClick
 * and onAddClick are the only ones a subclass can override.
 */
package com.jalsanor.android.messages.features.cvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.databinding.CastDialogBottomSheetBinding
import com.jalsanor.android.messages.features.cvp.card.cast.viewmodel.CastPersonFacesViewModel
import com.jalsanor.android.messages.ui.BottomSheetAdapter
import com.jalsanor.android.messages.ui.adapters.head.HeadsAdapterCallback
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.viewBinding

abstract class PersonHeadBaseBottomSheetFragment : BottomSheetDialogFragment(), HeadsAdapterCallback {
    /**
     * Binds to the cast_dialog_bottom_sheet view that onCreateView inflates.
     */
    val binding: CastDialogBottomSheetBinding by viewBinding(CastDialogBottomSheetBinding::bind)

    lateinit var mHeadAdapter: BottomSheetAdapter

    lateinit var viewModelProviderFactory: DaggerViewModelFactory

    lateinit var mHeadOnGestureListener: HeadOnGestureListener

    abstract val castPersonViewModel: CastPersonFacesViewModel

    abstract val layoutManager: RecyclerView.LayoutManager

    abstract val onItemTouchListener: RecyclerView.OnItemTouchListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is set in onCreate, so subclasses can only use it from onCreate onward, and reading
        // the lateinit field earlier throws.
        viewModelProviderFactory = JJApp.getAppComponent(requireContext()).daggerViewModelFactory()
    }

    /**
     * This is final, so every subclass uses the same layout, and the binding's recyclerView
     * depends on that layout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cast_dialog_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mHeadAdapter = BottomSheetAdapter(requireContext())

        // The subclass-supplied layout manager and touch listener are read here, so they must be
        // ready by onViewCreated.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnItemTouchListener(onItemTouchListener)

        binding.recyclerView.adapter = mHeadAdapter

        // Observing with viewLifecycleOwner ties updates to the view's lifecycle. Each emission
        // replaces the adapter's list, and a null emission is passed on as null.
        castPersonViewModel.headViewItemsObservable.observe(viewLifecycleOwner) { headViewItems ->
            @Suppress("UNCHECKED_CAST")
            mHeadAdapter.submitList(headViewItems as List<Any>?)
        }
    }

    override fun onHeadClick(head: Head) {}
    final override fun onHeadLongClick(head: Head, view: View) {}
    final override fun onPersonClick(person: Person) {}
    final override fun onPersonLongClick(person: Person, view: View) {}
    final override fun onSuggestionClick(person: Person) {}
    final override fun onSuggestionLongClick(person: Person): Boolean = false

    override fun onAddClick() {}

    companion object {
        private val TAG = JJLog.getNormalizedTag("BaseFacesFragment")
    }
}

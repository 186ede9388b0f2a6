/*
 * Shows a bottom sheet of relation templates for one person. The person id is read from the
 * fragment arguments and passed to PersonRelationBottomSheetViewModel. The view model's computed
 * list is then fed to a BottomSheetAdapter in a vertical RecyclerView. The factory must be set in
 * onCreate before any view model is touched.
 */
package com.jalsanor.android.messages.features.person.info.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.databinding.DialogBottomsheetBinding
import com.jalsanor.android.messages.features.person.info.relation.RelationControlsViewModel
import com.jalsanor.android.messages.ui.BottomSheetAdapter
import kotlin.LazyThreadSafetyMode

class PersonRelationBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreate. Both view model delegates read it on first access, so touching either view
     * model earlier throws because this lateinit is still unset.
     */
    lateinit var viewModelProviderFactory: DaggerViewModelFactory
    val viewModel by viewModels<PersonRelationBottomSheetViewModel> { viewModelProviderFactory }
    val relationControlsViewModel by viewModels<RelationControlsViewModel> { viewModelProviderFactory }

    /**
     * A missing argument gives 0, which the view model treats as no person, producing an empty
     * list.
     */
    private val personId: Long by lazy { requireArguments().getLong(EXTRA_PERSON_ID, 0) }

    /**
     * Inflated once on first use, without synchronization; every onCreateView call returns this
     * same root.
     */
    private val binding: DialogBottomsheetBinding by lazy(LazyThreadSafetyMode.NONE) { DialogBottomsheetBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the viewModel block below, which is the first access to a delegate
        // needing this factory.
        viewModelProviderFactory = JJApp.getAppComponent(requireContext()).daggerViewModelFactory()

        setStyle(STYLE_NORMAL, R.style.JalsaNor_Theme_FaceCreation_BottomSheet)

        viewModel.apply {
            personId = this@PersonRelationBottomSheetDialogFragment.personId
            personIdLiveData.postValue(this@PersonRelationBottomSheetDialogFragment.personId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val bottomSheetAdapter = BottomSheetAdapter(context, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = bottomSheetAdapter

        // Observing with viewLifecycleOwner stops list submissions once the view is destroyed.
        viewModel.relationsToShow.observe(viewLifecycleOwner) { dataToShow ->
            bottomSheetAdapter.submitList(dataToShow)
        }
    }

    companion object {
        const val EXTRA_PERSON_ID = "extra_person_id"
        const val DATA_PERSON_RELATION_SELECTION_RESULT_REQUEST = "DATA_PERSON_RELATION_SELECTION_RESULT_REQUEST"
        const val DATA_PERSON_RELATION_SELECTION_RESULT_TYPE = "DATA_PERSON_RELATION_SELECTION_RESULT_TYPE"
    }
}

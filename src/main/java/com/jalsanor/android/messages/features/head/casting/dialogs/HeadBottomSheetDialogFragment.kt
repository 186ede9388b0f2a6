/*
 * Shows a bottom sheet with one delete option for a single Head. When the option is tapped, the
 * sheet dismisses itself, stores an analytics removal source in preferences and asks a view model
 * to delete that Head. The Head is passed in the fragment arguments by newInstance and read
 * lazily. Injection runs in onCreate, so the lateinit preferences field must not be read before
 * then.
 */
package com.jalsanor.android.messages.features.head.casting.dialogs

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.features.head.casting.viewmodels.DeleteHeadViewModel
import com.jalsanor.android.messages.ui.BaseBottomSheetDialogFragment
import com.jalsanor.android.messages.ui.BottomSheetItemClickListener
import javax.inject.Inject

/**
 * Casting bottom sheet dialog.
 */
class HeadBottomSheetDialogFragment : BaseBottomSheetDialogFragment(), BottomSheetItemClickListener {

    @Inject lateinit var applicationPreferences: ApplicationPreferences

    /**
     * Scoped to the host activity, so the activity and its other fragments share this instance.
     */
    val viewModel by activityViewModels<DeleteHeadViewModel> { viewModelProviderFactory }

    companion object {
        private const val EXTRA_HEAD = "extra_head"

        fun newInstance(head: Head): HeadBottomSheetDialogFragment {
            val dialog = HeadBottomSheetDialogFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_HEAD, head)
            }
            dialog.arguments = args
            return dialog
        }

    }

    /**
     * Throws IllegalArgumentException if the fragment was created without a Head argument, for
     * example by calling the constructor instead of newInstance.
     */
    val head: Head by lazy {
        requireArguments().getParcelable<Head>(EXTRA_HEAD) ?: throw IllegalArgumentException("Person must not be null")
    }

    override fun createItemsList(): List<String> {
        return listOf(resources.getString(R.string.delete_face))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(position: Int) {
        dismiss()
        processItemClick(position)
    }

    /**
     * The position is ignored because the list holds only the delete entry, so any tap deletes.
     */
    fun processItemClick(position: Int) {
        applicationPreferences.setAnalyticsRemovedSource("removeFacePermanentlyFromWhoIs")

        viewModel.deleteHead(head)
    }

}

/*
 * Base for bottom sheets that show a list. Subclasses supply the items in createItemsList and
 * handle taps in onItemClick. The base injects dependencies, sets the sheet style and puts a
 * BottomSheetAdapter into the inflated layout's RecyclerView.
 */
package com.jalsanor.android.messages.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.config.DaggerViewModelFactory
import com.jalsanor.android.messages.data.repositories.DontAskAgainRepository
import com.jalsanor.android.messages.databinding.DialogBottomsheetBinding
import kotlin.LazyThreadSafetyMode

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    internal lateinit var viewModelProviderFactory: DaggerViewModelFactory
    internal lateinit var analyticsHelper: AnalyticsHelper
    lateinit var dontAskAgain: DontAskAgainRepository

    /**
     * Inflated on first access from onCreateView and reused afterwards; NONE skips locking, since
     * lifecycle callbacks run on the main thread.
     */
    protected val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogBottomsheetBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JJApp.getAppComponent(requireContext()).inject(this)
        setStyle(STYLE_NORMAL, R.style.JalsaNor_Theme_FaceCreation_BottomSheet)
    }

    /**
     * Final, so every subclass uses the shared sheet layout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    abstract fun createItemsList(): List<Any>

    abstract fun onItemClick(id: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val adapter = BottomSheetAdapter(context, this)

        // createItemsList is called each time the view is created, so subclasses should build the
        // list fresh there.
        val list = createItemsList()
        adapter.submitList(list)

        binding.also {
            it.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerView.adapter = adapter
        }
    }
}

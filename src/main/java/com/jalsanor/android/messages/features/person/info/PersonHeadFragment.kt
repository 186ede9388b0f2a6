/*
 * Shows one head image for a person. The fragment reads the head id from its arguments and posts
 * it to its view model in onCreate. Once the view exists, it observes the view model's head data
 * and loads each non-null head's image URL into the image view with Glide.
 */
package com.jalsanor.android.messages.features.person.info

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.databinding.FragmentPersonHeadBinding
import com.jalsanor.android.messages.ui.BaseFragment
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.app.util.viewBinding

class PersonHeadFragment : BaseFragment(R.layout.fragment_person_head) {

    private val personHeadViewModel: PersonHeadViewModel by viewModels { viewModelProviderFactory }

    /**
     * Lazy, so the argument is read on first use in onCreate; a missing key yields 0.
     */
    private val headId by lazy { requireArguments().getLong("extra_head_id", 0L) }

    val binding by viewBinding(FragmentPersonHeadBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        personHeadViewModel.headIdObservable.postValue(headId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(personHeadViewModel) {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even though
            // the fragment itself may live on.
            headObservable.observe(viewLifecycleOwner) { head ->
                // A missing head leaves the current image unchanged.
                head?.let {
                    Glide.with(requireContext()).load(it.imageUrl)
                        .into(binding.personHeadImageView)
                }
            }
        }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("PersonHeadFragment")

        @JvmStatic
        fun newInstance(headId: Long, orphanHeadListSize: Int): PersonHeadFragment {
            val fragment = PersonHeadFragment()
            val args = Bundle()
            // This key must match the one headId reads.
            args.putLong("extra_head_id", headId)
            args.putInt("extra_orphan_head_list_size", orphanHeadListSize)
            fragment.arguments = args
            return fragment
        }
    }
}

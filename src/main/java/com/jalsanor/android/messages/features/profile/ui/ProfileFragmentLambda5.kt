/*
 * Supplies, by classId, the values the profile fragment builds lazily: the ViewModel factory, a
 * gesture touch listener, arguments read from the bundle, a horizontal layout manager, or the list
 * item decoration. Many ids return the same viewModelProviderFactory. The result is typed Any, so
 * each caller must cast it to the type its id yields.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.os.Parcelable
import android.view.GestureDetector
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadItemTouchListener
import com.jalsanor.android.messages.ui.adapters.head.gesture.HeadOnGestureListener
import com.jalsanor.android.messages.ui.decorations.head.ListHeadItemDecoration
import java.util.Objects

class ProfileFragmentLambda5(private val fragment: ProfileFragment, private val classId: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                return fragment.viewModelProviderFactory
            }
            1 -> {
                // Throws if the binding's recyclerView is null, so the view must exist before this
                // id is invoked.
                val mHeadOnGestureListener = HeadOnGestureListener(
                    Objects.requireNonNull(
                        fragment.binding.recyclerView
                    ), fragment
                )
                // Stored on the fragment as a side effect, so invoking this id again replaces the
                // stored listener.
                fragment.mHeadOnGestureListener = mHeadOnGestureListener
                val headGestureDetector =
                    GestureDetector(fragment.requireContext(), mHeadOnGestureListener)
                return HeadItemTouchListener(
                    headGestureDetector,
                    null,
                    Objects.requireNonNull(fragment.binding.recyclerView),
                    fragment
                )
            }
            2 -> {
                return fragment.viewModelProviderFactory
            }
            3 -> {
                return fragment.viewModelProviderFactory
            }
            4 -> {
                return fragment.viewModelProviderFactory
            }
            5 -> {
                return fragment.viewModelProviderFactory
            }
            6 -> {
                return fragment.viewModelProviderFactory
            }
            7 -> {
                return fragment.viewModelProviderFactory
            }
            8 -> {
                return fragment.viewModelProviderFactory
            }
            9 -> {
                // requireArguments throws without a bundle; the cast throws if the key is missing
                // or holds another type.
                return fragment.requireArguments().getParcelable<Parcelable>("person") as Person
            }
            10 -> {
                return fragment.requireArguments().getParcelable<Parcelable>("MESSAGE") as Message
            }
            11 -> {
                // A missing flag reads as false.
                return fragment.requireArguments().getBoolean("FROM_GIF_SCREEN",false)
            }
            12 -> {
                return fragment.viewModelProviderFactory
            }
            13 -> {
                return LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            }
        }
        val res = fragment.resources
        // Any classId not matched above, such as 14, gets a decoration built from the fragment's
        // resources and mHeadAdapter.
        return ListHeadItemDecoration(res, fragment.mHeadAdapter)
    }
}

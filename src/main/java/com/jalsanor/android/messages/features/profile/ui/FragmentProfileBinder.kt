/*
 * Turns an inflated View into a FragmentProfileBinding through FragmentProfileBinding.bind, so it
 * can be passed wherever a one-argument function from View is expected.
 */
package com.jalsanor.android.messages.features.profile.ui

import android.view.View
import com.jalsanor.android.messages.databinding.FragmentProfileBinding
import kotlin.jvm.internal.FunctionReferenceImpl

object FragmentProfileBinder : FunctionReferenceImpl(1,
    FragmentProfileBinding::class.java, "bind",
    "bind(Landroid/view/View;)Lcom/jalsanor/android/messages/databinding/FragmentProfileBinding;", 0), Function1<View, Any?> {
    override fun invoke(it: View): FragmentProfileBinding {
        return FragmentProfileBinding.bind(it)
    }
}

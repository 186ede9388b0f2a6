/*
 * Returns the fragment it was built with each time it is invoked.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

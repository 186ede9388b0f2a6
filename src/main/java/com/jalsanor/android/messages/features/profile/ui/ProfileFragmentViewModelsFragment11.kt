package com.jalsanor.android.messages.features.profile.ui

import androidx.fragment.app.Fragment

class ProfileFragmentViewModelsFragment11(private val thisViewModels: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}

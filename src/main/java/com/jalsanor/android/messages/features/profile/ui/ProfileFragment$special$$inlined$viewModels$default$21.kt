/*
 * Returns the Fragment captured at construction on every call, with no lookup.
 */
package com.jalsanor.android.messages.features.profile.ui

import androidx.fragment.app.Fragment

class `ProfileFragment$special$$inlined$viewModels$default$21`(internal val `$this_viewModels`: Fragment) :
    Function0<Fragment> {
  override fun invoke(): Fragment = this.`$this_viewModels`
}

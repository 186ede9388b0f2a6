/*
 * Gives bottom-sheet dialog fragments one fixed style and always builds their dialog as a
 * BottomSheetDialog with that theme.
 */
package com.jalsanor.app.ui.base.fragment

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsanor.android.messages.R

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    final override fun getTheme(): Int = R.style.Widget_JalsaNor_BottomSheet_Theme

    /**
     * Both overrides are final, so subclasses cannot change the theme or the dialog type.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }
}

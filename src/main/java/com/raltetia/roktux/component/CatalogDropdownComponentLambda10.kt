/*
 * Adapts a MutableState into a no-argument callback that runs one of three state actions chosen by
 * classId.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.MutableState

class CatalogDropdownComponentLambda10(
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 dismisses the menu.
        return when (classId) {
            0 -> CatalogDropdownComponent.toggleExpanded(state as MutableState<Boolean>)
            1 -> BottomSheetComponentRender321.collapse(state)
            else -> CatalogDropdownComponent.dismissMenu(state as MutableState<Boolean>)
        }
    }
}

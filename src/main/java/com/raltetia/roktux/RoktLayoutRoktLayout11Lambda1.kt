/*
 * Dispatches one argument by classId: 0 passes a view state with its UX config, 1 passes layout
 * coordinates with a size state, and any other id passes a layout event with a view model; a
 * mismatched argument throws ClassCastException.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

class RoktLayoutRoktLayout11Lambda1(val captured: Any?, val classId: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> handleViewState(captured as RoktUxConfig, p1 as RoktViewState)
      1 -> updateLayoutCoordinates(captured as MutableState<Size?>, p1 as LayoutCoordinates)
      else -> sendLayoutEvent(captured as LayoutViewModel, p1 as LayoutContract.LayoutEvent)
    }
  }
}

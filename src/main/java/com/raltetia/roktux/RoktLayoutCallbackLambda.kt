/*
 * Routes a one-argument callback by kind: 0 passes a RoktViewState to the config's view-state
 * listener, 1 stores LayoutCoordinates into a state holder, and any other value sends a
 * LayoutEvent to the view model.
 */
package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

internal class RoktLayoutCallbackLambda(private val captured: Any, private val kind: Int) : Function1<Any?, Unit> {
    /**
     * If kind does not match the types of captured and p1, the casts throw ClassCastException when
     * the callback is invoked.
     */
    override fun invoke(p1: Any?): Unit = when (kind) {
        0 -> RoktLayoutComponentContent.viewStateChanged(captured as RoktUxConfig, p1 as RoktViewState)
        1 -> RoktLayoutViewContent.updateCoordinates(captured as MutableState<LayoutCoordinates?>, p1 as LayoutCoordinates)
        else -> RoktLayoutViewContent.handleEvent(captured as LayoutViewModel, p1 as LayoutContract.LayoutEvent)
    }
}

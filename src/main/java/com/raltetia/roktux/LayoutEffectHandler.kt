/*
 * Turns layout effects into UI actions: closing sets the exit animation to Hide and stores the
 * close callback, an external URL is recorded and then opened, and an internal URL is passed to
 * the custom-tab launcher.
 */
package com.raltetia.roktux

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.viewmodel.layout.LayoutContract

internal suspend fun handleLayoutEffect(
    effect: LayoutContract.LayoutEffect,
    context: Context,
    customTabLauncher: ManagedActivityResultLauncher<LayoutContract.LayoutEffect, Unit>,
    animateLayoutExit: MutableState<AnimationState>,
    onLayoutExit: MutableState<(() -> Unit)?>,
    currentUrlEffect: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>,
) {
    when (effect) {
        is LayoutContract.LayoutEffect.CloseLayout -> {
            // Start the exit animation first, then hand over the close callback.
            animateLayoutExit.value = AnimationState.Hide
            onLayoutExit.value = effect.onClose
        }

        is LayoutContract.LayoutEffect.OpenUrlExternal -> {
            // The effect is recorded before opening so that the resume observer can report onClose
            // when the user comes back.
            currentUrlEffect.value = effect
            openUrl(context = context, url = effect.url, id = effect.id, onClose = effect.onClose) { e: Throwable ->
                currentUrlEffect.value = null
                effect.onError(effect.id, e)
            }
        }

        is LayoutContract.LayoutEffect.OpenUrlInternal -> customTabLauncher.launch(effect)
    }
}

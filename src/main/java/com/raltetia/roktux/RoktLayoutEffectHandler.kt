/*
 * Maps each layout effect to an Android action: external URLs open through openUrl, internal URLs
 * go to the custom tab launcher, and CloseLayout starts the exit animation. It shares
 * animateLayoutExit and onLayoutExit with LayoutContent and records the pending external URL in
 * currentUrlEffect.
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
    onLayoutExit: MutableState<() -> Unit>,
    currentUrlEffect: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>
) {
    when (effect) {
        is LayoutContract.LayoutEffect.OpenUrlExternal -> {
            // Track the pending external URL until it fails or closes
            currentUrlEffect.value = effect
            openUrl(
                context = context,
                url = effect.url,
                id = effect.id,
                onClose = effect.onClose,
                onError = { error ->
                    currentUrlEffect.value = null
                    effect.onError(effect.id, error)
                }
            )
        }

        is LayoutContract.LayoutEffect.OpenUrlInternal -> customTabLauncher.launch(effect)
        is LayoutContract.LayoutEffect.CloseLayout -> {
            // LayoutContent's exit animation modifier reads this state, and when that modifier's
            // callback fires, hideLayout invokes the onClose stored on the next line.
            animateLayoutExit.value = AnimationState.Hide
            onLayoutExit.value = effect.onClose
        }
    }
}

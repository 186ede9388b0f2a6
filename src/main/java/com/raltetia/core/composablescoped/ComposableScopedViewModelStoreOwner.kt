package com.raltetia.core.composablescoped

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Gives [content] its own ViewModelStore, one per [pluginId] key, so each placement keeps its own
 * view models while it is composed; the store is cleared when the key changes or the content
 * leaves composition.
 */
@Composable
fun WithComposableScopedViewModelStoreOwner(pluginId: String, content: @Composable () -> Unit) {
    val owner = remember(pluginId) {
        object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
    }
    DisposableEffect(owner) {
        onDispose { owner.viewModelStore.clear() }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
        content()
    }
}

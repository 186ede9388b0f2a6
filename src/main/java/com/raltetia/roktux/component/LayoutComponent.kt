package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.roktux.di.layout.localLayoutComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.persistentListOf
import com.raltetia.roktux.di.layout.LayoutComponent as LayoutDiComponent

/**
 * Draws a plugin's layout through the [LayoutUiModelFactory]: the outer layout, and where it
 * distributes offers, each offer's layout variant. The layout's components look up what they
 * need in its [LayoutDiComponent], and its offers' view models live as long as the layout is drawn.
 * Events go to [onEvent].
 */
@Composable
internal fun LayoutComponent(
    plugin: PluginModel,
    offerState: OfferUiState,
    modifier: Modifier,
    isDarkModeEnabled: Boolean,
    modelMapper: ModelMapper,
    onEvent: (LayoutEvent) -> Unit,
) {
    // The styles of the widest breakpoint the screen reaches apply.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val breakpointIndex = plugin.breakpoints.indexOfLast { it <= screenWidth }.coerceAtLeast(0)
    val context = LocalContext.current
    val factory = remember { LayoutUiModelFactory() }
    // The offers' variants are mapped from this plugin alone.
    val component = remember(plugin) {
        LayoutDiComponent(context, ModelMapper { modelMapper.transformResponse().map { it.copy(plugins = persistentListOf(plugin)) } })
    }
    val viewModelStoreOwner = remember(plugin) {
        object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
    }
    DisposableEffect(viewModelStoreOwner) {
        onDispose { viewModelStoreOwner.viewModelStore.clear() }
    }
    CompositionLocalProvider(
        localLayoutComponent provides component,
        LocalViewModelStoreOwner provides viewModelStoreOwner,
    ) {
        factory.CreateComposable(
            plugin.outerLayout ?: LayoutSchemaUiModel.OneByOneDistributionUiModel(0),
            modifier,
            false,
            offerState,
            isDarkModeEnabled,
            breakpointIndex,
            onEvent,
        )
    }
}

/*
 * Creates the LayoutViewModel for one layout and renders it with RoktLayout, passing the font map,
 * modifier, colour mode and saved-state callback through unchanged.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

import kotlinx.collections.immutable.ImmutableMap

internal class RoktLayoutDIComponentInjectorContent(
    private val viewModel: DIComponentViewModel,
    private val fontMap: ImmutableMap<String, FontFamily>,
    private val modifier: Modifier,
    private val colorMode: ColorMode,
    private val updateSavedState: (Int, Map<String, Any>, Map<String, Any>) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The factory is not built here; it comes from the object that viewModel.component
        // returns, looked up by the factory's class.
        val factory = viewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java)
        val owner = LocalViewModelStoreOwner.current

        if (owner != null) {
            // Uses the owner's default creation extras when it offers them; with a null key, one
            // LayoutViewModel is kept per owner.
            val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            RoktLayout(
                viewModel = viewModel<LayoutViewModel>(owner, null, factory, extras),
                fontMap = fontMap,
                modifier = modifier,
                colorMode = colorMode,
                updateSavedState = updateSavedState,
            )
        } else {
            // Without a ViewModelStoreOwner there is nowhere to store the view model, so
            // composition fails with IllegalStateException.
            error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
    }
}

package com.raltetia.roktux.di.layout

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf
import coil3.ImageLoader
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.modelmapper.mappers.ModelMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** What the components of one drawn layout look up: its model mapper, the IO dispatcher and the image loader. */
class LayoutComponent(context: Context, modelMapper: ModelMapper) : Component(listOf(LayoutModule(context, modelMapper)))

class LayoutModule(context: Context, modelMapper: ModelMapper) : Module() {
    init {
        provide<ModelMapper> { modelMapper }
        provide<CoroutineDispatcher>("IO") { Dispatchers.IO }
        provideModuleScoped<ImageLoader> { ImageLoader.Builder(context.applicationContext).build() }
    }
}

/** The component of the layout being drawn; the layout provides it to its components. */
val localLayoutComponent = staticCompositionLocalOf<LayoutComponent> { error("No LayoutComponent provided") }

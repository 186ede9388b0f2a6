/*
 * Picks the component that draws each layout schema UI model and renders through it. Each model
 * class is paired with one component in a map, and CreateComposable renders a model by looking up
 * its runtime class there. Most components are built with the factory itself, so they can call
 * back into CreateComposable. One ModifierFactory instance is handed to every component that takes
 * one.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BasicTextUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BottomSheetUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.BoxUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CarouselDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogCombinedCollectionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogDevicePayButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogDropdownUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogImageGalleryUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogResponseButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CatalogStackedCollectionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CloseButtonUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ColumnUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.CreativeResponseUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.DataImageCarouselUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.IconUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ImageUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.MarketingUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.OneByOneDistributionUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.OverlayUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressControlUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ProgressIndicatorUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.RichTextUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.RowUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.StaticLinkUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.WhenUiModel
import com.raltetia.roktux.component.button.CatalogDevicePayButtonComponent
import com.raltetia.roktux.component.button.CatalogResponseComponent
import com.raltetia.roktux.component.button.CloseButtonComponent
import com.raltetia.roktux.component.button.CreativeResponseComponent
import com.raltetia.roktux.component.button.ProgressControlComponent
import com.raltetia.roktux.component.button.StaticLinkComponent
import com.raltetia.roktux.component.button.ToggleButtonStateTriggerComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlinx.collections.immutable.persistentMapOf

/**
 * Each factory instance builds its own set of components around the ModifierFactory it is given,
 * and a fresh ModifierFactory is created when none is passed.
 */
class LayoutUiModelFactory(
    modifierFactory: ModifierFactory = ModifierFactory(),
) {
    /**
     * Keys are exact KClass objects, so a lookup matches only a model whose runtime class is
     * listed here, not a subtype of a listed class. Entries built with `this` get a reference to
     * the factory while its constructor is still running. BasicText, RichText, Image, Icon and
     * CatalogDropdown components get only the modifier factory. The Marketing component gets only
     * the factory. A new model type renders only once it has an entry in this map.
     */
    private val composableMap = persistentMapOf(
        Pair(BasicTextUiModel::class, BasicTextComponent(modifierFactory)),
        Pair(RichTextUiModel::class, RichTextComponent(modifierFactory)),
        Pair(ColumnUiModel::class, ColumnComponent(factory = this, modifierFactory)),
        Pair(RowUiModel::class, RowComponent(factory = this, modifierFactory)),
        Pair(BoxUiModel::class, BoxComponent(factory = this, modifierFactory)),
        Pair(ProgressIndicatorUiModel::class, ProgressIndicatorComponent(this, modifierFactory)),
        Pair(MarketingUiModel::class, LayoutVariantMarketingComponent(this)),
        Pair(CreativeResponseUiModel::class, CreativeResponseComponent(this, modifierFactory)),
        Pair(CloseButtonUiModel::class, CloseButtonComponent(this, modifierFactory)),
        Pair(StaticLinkUiModel::class, StaticLinkComponent(this, modifierFactory)),
        Pair(ToggleButtonStateTriggerUiModel::class, ToggleButtonStateTriggerComponent(this, modifierFactory)),
        Pair(CatalogResponseButtonUiModel::class, CatalogResponseComponent(this, modifierFactory)),
        Pair(CatalogDevicePayButtonUiModel::class, CatalogDevicePayButtonComponent(this, modifierFactory)),
        Pair(ProgressControlUiModel::class, ProgressControlComponent(this, modifierFactory)),
        Pair(OneByOneDistributionUiModel::class, OneByOneDistributionComponent(this, modifierFactory)),
        Pair(GroupedDistributionUiModel::class, GroupedDistributionComponent(this, modifierFactory)),
        Pair(CarouselDistributionUiModel::class, CarouselDistributionComponent(this, modifierFactory)),
        Pair(OverlayUiModel::class, OverlayComponent(this, modifierFactory)),
        Pair(BottomSheetUiModel::class, BottomSheetComponent(this, modifierFactory)),
        Pair(ImageUiModel::class, ImageComponent(modifierFactory)),
        Pair(IconUiModel::class, IconComponent(modifierFactory)),
        Pair(WhenUiModel::class, WhenComponent(this, modifierFactory)),
        Pair(DataImageCarouselUiModel::class, DataImageCarouselComponent(this, modifierFactory)),
        Pair(CatalogCombinedCollectionUiModel::class, CatalogCombinedCollectionComponent(this, modifierFactory)),
        Pair(CatalogImageGalleryUiModel::class, CatalogImageGalleryComponent(this, modifierFactory)),
        Pair(CatalogDropdownUiModel::class, CatalogDropdownComponent(modifierFactory)),
        Pair(CatalogStackedCollectionUiModel::class, CatalogStackedCollectionComponent(this, modifierFactory)),
    )

    /**
     * The component is found from the argument's runtime class, not from T. If the map has no
     * entry, the safe cast yields null and nothing is drawn. The cast to ComposableComponent<T>
     * cannot check T at runtime, which is why the unchecked warning is suppressed, so a component
     * must be filed under the model class it expects. For example, a RowUiModel finds the
     * RowComponent. All seven arguments, including onEvent and breakpointIndex, are passed to
     * Render unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun <T : LayoutSchemaUiModel> CreateComposable(
        layoutSchemaUiModel: T,
        modifier: Modifier,
        isParentActive: Boolean,
        state: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEvent: (LayoutEvent) -> Unit,
    ) {
        // Unknown model types render nothing
        (composableMap[layoutSchemaUiModel::class] as? ComposableComponent<T>)?.Render(
            layoutSchemaUiModel,
            modifier,
            isParentActive,
            state,
            isDarkModeEnabled,
            breakpointIndex,
            onEvent,
        )
    }
}

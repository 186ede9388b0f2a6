package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.hmap.TypedKey
import com.raltetia.modelmapper.model.NetworkCreativeLayout
import com.raltetia.modelmapper.model.NetworkExperienceResponse
import com.raltetia.modelmapper.model.NetworkLayoutVariant
import com.raltetia.modelmapper.model.NetworkOfferLayout
import com.raltetia.modelmapper.model.NetworkPluginContainer
import com.raltetia.modelmapper.model.NetworkResponseOption
import com.raltetia.modelmapper.model.NetworkSlotLayout
import com.raltetia.modelmapper.uimodel.CreativeLink
import com.raltetia.modelmapper.uimodel.CreativeModel
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutVariantModel
import com.raltetia.modelmapper.uimodel.OfferModel
import com.raltetia.modelmapper.uimodel.OptionsModel
import com.raltetia.modelmapper.uimodel.PlacementContextModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.ResponseOptionModel
import com.raltetia.modelmapper.uimodel.SlotModel
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.LayoutVariantNonInteractableChildren
import com.raltetia.network.model.LayoutVariantSchemaModel
import com.raltetia.network.model.Transition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.Json

/**
 * Builds the ui models a layout is drawn from out of the network experience: each plugin's outer
 * layout, and for each slot its offer and its layout variant (decoded from the variant's JSON
 * text). Nodes the renderer has no component for are left out with their subtree.
 */
class ExperienceModelMapperImpl(private val experienceResponse: String) {

    // Parsed and mapped once; every later call gets the same result.
    private val result: Result<ExperienceModel> by lazy {
        runCatching {
            transformExperience(json.decodeFromString(NetworkExperienceResponse.serializer(), experienceResponse))
        }
    }

    /** The ui models of the experience JSON this mapper was made for, or why they could not be built. */
    fun transformResponse(): Result<ExperienceModel> = result

    private fun transformExperience(response: NetworkExperienceResponse): ExperienceModel =
        ExperienceModel(
            sessionId = response.sessionId,
            token = response.pageContext.token,
            pageId = response.pageContext.pageId,
            placementContext = PlacementContextModel(response.pageContext.pageInstanceGuid, response.pageContext.token),
            plugins = response.plugins.map { transformPlugin(it) }.toImmutableList(),
            options = OptionsModel(response.options.useDiagnosticEvents),
        )

    private fun transformPlugin(container: NetworkPluginContainer): PluginModel {
        val plugin = container.plugin
        return PluginModel(
            id = plugin.id,
            name = plugin.name,
            targetElementSelector = plugin.targetElementSelector,
            instanceGuid = plugin.config.instanceGuid,
            token = plugin.config.token,
            outerLayout = transformOuter(plugin.config.outerLayoutSchema.layout),
            slots = plugin.config.slots.map { transformSlot(it) }.toImmutableList(),
        )
    }

    private fun transformSlot(slot: NetworkSlotLayout): SlotModel =
        SlotModel(
            instanceGuid = slot.instanceGuid,
            token = slot.token,
            offer = slot.offer?.let { transformOffer(it) },
            layoutVariant = slot.layoutVariant?.let { transformLayoutVariant(it) },
        )

    private fun transformOffer(offer: NetworkOfferLayout): OfferModel =
        OfferModel(
            campaignId = offer.campaignId,
            creative = transformCreative(offer.creative),
            catalogItems = persistentListOf(),
        )

    private fun transformCreative(creative: NetworkCreativeLayout): CreativeModel =
        CreativeModel(
            referralCreativeId = creative.referralCreativeId,
            instanceGuid = creative.instanceGuid,
            token = creative.token,
            responseOptionsMap = creative.responseOptionsMap.mapValues { (_, option) -> transformResponseOption(option) },
            copy = creative.copy,
            links = creative.links.mapValues { (_, link) -> CreativeLink(link.url, link.title) },
        )

    private fun transformResponseOption(option: NetworkResponseOption): ResponseOptionModel =
        ResponseOptionModel(
            HMap(
                mapOf(
                    ID to option.id,
                    INSTANCE_GUID to option.instanceGuid,
                    SHORT_LABEL to option.shortLabel,
                    IS_POSITIVE to (option.isPositive == true),
                    URL to option.url,
                    SIGNAL_TYPE to option.signalType.name,
                ),
            ),
        )

    private fun transformLayoutVariant(variant: NetworkLayoutVariant): LayoutVariantModel =
        LayoutVariantModel(
            layoutVariantId = variant.layoutVariantId,
            moduleName = variant.moduleName,
            layoutVariantSchema = json.decodeFromString(LayoutVariantSchemaModel.serializer(), variant.layoutVariantSchema)
                .let { transformVariant(it) },
        )

    private fun transformOuter(model: LayoutSchemaModel): LayoutSchemaUiModel? = when (model) {
        is LayoutSchemaModel.OneByOneDistribution -> LayoutSchemaUiModel.OneByOneDistributionUiModel(
            when (val transition = model.node.transition) {
                is Transition.FadeInOut -> transition.settings.duration
            },
        )
        is LayoutSchemaModel.BottomSheet ->
            LayoutSchemaUiModel.BottomSheetUiModel(model.node.allowBackdropToClose, model.node.children.mapOuter())
        is LayoutSchemaModel.Overlay ->
            LayoutSchemaUiModel.OverlayUiModel(model.node.allowBackdropToClose, model.node.children.mapOuter())
        is LayoutSchemaModel.Column -> LayoutSchemaUiModel.ColumnUiModel(model.node.children.mapOuter())
        is LayoutSchemaModel.Row -> LayoutSchemaUiModel.RowUiModel(model.node.children.mapOuter())
        is LayoutSchemaModel.ZStack -> LayoutSchemaUiModel.BoxUiModel(model.node.children.mapOuter())
        is LayoutSchemaModel.BasicText -> LayoutSchemaUiModel.BasicTextUiModel(model.node.value)
        is LayoutSchemaModel.RichText -> LayoutSchemaUiModel.RichTextUiModel(model.node.value, model.node.openLinks)
        is LayoutSchemaModel.CreativeResponse -> LayoutSchemaUiModel.CreativeResponseUiModel(
            model.node.responseKey,
            model.node.openLinks,
            model.node.children.mapOuter(),
        )
        is LayoutSchemaModel.CloseButton -> LayoutSchemaUiModel.CloseButtonUiModel(
            model.node.dismissalMethod,
            model.node.children.mapOuter(),
        )
        is LayoutSchemaModel.ProgressControl -> LayoutSchemaUiModel.ProgressControlUiModel(
            model.node.direction,
            model.node.children.mapOuter(),
        )
        is LayoutSchemaModel.StaticLink -> LayoutSchemaUiModel.StaticLinkUiModel(
            model.node.src,
            model.node.open,
            model.node.children.mapOuter(),
        )
        else -> null
    }

    private fun List<LayoutSchemaModel>.mapOuter(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformOuter(it) }.toImmutableList()

    private fun transformVariant(model: LayoutVariantSchemaModel): LayoutSchemaUiModel? = when (model) {
        is LayoutVariantSchemaModel.Column -> LayoutSchemaUiModel.ColumnUiModel(model.node.children.mapChildren())
        is LayoutVariantSchemaModel.Row -> LayoutSchemaUiModel.RowUiModel(model.node.children.mapChildren())
        is LayoutVariantSchemaModel.ZStack -> LayoutSchemaUiModel.BoxUiModel(model.node.children.mapChildren())
        is LayoutVariantSchemaModel.BasicText -> LayoutSchemaUiModel.BasicTextUiModel(model.node.value)
        is LayoutVariantSchemaModel.RichText -> LayoutSchemaUiModel.RichTextUiModel(model.node.value, model.node.openLinks)
        is LayoutVariantSchemaModel.CreativeResponse -> LayoutSchemaUiModel.CreativeResponseUiModel(
            model.node.responseKey,
            model.node.openLinks,
            model.node.children.mapNonInteractable(),
        )
        is LayoutVariantSchemaModel.CloseButton -> LayoutSchemaUiModel.CloseButtonUiModel(
            model.node.dismissalMethod,
            model.node.children.mapNonInteractable(),
        )
        is LayoutVariantSchemaModel.StaticLink -> LayoutSchemaUiModel.StaticLinkUiModel(
            model.node.src,
            model.node.open,
            model.node.children.mapNonInteractable(),
        )
        else -> null
    }

    private fun transformChild(model: LayoutVariantChildren): LayoutSchemaUiModel? = when (model) {
        is LayoutVariantChildren.Column -> LayoutSchemaUiModel.ColumnUiModel(model.node.children.mapChildren())
        is LayoutVariantChildren.Row -> LayoutSchemaUiModel.RowUiModel(model.node.children.mapChildren())
        is LayoutVariantChildren.ZStack -> LayoutSchemaUiModel.BoxUiModel(model.node.children.mapChildren())
        is LayoutVariantChildren.BasicText -> LayoutSchemaUiModel.BasicTextUiModel(model.node.value)
        is LayoutVariantChildren.RichText -> LayoutSchemaUiModel.RichTextUiModel(model.node.value, model.node.openLinks)
        is LayoutVariantChildren.CreativeResponse -> LayoutSchemaUiModel.CreativeResponseUiModel(
            model.node.responseKey,
            model.node.openLinks,
            model.node.children.mapNonInteractable(),
        )
        is LayoutVariantChildren.CloseButton -> LayoutSchemaUiModel.CloseButtonUiModel(
            model.node.dismissalMethod,
            model.node.children.mapNonInteractable(),
        )
        is LayoutVariantChildren.StaticLink -> LayoutSchemaUiModel.StaticLinkUiModel(
            model.node.src,
            model.node.open,
            model.node.children.mapNonInteractable(),
        )
        else -> null
    }

    private fun transformNonInteractable(model: LayoutVariantNonInteractableChildren): LayoutSchemaUiModel? =
        when (model) {
            is LayoutVariantNonInteractableChildren.Column ->
                LayoutSchemaUiModel.ColumnUiModel(model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.Row ->
                LayoutSchemaUiModel.RowUiModel(model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.ZStack ->
                LayoutSchemaUiModel.BoxUiModel(model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.BasicText -> LayoutSchemaUiModel.BasicTextUiModel(model.node.value)
            else -> null
        }

    private fun List<LayoutVariantChildren>.mapChildren(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformChild(it) }.toImmutableList()

    private fun List<LayoutVariantNonInteractableChildren>.mapNonInteractable(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformNonInteractable(it) }.toImmutableList()

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        // The response option properties a layout reads.
        val ID = TypedKey(String::class.java, "id")
        val INSTANCE_GUID = TypedKey(String::class.java, "instanceGuid")
        val SHORT_LABEL = TypedKey(String::class.java, "shortLabel")
        val IS_POSITIVE = TypedKey(Boolean::class.javaObjectType, "isPositive")
        val URL = TypedKey(String::class.java, "url")
        val SIGNAL_TYPE = TypedKey(String::class.java, "signalType")
    }
}

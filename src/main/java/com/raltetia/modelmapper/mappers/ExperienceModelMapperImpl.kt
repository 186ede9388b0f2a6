/*
 * Turns one experience JSON string into an ExperienceModel, parsing and mapping it on first
 * request. The string is decoded with a shared lenient Json instance, then walked from the top
 * down: plugins, then each plugin's outer layout and slots, then each slot's offer and layout
 * variant. Layout trees are rebuilt by several dispatchers, one per network child type. Each one
 * routes a node to a shared builder and returns null for anything it does not handle, and
 * mapNotNull then drops that node. While a slot is mapped, its offer sits in the mutable slotOffer
 * field, so deep nodes can read its response options, catalog items and transaction data. Catalog
 * item, image and response option fields are stored in HMaps under the companion's TypedKeys.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.hmap.TypedKey
import com.raltetia.modelmapper.model.NetworkCatalogItem
import com.raltetia.modelmapper.model.NetworkCreativeLayout
import com.raltetia.modelmapper.model.NetworkExperienceResponse
import com.raltetia.modelmapper.model.NetworkLayoutVariant
import com.raltetia.modelmapper.model.NetworkOfferLayout
import com.raltetia.modelmapper.model.NetworkPluginContainer
import com.raltetia.modelmapper.model.NetworkResponseOption
import com.raltetia.modelmapper.model.NetworkSlotLayout
import com.raltetia.modelmapper.uimodel.CatalogImageWrapperModel
import com.raltetia.modelmapper.uimodel.CatalogItemModel
import com.raltetia.modelmapper.uimodel.ConditionalTransitionModifier
import com.raltetia.modelmapper.uimodel.ConditionalTransitionTextStyling
import com.raltetia.modelmapper.uimodel.CreativeLink
import com.raltetia.modelmapper.uimodel.CreativeModel
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutVariantModel
import com.raltetia.modelmapper.uimodel.OfferImageModel
import com.raltetia.modelmapper.uimodel.OfferModel
import com.raltetia.modelmapper.uimodel.OptionsModel
import com.raltetia.modelmapper.uimodel.PlacementContextModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.ResponseOptionModel
import com.raltetia.modelmapper.uimodel.SlotModel
import com.raltetia.modelmapper.uimodel.TextStylingUiProperties
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.raltetia.modelmapper.uimodel.ProgressUiDirection
import com.raltetia.modelmapper.uimodel.TransactionData
import com.raltetia.network.model.ProgressionDirection
import com.raltetia.modelmapper.uimodel.WhenTransitionUiModel
import com.raltetia.network.model.InTransition
import com.raltetia.network.model.LayoutVariantWhenPredicate
import com.raltetia.network.model.OutTransition
import com.raltetia.network.model.ToggleButtonStateTriggerModel
import com.raltetia.network.model.WhenModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogDevicePayButtonModel
import com.raltetia.network.model.CatalogResponseButtonModel
import com.raltetia.network.model.CatalogStackedCollectionModel
import com.raltetia.network.model.CatalogStackedCollectionTemplateNode
import com.raltetia.network.model.CatalogStackedCollectionTemplateNodeChildren
import com.raltetia.network.model.BasicTextModel
import com.raltetia.network.model.CloseButtonModel
import com.raltetia.network.model.ColumnModel
import com.raltetia.network.model.CreativeResponseModel
import com.raltetia.network.model.ProgressControlModel
import com.raltetia.network.model.StaticLinkModel
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.RichTextModel
import com.raltetia.network.model.RowModel
import com.raltetia.network.model.ScrollableColumnModel
import com.raltetia.network.model.ScrollableLayoutVariantChildren
import com.raltetia.network.model.ScrollableRowModel
import com.raltetia.network.model.ZStackModel
import com.raltetia.network.model.LayoutVariantChildren
import com.raltetia.network.model.LayoutVariantNonInteractableChildren
import com.raltetia.network.model.LayoutVariantSchemaModel
import com.raltetia.network.model.Transition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.Json

/**
 * Builds the ui models a layout is drawn from out of the network experience: each plugin's outer
 * layout, and for each slot its offer and its layout variant (decoded from the variant's JSON
 * text). Nodes the renderer has no component for are left out with their subtree.
 */
class ExperienceModelMapperImpl(private val experienceResponse: String) : ModelMapper {

    // Parsed and mapped once; every later call gets the same result.
    private val result: Result<ExperienceModel> by lazy {
        // Any exception during decoding or mapping becomes a failed Result here instead of
        // reaching the caller. This includes the nested layout variant decode, so one malformed
        // variant string in any slot fails the whole experience. Because the lazy value holds the
        // Result, a failure is kept and returned again on every later call.
        runCatching {
            // The shared Json is built with ignoreUnknownKeys, so fields the network model lacks
            // are skipped instead of failing the decode. Missing required fields or type
            // mismatches still throw, and runCatching captures them.
            transformExperience(json.decodeFromString(NetworkExperienceResponse.serializer(), experienceResponse))
        }
    }

    /** The ui models of the experience JSON this mapper was made for, or why they could not be built. */
    override fun transformResponse(): Result<ExperienceModel> = result

    /**
     * The page context token is stored twice: once on the experience itself and once inside the
     * placement context, next to the page instance guid. Plugins keep the response's order.
     */
    private fun transformExperience(response: NetworkExperienceResponse): ExperienceModel =
        ExperienceModel(
            sessionId = response.sessionId,
            token = response.pageContext.token,
            pageId = response.pageContext.pageId,
            placementContext = PlacementContextModel(response.pageContext.pageInstanceGuid, response.pageContext.token),
            plugins = response.plugins.map { transformPlugin(it) }.toImmutableList(),
            options = OptionsModel(response.options.useDiagnosticEvents),
        )

    /**
     * The arguments are evaluated in order, so the outer layout is mapped before any slot.
     * slotOffer is therefore null during outer mapping, and creative responses in the outer layout
     * get no response option.
     */
    private fun transformPlugin(container: NetworkPluginContainer): PluginModel {
        // Breakpoints keep only the map's values, sorted in ascending order, and drop the names.
        // For example, values 768 and 320 become the list 320, 768.
        val plugin = container.plugin
        return PluginModel(
            id = plugin.id,
            name = plugin.name,
            targetElementSelector = plugin.targetElementSelector,
            instanceGuid = plugin.config.instanceGuid,
            token = plugin.config.token,
            outerLayout = transformOuter(plugin.config.outerLayoutSchema.layout),
            slots = plugin.config.slots.map { transformSlot(it) }.toImmutableList(),
            breakpoints = plugin.config.outerLayoutSchema.breakpoints.values.sorted().toImmutableList(),
        )
    }

    // The offer of the slot whose layout variant is being mapped: its catalog collections repeat
    // their template for each of its catalog items.
    private var slotOffer: OfferModel? = null

    /**
     * The offer is mapped before the layout variant because the variant's nodes read it through
     * slotOffer.
     */
    private fun transformSlot(slot: NetworkSlotLayout): SlotModel {
        val offer = slot.offer?.let { transformOffer(it) }
        // Set before the SlotModel arguments are evaluated, so transformLayoutVariant, which runs
        // inside the constructor call, sees this slot's offer. The also block then clears it, so
        // the next slot or plugin never inherits it. A slot without an offer stores null here, and
        // its variant's offer-dependent nodes get no data.
        slotOffer = offer
        // instanceGuid and token come from the slot, not the offer. A slot without a layout
        // variant gets a null layoutVariant.
        return SlotModel(
            instanceGuid = slot.instanceGuid,
            token = slot.token,
            offer = offer,
            layoutVariant = slot.layoutVariant?.let { transformLayoutVariant(it) },
        ).also { slotOffer = null }
    }

    /**
     * transactionData stays null when the offer carries none. Catalog response and device pay
     * buttons copy whatever value is found here through slotOffer.
     */
    private fun transformOffer(offer: NetworkOfferLayout): OfferModel =
        OfferModel(
            campaignId = offer.campaignId,
            creative = transformCreative(offer.creative),
            catalogItems = offer.catalogItems.map { transformCatalogItem(it) }.toImmutableList(),
            transactionData = offer.transactionData?.let { TransactionData(it.isPartnerManagedPurchase, it.partnerPaymentReference) },
        )

    /**
     * Scalar fields go into an HMap keyed by the companion's TypedKeys, and nullable fields are
     * stored as null values. signalType is stored as its enum constant's name, so readers compare
     * strings. Each image is wrapped in an OfferImageModel under a TypedKey of that class, named
     * by the image's key in the network map. The texts go into a plain string-keyed copy map.
     * currency appears both in the properties and in copy.
     */
    private fun transformCatalogItem(item: NetworkCatalogItem): CatalogItemModel =
        CatalogItemModel(
            properties = HMap(
                mapOf(
                    INSTANCE_GUID to item.instanceGuid,
                    CART_ITEM_ID to item.cartItemId,
                    CATALOG_ITEM_ID to item.catalogItemId,
                    PRICE to item.price,
                    ORIGINAL_PRICE to item.originalPrice,
                    CURRENCY to item.currency,
                    SIGNAL_TYPE to item.signalType.name,
                    URL to item.url,
                    URL_BEHAVIOR to item.urlBehavior,
                    MIN_ITEM_COUNT to item.minItemCount,
                    MAX_ITEM_COUNT to item.maxItemCount,
                    PRE_SELECTED_QUANTITY to item.preSelectedQuantity,
                    PROVIDER_DATA to item.providerData,
                    LINKED_PRODUCT_ID to item.linkedProductId,
                    QUANTITY_MUST_BE_SYNCHRONIZED to item.quantityMustBeSynchronized,
                    TOKEN to item.token,
                ),
            ),
            imageWrapper = CatalogImageWrapperModel(
                HMap(
                    item.images.entries.associate { (key, image) ->
                        TypedKey(OfferImageModel::class.java, key) to OfferImageModel(
                            HMap(
                                mapOf(
                                    IMAGE_LIGHT to image.light,
                                    IMAGE_DARK to image.dark,
                                    IMAGE_ALT to image.alt,
                                    IMAGE_TITLE to image.title,
                                ),
                            ),
                        )
                    },
                ),
            ),
            // The item's texts a layout shows, by their field names.
            copy = mapOf(
                "title" to item.title,
                "description" to item.description,
                "originalPriceFormatted" to item.originalPriceFormatted,
                "unitPriceFormatted" to item.unitPriceFormatted,
                "priceFormatted" to item.priceFormatted,
                "taxFormatted" to item.taxFormatted,
                "totalPriceFormatted" to item.totalPriceFormatted,
                "quantity" to item.quantity,
                "currency" to item.currency,
            ),
        )

    /**
     * Response options keep their network keys, which creativeResponse later looks up by a node's
     * responseKey. Each link is reduced to its url and title under its original key. copy is
     * passed through unchanged.
     */
    private fun transformCreative(creative: NetworkCreativeLayout): CreativeModel =
        CreativeModel(
            referralCreativeId = creative.referralCreativeId,
            instanceGuid = creative.instanceGuid,
            token = creative.token,
            responseOptionsMap = creative.responseOptionsMap.mapValues { (_, option) -> transformResponseOption(option) },
            copy = creative.copy,
            links = creative.links.mapValues { (_, link) -> CreativeLink(link.url, link.title) },
        )

    /**
     * IS_POSITIVE is stored as a definite Boolean: option.isPositive == true turns a missing value
     * into false. For example, null becomes false and true stays true. signalType is stored as its
     * enum name, as for catalog items.
     */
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

    /**
     * layoutVariantSchema arrives as a JSON string inside the response and is decoded here in a
     * second pass with the same Json. A decode failure throws and fails the whole result. A root
     * node that transformVariant does not handle gives a null schema instead of an error.
     */
    private fun transformLayoutVariant(variant: NetworkLayoutVariant): LayoutVariantModel =
        LayoutVariantModel(
            layoutVariantId = variant.layoutVariantId,
            moduleName = variant.moduleName,
            layoutVariantSchema = json.decodeFromString(LayoutVariantSchemaModel.serializer(), variant.layoutVariantSchema)
                .let { transformVariant(it) },
        )

    /**
     * Outer layouts have their own node set. OneByOneDistribution, BottomSheet, Overlay and
     * ProgressControl are handled only here. OneByOneDistribution keeps only its fade duration and
     * maps no children. BottomSheet and Overlay keep allowBackdropToClose with their mapped
     * children. Every other branch shares the builders used for variants. Anything else returns
     * null, and mapOuter drops it.
     */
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
        is LayoutSchemaModel.Column -> column(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.Row -> row(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.ZStack -> box(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.ScrollableColumn -> scrollableColumn(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.ScrollableRow -> scrollableRow(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.BasicText -> basicText(model.node)
        is LayoutSchemaModel.RichText -> richText(model.node)
        is LayoutSchemaModel.CreativeResponse -> creativeResponse(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.CloseButton -> closeButton(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.ProgressControl -> progressControl(model.node, model.node.children.mapOuter())
        is LayoutSchemaModel.StaticLink -> staticLink(model.node, model.node.children.mapOuter())
        else -> null
    }

    /**
     * Preserves the order of the children that survive. An empty list, or one where no child maps,
     * gives an empty immutable list.
     */
    private fun List<LayoutSchemaModel>.mapOuter(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformOuter(it) }.toImmutableList()

    /**
     * Root of a decoded variant. It has no When or ToggleButtonStateTrigger branch, so those are
     * handled only below the root, in transformChild. Scrollable containers map their children
     * with mapScrollable. Interactive nodes map theirs with mapNonInteractable, which limits what
     * can be nested inside a button or link.
     */
    private fun transformVariant(model: LayoutVariantSchemaModel): LayoutSchemaUiModel? = when (model) {
        is LayoutVariantSchemaModel.Column -> column(model.node, model.node.children.mapChildren())
        is LayoutVariantSchemaModel.Row -> row(model.node, model.node.children.mapChildren())
        is LayoutVariantSchemaModel.ZStack -> box(model.node, model.node.children.mapChildren())
        is LayoutVariantSchemaModel.ScrollableColumn -> scrollableColumn(model.node, model.node.children.mapScrollable())
        is LayoutVariantSchemaModel.ScrollableRow -> scrollableRow(model.node, model.node.children.mapScrollable())
        is LayoutVariantSchemaModel.BasicText -> basicText(model.node)
        is LayoutVariantSchemaModel.RichText -> richText(model.node)
        is LayoutVariantSchemaModel.CreativeResponse -> creativeResponse(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantSchemaModel.CloseButton -> closeButton(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantSchemaModel.StaticLink -> staticLink(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantSchemaModel.CatalogStackedCollection -> catalogStackedCollection(model.node)
        else -> null
    }

    /**
     * The widest child dispatcher. It covers every variant root node type plus When and
     * ToggleButtonStateTrigger. Children of a When are mapped with this same dispatcher, so
     * conditional nodes can nest.
     */
    private fun transformChild(model: LayoutVariantChildren): LayoutSchemaUiModel? = when (model) {
        is LayoutVariantChildren.Column -> column(model.node, model.node.children.mapChildren())
        is LayoutVariantChildren.Row -> row(model.node, model.node.children.mapChildren())
        is LayoutVariantChildren.ZStack -> box(model.node, model.node.children.mapChildren())
        is LayoutVariantChildren.ScrollableColumn -> scrollableColumn(model.node, model.node.children.mapScrollable())
        is LayoutVariantChildren.ScrollableRow -> scrollableRow(model.node, model.node.children.mapScrollable())
        is LayoutVariantChildren.BasicText -> basicText(model.node)
        is LayoutVariantChildren.RichText -> richText(model.node)
        is LayoutVariantChildren.CreativeResponse -> creativeResponse(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantChildren.CloseButton -> closeButton(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantChildren.StaticLink -> staticLink(model.node, model.node.children.mapNonInteractable())
        is LayoutVariantChildren.CatalogStackedCollection -> catalogStackedCollection(model.node)
        is LayoutVariantChildren.When -> whenNode(model.node, model.node.children.mapChildren())
        is LayoutVariantChildren.ToggleButtonStateTrigger ->
            toggleButton(model.node, model.node.children.mapNonInteractable())
        else -> null
    }

    // A When whose predicates the renderer cannot test is left out with its subtree.
    private fun whenNode(node: WhenModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>): LayoutSchemaUiModel? {
        // map is inline, so the return null leaves whenNode itself, not only the lambda. If any
        // one predicate is not a LayoutVariantWhenPredicate, the whole node is dropped. For
        // example, with three predicates where the second fails the cast, whenNode returns null
        // and mapChildren drops it. The children were already mapped by the caller before this
        // runs.
        val predicates = node.predicates.map { (it as? LayoutVariantWhenPredicate)?.toUiModel() ?: return null }
        // Each transition list is folded with + starting from None. A missing transition block or
        // an empty list yields EnterTransition.None and ExitTransition.None. Two FadeIn entries of
        // 200 and 300 give fadeIn(tween(200)) + fadeIn(tween(300)), with each duration passed to
        // tween as milliseconds.
        return LayoutSchemaUiModel.WhenUiModel(
            predicates = predicates.toImmutableList(),
            transition = WhenTransitionUiModel(
                node.transition?.inTransition.orEmpty().fold(EnterTransition.None) { enter, transition ->
                    when (transition) {
                        is InTransition.FadeIn -> enter + fadeIn(tween(transition.settings.duration))
                    }
                },
                node.transition?.outTransition.orEmpty().fold(ExitTransition.None) { exit, transition ->
                    when (transition) {
                        is OutTransition.FadeOut -> exit + fadeOut(tween(transition.settings.duration))
                    }
                },
            ),
            children = children,
        )
    }

    /**
     * customStateKey is copied as given. The children come from mapNonInteractable, so the trigger
     * can hold only columns, rows, z-stacks and basic text.
     */
    private fun toggleButton(node: ToggleButtonStateTriggerModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.ToggleButtonStateTriggerUiModel(
            customStateKey = node.customStateKey,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Reads background, border, dimension and spacing, the same four groups every
                // container builder passes. basicText omits border.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Reads justifyContent, alignItems, gap and flexChild from the own styles. box
                // passes no gap, and the text builders pass only flexChild.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * One copy of the template is built for each catalog item of the current slot's offer, in item
     * order. For example, an offer with three items and a Column template gives three
     * ColumnUiModels, each with its own item. Without an offer, or when used outside a slot,
     * slotOffer is null and the collection has no children.
     */
    private fun catalogStackedCollection(node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, *>) =
        LayoutSchemaUiModel.CatalogStackedCollectionUiModel(
            children = slotOffer?.catalogItems.orEmpty().filterNotNull().mapNotNull { item ->
                when (val template = node.template) {
                    is CatalogStackedCollectionTemplateNode.Column -> column(template.node, template.node.children.mapTemplate(item))
                    is CatalogStackedCollectionTemplateNode.Row -> row(template.node, template.node.children.mapTemplate(item))
                }
            }.toImmutableList(),
            ownModifiers = node.styles?.elements?.own?.map { BasicStateStylingBlock(it.default) }.mapStates {
                // Each own styling block is rebuilt from its default entry alone before it is
                // mapped. Whatever else the block carries does not reach this collection's
                // modifiers or container properties.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own?.map { BasicStateStylingBlock(it.default) }.mapStates {
                // Built from the same default-only blocks as the modifiers above, so the
                // collection's container styling also ignores the other entries.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /** A node of a catalog collection's template, drawn for [item]. */
    private fun transformTemplateChild(model: CatalogStackedCollectionTemplateNodeChildren, item: CatalogItemModel): LayoutSchemaUiModel? =
        when (model) {
            is CatalogStackedCollectionTemplateNodeChildren.Column -> column(model.node, model.node.children.mapTemplate(item))
            is CatalogStackedCollectionTemplateNodeChildren.Row -> row(model.node, model.node.children.mapTemplate(item))
            is CatalogStackedCollectionTemplateNodeChildren.ZStack -> box(model.node, model.node.children.mapTemplate(item))
            is CatalogStackedCollectionTemplateNodeChildren.BasicText -> basicText(model.node)
            is CatalogStackedCollectionTemplateNodeChildren.RichText -> richText(model.node)
            is CatalogStackedCollectionTemplateNodeChildren.CatalogResponseButton ->
                catalogResponseButton(model.node, model.node.children.mapNonInteractable(), item)
            is CatalogStackedCollectionTemplateNodeChildren.CatalogDevicePayButton ->
                catalogDevicePayButton(model.node, model.node.children.mapNonInteractable(), item)
            else -> null
        }

    /**
     * Passes the item down at every level, so a catalog response or device pay button nested in a
     * column inside a row still gets its own item.
     */
    private fun List<CatalogStackedCollectionTemplateNodeChildren>.mapTemplate(item: CatalogItemModel): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformTemplateChild(it, item) }.toImmutableList()

    /**
     * The catalog item comes from the template instance being built. transactionData is the
     * current slot offer's value and is null when that offer has none.
     */
    private fun catalogDevicePayButton(
        node: CatalogDevicePayButtonModel<*, *>,
        children: ImmutableList<LayoutSchemaUiModel>,
        item: CatalogItemModel,
    ) =
        LayoutSchemaUiModel.CatalogDevicePayButtonUiModel(
            catalogItemModel = item,
            paymentProvider = node.provider,
            transactionData = slotOffer?.transactionData,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * Like catalogDevicePayButton but without a payment provider. Each button is tied to the item
     * whose template copy holds it.
     */
    private fun catalogResponseButton(
        node: CatalogResponseButtonModel<*, *>,
        children: ImmutableList<LayoutSchemaUiModel>,
        item: CatalogItemModel,
    ) =
        LayoutSchemaUiModel.CatalogResponseButtonUiModel(
            catalogItemModel = item,
            transactionData = slotOffer?.transactionData,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * Only columns, rows, z-stacks and basic text may sit inside interactive nodes. Rich text,
     * links or buttons nested in a button are dropped.
     */
    private fun transformNonInteractable(model: LayoutVariantNonInteractableChildren): LayoutSchemaUiModel? =
        when (model) {
            is LayoutVariantNonInteractableChildren.Column ->
                column(model.node, model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.Row ->
                row(model.node, model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.ZStack ->
                box(model.node, model.node.children.mapNonInteractable())
            is LayoutVariantNonInteractableChildren.BasicText -> basicText(model.node)
            else -> null
        }

    /**
     * Children of scrollable containers have no catalog collection, When or toggle trigger branch.
     * Nested scrollables are not listed either, so those children are dropped.
     */
    private fun transformScrollable(model: ScrollableLayoutVariantChildren): LayoutSchemaUiModel? = when (model) {
        is ScrollableLayoutVariantChildren.Column -> column(model.node, model.node.children.mapScrollable())
        is ScrollableLayoutVariantChildren.Row -> row(model.node, model.node.children.mapScrollable())
        is ScrollableLayoutVariantChildren.ZStack -> box(model.node, model.node.children.mapScrollable())
        is ScrollableLayoutVariantChildren.BasicText -> basicText(model.node)
        is ScrollableLayoutVariantChildren.RichText -> richText(model.node)
        is ScrollableLayoutVariantChildren.CreativeResponse ->
            creativeResponse(model.node, model.node.children.mapNonInteractable())
        is ScrollableLayoutVariantChildren.CloseButton -> closeButton(model.node, model.node.children.mapNonInteractable())
        is ScrollableLayoutVariantChildren.StaticLink -> staticLink(model.node, model.node.children.mapNonInteractable())
        else -> null
    }

    /**
     * Keeps the order of the mapped children and skips the ones that map to null.
     */
    private fun List<ScrollableLayoutVariantChildren>.mapScrollable(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformScrollable(it) }.toImmutableList()

    /**
     * Built as a ColumnUiModel with isScrollable = true. The renderer tells a scrollable column
     * from a plain one only by this flag.
     */
    private fun scrollableColumn(node: ScrollableColumnModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.ColumnUiModel(
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same modifier groups as a plain column.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as a plain column.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
            isScrollable = true,
        )

    /**
     * Built as a RowUiModel with isScrollable = true, mirroring scrollableColumn.
     */
    private fun scrollableRow(node: ScrollableRowModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.RowUiModel(
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same modifier groups as a plain row.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as a plain row.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
            isScrollable = true,
        )

    /**
     * Keeps child order. When nodes with unsupported predicates and unknown node types are removed
     * here.
     */
    private fun List<LayoutVariantChildren>.mapChildren(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformChild(it) }.toImmutableList()

    /**
     * An empty list, or one where no child maps, gives an empty list, and the parent is still
     * built.
     */
    private fun List<LayoutVariantNonInteractableChildren>.mapNonInteractable(): ImmutableList<LayoutSchemaUiModel> =
        mapNotNull { transformNonInteractable(it) }.toImmutableList()

    /**
     * Shared by every dispatcher, including outer layouts and catalog templates. The children must
     * already be mapped by the caller's own dispatcher.
     */
    private fun column(node: ColumnModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.ColumnUiModel(
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Modifier groups are read from the node's own styles.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Container groups are read from the node's own styles.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * Same shape as column but yields a RowUiModel. Here too the children come from the caller.
     */
    private fun row(node: RowModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.RowUiModel(
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Modifier groups are read from the node's own styles, as for column.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Container groups are read from the node's own styles, as for column.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * A z-stack becomes a BoxUiModel.
     */
    private fun box(node: ZStackModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.BoxUiModel(
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Box modifiers use the same four groups as column and row.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // gap is skipped here, so flexChild has to be passed by name.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, flexChild = it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * The response option is looked up by responseKey in the current slot's creative. It is null
     * when the key is absent, when the slot has no offer, or in the outer layout, which is mapped
     * before any slot.
     */
    private fun creativeResponse(node: CreativeResponseModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.CreativeResponseUiModel(
            responseKey = node.responseKey,
            responseOption = slotOffer?.creative?.responseOptionsMap?.get(node.responseKey),
            openLinks = node.openLinks,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * dismissalMethod is passed through unchanged.
     */
    private fun closeButton(node: CloseButtonModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.CloseButtonUiModel(
            dismissalMethod = node.dismissalMethod,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * Reached only from outer layouts. Every direction other than Forward maps to Backward.
     */
    private fun progressControl(node: ProgressControlModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.ProgressControlUiModel(
            progressionDirection = if (node.direction == ProgressionDirection.Forward) ProgressUiDirection.Forward else ProgressUiDirection.Backward,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * The network field open is carried into openLinks. src is kept as given.
     */
    private fun staticLink(node: StaticLinkModel<*, *>, children: ImmutableList<LayoutSchemaUiModel>) =
        LayoutSchemaUiModel.StaticLinkUiModel(
            src = node.src,
            openLinks = node.open,
            children = children,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Same four modifier groups as the other container builders.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates {
                // Same container groups as column and row, including gap.
                containerProperties(it.container?.justifyContent, it.container?.alignItems, it.container?.gap, it.flexChild)
            },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(it.background, it.border, it.dimension, it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
        )

    /**
     * Rich text has no children and no conditional transitions. The own element feeds modifiers,
     * flexChild and text styles, with an empty TextStylingUiProperties when text is absent. The
     * separate link element feeds linkStyles, and its text is read without a fallback.
     */
    private fun richText(node: RichTextModel<*>) =
        LayoutSchemaUiModel.RichTextUiModel(
            value = node.value,
            openLinks = node.openLinks,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // Rich text keeps the border group here, which basicText leaves out.
                modifierProperties(it.background, it.border, it.dimension, it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates { containerProperties(flexChild = it.flexChild) },
            textStyles = node.styles?.elements?.own.mapStates { it.text?.toUiModel() ?: TextStylingUiProperties() },
            linkStyles = node.styles?.elements?.link.mapStates { it.text.toUiModel() },
        )

    /**
     * Basic text reads no border for its own modifiers or for its conditional transitions. Its
     * conditional transitions are mapped twice from the same list: once into modifier changes and
     * once into text styling changes.
     */
    private fun basicText(node: BasicTextModel<*>) =
        LayoutSchemaUiModel.BasicTextUiModel(
            value = node.value,
            ownModifiers = node.styles?.elements?.own.mapStates {
                // The named arguments skip the border parameter. The conditional transition lambda
                // below uses the same three groups.
                modifierProperties(background = it.background, dimension = it.dimension, spacing = it.spacing)
            },
            containerProperties = node.styles?.elements?.own.mapStates { containerProperties(flexChild = it.flexChild) },
            textStyles = node.styles?.elements?.own.mapStates { it.text?.toUiModel() ?: TextStylingUiProperties() },
            conditionalTransitionModifiers = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.let { modifierProperties(background = it.background, dimension = it.dimension, spacing = it.spacing) } },
                ::ConditionalTransitionModifier,
            ),
            conditionalTransitionTextStyling = node.styles?.conditionalTransitions.toUiModel(
                { transition -> transition.own?.text?.toUiModel() },
                ::ConditionalTransitionTextStyling,
            ),
        )

    /**
     * These keys are shared by every instance, and readers of the HMaps need the same instances or
     * equal keys to find values.
     */
    companion object {
        // One lenient Json serves both the experience decode and every nested layout variant
        // decode.
        private val json = Json { ignoreUnknownKeys = true }

        // The response option properties a layout reads.
        val ID = TypedKey(String::class.java, "id")
        // Shared by the catalog item and response option maps. Each map is separate, so the values
        // do not collide.
        val INSTANCE_GUID = TypedKey(String::class.java, "instanceGuid")
        // Stores the response option's shortLabel.
        val SHORT_LABEL = TypedKey(String::class.java, "shortLabel")
        // Uses the boxed Boolean class. Because TypedKey equality includes the class, a key built
        // with the primitive Boolean::class.java would not find this entry.
        val IS_POSITIVE = TypedKey(Boolean::class.javaObjectType, "isPositive")
        // Shared by catalog items and response options, and each map holds its own url.
        val URL = TypedKey(String::class.java, "url")
        // Holds the enum name string in both maps, not the enum itself.
        val SIGNAL_TYPE = TypedKey(String::class.java, "signalType")

        // The catalog item properties.
        val CART_ITEM_ID = TypedKey(String::class.java, "cartItemId")
        // Stores the catalog item's catalogItemId.
        val CATALOG_ITEM_ID = TypedKey(String::class.java, "catalogItemId")
        // Boxed Double class, so it matches lookups with Double::class.javaObjectType but not the
        // primitive class.
        val PRICE = TypedKey(Double::class.javaObjectType, "price")
        // Boxed Double class, as for PRICE.
        val ORIGINAL_PRICE = TypedKey(Double::class.javaObjectType, "originalPrice")
        // Currency is also repeated as plain text in the item's copy map.
        val CURRENCY = TypedKey(String::class.java, "currency")
        // Stores the item's urlBehavior.
        val URL_BEHAVIOR = TypedKey(String::class.java, "urlBehavior")
        // Boxed Int class. A key for the same name built with the primitive Int::class.java would
        // be a different key.
        val MIN_ITEM_COUNT = TypedKey(Int::class.javaObjectType, "minItemCount")
        // Boxed Int class, as for MIN_ITEM_COUNT.
        val MAX_ITEM_COUNT = TypedKey(Int::class.javaObjectType, "maxItemCount")
        // Boxed Int class, as for MIN_ITEM_COUNT.
        val PRE_SELECTED_QUANTITY = TypedKey(Int::class.javaObjectType, "preSelectedQuantity")
        // Stores the item's providerData.
        val PROVIDER_DATA = TypedKey(String::class.java, "providerData")
        // Stores the item's linkedProductId.
        val LINKED_PRODUCT_ID = TypedKey(String::class.java, "linkedProductId")
        // Boxed Boolean class, as for IS_POSITIVE.
        val QUANTITY_MUST_BE_SYNCHRONIZED = TypedKey(Boolean::class.javaObjectType, "quantityMustBeSynchronized")
        // Stores the catalog item's own token, not the slot's or the page's token.
        val TOKEN = TypedKey(String::class.java, "token")

        // The properties of an image of a catalog item.
        val IMAGE_LIGHT = TypedKey(String::class.java, "light")
        // Stores the image's dark value.
        val IMAGE_DARK = TypedKey(String::class.java, "dark")
        // Stores the image's alt value.
        val IMAGE_ALT = TypedKey(String::class.java, "alt")
        // The name title is also used in the item's copy map, but that map is string-keyed and
        // separate.
        val IMAGE_TITLE = TypedKey(String::class.java, "title")
    }
}

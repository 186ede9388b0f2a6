/*
 * Converts a decoded select response into the Experience domain model, replacing most missing
 * strings with "", missing numbers with zero and string codes with enum values. toExperience walks
 * the response down through plugins, slot offers, creatives and catalog items, using the private
 * extension mappers below. Each plugin config keeps its raw outer layout schema string and also
 * gets a display preset parsed from it by toDisplayPreset. rehydrateDisplayPresets repeats only
 * that parse step on an existing Experience. The only shared state is the immutable Json
 * configuration and serializer, so calls can run in any order.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.modelmapper.model.NetworkAction
import com.raltetia.modelmapper.model.NetworkCatalogItem
import com.raltetia.modelmapper.model.NetworkCreativeIcon
import com.raltetia.modelmapper.model.NetworkCreativeImage
import com.raltetia.modelmapper.model.NetworkCreativeLayout
import com.raltetia.modelmapper.model.NetworkCreativeLink
import com.raltetia.modelmapper.model.NetworkOfferLayout
import com.raltetia.modelmapper.model.NetworkResponseOption
import com.raltetia.modelmapper.model.NetworkSignalType
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutSettings
import com.raltetia.network.model.RootSchemaModel
import com.raltetia.network.model.toCorrectLayoutDisplayPreset
import com.raltetia.network.model.txn.Experience
import com.raltetia.network.model.txn.ExperienceEventData
import com.raltetia.network.model.txn.ExperienceLayoutVariant
import com.raltetia.network.model.txn.ExperiencePageContext
import com.raltetia.network.model.txn.ExperiencePlugin
import com.raltetia.network.model.txn.ExperiencePluginConfig
import com.raltetia.network.model.txn.ExperiencePluginContainer
import com.raltetia.network.model.txn.ExperienceRealTimeEvent
import com.raltetia.network.model.txn.ExperienceSlot
import com.raltetia.network.model.txn.SelectCatalogItem
import com.raltetia.network.model.txn.SelectCreative
import com.raltetia.network.model.txn.SelectImage
import com.raltetia.network.model.txn.SelectOffer
import com.raltetia.network.model.txn.SelectPlugin
import com.raltetia.network.model.txn.SelectResponse
import com.raltetia.network.model.txn.SelectResponseOption
import kotlinx.serialization.json.Json

internal object SelectResponseMapper {

    /**
     * ignoreUnknownKeys lets schema strings that carry fields the models do not declare still
     * decode instead of throwing.
     */
    private val schemaJson = Json { ignoreUnknownKeys = true }
    /**
     * RootSchemaModel is generic, so its serializer is built from the three type-argument
     * serializers; it is built once here and reused for every parse.
     */
    private val rootSchemaStrategy = RootSchemaModel.serializer(
        LayoutSchemaModel.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutSettings.serializer(),
    )

    /**
     * Converts a decoded [SelectResponse] into the [Experience] domain model.
     */
    fun toExperience(
        response: SelectResponse,
    ): Experience {
        // Page context fields fall back in different ways: pageInstanceGuid and token fall back to
        // the top-level guid and session token, isPageDetected defaults to true, pageId to "" and
        // language stays null. A null plugins list or eventData map stays null rather than
        // becoming empty, unlike slots further down.
        return Experience(
            sessionId = response.sessionId,
            token = response.sessionToken.token,
            pageContext = ExperiencePageContext(
                pageInstanceGuid = response.pageContext?.pageInstanceGuid ?: response.pageInstanceGuid,
                pageId = response.pageContext?.pageId ?: "",
                language = response.pageContext?.language,
                isPageDetected = response.pageContext?.isPageDetected ?: true,
                token = response.pageContext?.token ?: response.sessionToken.token,
            ),
            plugins = response.plugins?.map { plugin ->
                plugin.toExperiencePluginContainer()
            },
            eventData = response.eventData?.mapValues { (_, value) ->
                ExperienceEventData(
                    events = value.events?.mapValues { (_, event) ->
                        ExperienceRealTimeEvent(
                            eventType = event.eventType ?: "",
                            payload = event.payload ?: "",
                        )
                    },
                )
            },
        )
    }

    /**
     * Returns [experience] with every plugin's
     * [ExperiencePluginConfig.displayPreset] repopulated by parsing
     * [ExperiencePluginConfig.outerLayoutSchema].
     */
    fun rehydrateDisplayPresets(experience: Experience): Experience = experience.copy(
        plugins = experience.plugins?.map { container ->
            container.copy(
                plugin = container.plugin.copy(
                    config = container.plugin.config.copy(
                        displayPreset = toDisplayPreset(container.plugin.config.outerLayoutSchema),
                    ),
                ),
            )
        },
    )

    /**
     * Parses a `RootSchemaModel` envelope and returns its inner `layout` block as a
     * [LayoutDisplayPreset]. Returns null when the input is blank or unparseable.
     */
    private fun toDisplayPreset(layoutSchema: String): LayoutDisplayPreset? {
        // Blank input such as "" or "   " returns null without a parse attempt.
        if (layoutSchema.isBlank()) return null
        // runCatching turns any failure, whether malformed JSON, a missing required field or an
        // exception from toCorrectLayoutDisplayPreset, into a null preset. One bad schema
        // therefore leaves only that plugin's preset empty instead of failing the whole mapping.
        return runCatching {
            schemaJson.decodeFromString(rootSchemaStrategy, layoutSchema).layout.toCorrectLayoutDisplayPreset()
        }.getOrNull()
    }

    /**
     * Matching is exact and case-sensitive, so null or an unknown value such as "url" gives a null
     * action rather than a default.
     */
    private fun String?.toNetworkAction(): NetworkAction? {
        when(this) {
            "Url" -> { return NetworkAction.Url }
            "ExternalPaymentTrigger" -> { return NetworkAction.ExternalPaymentTrigger }
            "CaptureOnly" -> { return NetworkAction.CaptureOnly }
            else -> { return null }
        }
    }

    /**
     * A missing inner plugin or config still yields a container, with empty strings and an empty
     * slot list. The schema string is read once, so the stored outerLayoutSchema and the parsed
     * displayPreset always come from the same value.
     */
    private fun SelectPlugin.toExperiencePluginContainer(): ExperiencePluginContainer {
        val config = plugin?.config
        val outerLayoutSchema = config?.outerLayoutSchema ?: ""
        return ExperiencePluginContainer(
            plugin = ExperiencePlugin(
                id = plugin?.id ?: "",
                name = plugin?.name ?: "",
                targetElementSelector = plugin?.targetElementSelector ?: "",
                config = ExperiencePluginConfig(
                    instanceGuid = config?.instanceGuid ?: "",
                    token = config?.token ?: "",
                    outerLayoutSchema = outerLayoutSchema,
                    slots = config?.slots?.map { slot ->
                        ExperienceSlot(
                            instanceGuid = slot.instanceGuid ?: "",
                            token = slot.token ?: "",
                            offer = slot.offer?.toOfferLayout(),
                            layoutVariant = slot.layoutVariant?.let { lv ->
                                ExperienceLayoutVariant(
                                    layoutVariantId = lv.layoutVariantId ?: "",
                                    moduleName = lv.moduleName ?: "",
                                    layoutVariantSchema = lv.layoutVariantSchema ?: "",
                                )
                            },
                        )
                    } ?: emptyList(),
                    displayPreset = toDisplayPreset(outerLayoutSchema),
                ),
            ),
        )
    }

    /**
     * An offer without a creative maps to null, so the slot ends up with no offer at all. A null
     * catalogItems list becomes empty, and transactionData is passed through unchanged.
     */
    private fun SelectOffer.toOfferLayout(): NetworkOfferLayout? {
        val creative = creative ?: return null
        return NetworkOfferLayout(
            campaignId = campaignId ?: "",
            creative = creative.toCreativeLayout(),
            catalogItems = catalogItems.orEmpty().map { catalogItem ->
                catalogItem.toCatalogItem()
            },
            transactionData = transactionData,
        )
    }

    /**
     * Missing prices default to 0.0, counts to 0 and quantityMustBeSynchronized to false.
     * quantity, unitPriceFormatted, taxFormatted and totalPriceFormatted are always set to ""
     * whatever the input holds.
     */
    private fun SelectCatalogItem.toCatalogItem(): NetworkCatalogItem = NetworkCatalogItem(
        images = images?.mapValues { it.value.toCreativeImage() } ?: emptyMap(),
        instanceGuid = instanceGuid ?: "",
        cartItemId = cartItemId ?: "",
        catalogItemId = catalogItemId ?: "",
        title = title ?: "",
        description = description ?: "",
        price = price ?: 0.0,
        originalPrice = originalPrice ?: 0.0,
        originalPriceFormatted = originalPriceFormatted ?: "",
        currency = currency ?: "",
        signalType = signalType.toSignalType(),
        url = url ?: "",
        minItemCount = minItemCount ?: 0,
        maxItemCount = maxItemCount ?: 0,
        preSelectedQuantity = preSelectedQuantity ?: 0,
        providerData = providerData ?: "",
        urlBehavior = urlBehavior ?: "",
        linkedProductId = linkedProductId ?: "",
        quantityMustBeSynchronized = quantityMustBeSynchronized ?: false,
        quantity = "",
        unitPriceFormatted = "",
        priceFormatted = priceFormatted ?: "",
        taxFormatted = "",
        totalPriceFormatted = "",
        token = token ?: "",
    )

    /**
     * Each nullable map becomes an empty map when absent. Otherwise its keys are kept and only the
     * values are converted, so key lookups still match the response.
     */
    private fun SelectCreative.toCreativeLayout(): NetworkCreativeLayout = NetworkCreativeLayout(
        referralCreativeId = referralCreativeId ?: "",
        instanceGuid = instanceGuid ?: "",
        token = token ?: "",
        responseOptionsMap = responseOptionsMap?.mapValues { it.value.toResponseOption() } ?: emptyMap(),
        copy = copy ?: emptyMap(),
        images = images?.mapValues { it.value.toCreativeImage() } ?: emptyMap(),
        links = links?.mapValues {
            // Links with a missing url or title get "" for that part, and the entry itself is
            // kept.
            NetworkCreativeLink(
                url = it.value.url ?: "",
                title = it.value.title ?: "",
            )
        } ?: emptyMap(),
        icons = icons?.mapValues { NetworkCreativeIcon(name = it.value.name ?: "") } ?: emptyMap(),
    )

    /**
     * shortSuccessLabel, isPositive, url and ignoreBranch keep their nullability as received. The
     * other fields are given defaults.
     */
    private fun SelectResponseOption.toResponseOption(): NetworkResponseOption = NetworkResponseOption(
        id = id ?: "",
        action = action.toNetworkAction(),
        instanceGuid = instanceGuid ?: "",
        token = token ?: "",
        signalType = this.signalType.toSignalType(),
        shortLabel = this.shortLabel ?: "",
        longLabel = this.longLabel ?: "",
        shortSuccessLabel = this.shortSuccessLabel,
        isPositive = this.isPositive,
        url = this.url,
        ignoreBranch = this.ignoreBranch,
    )

    /**
     * A missing light, dark, alt or title value becomes "" rather than null.
     */
    private fun SelectImage.toCreativeImage(): NetworkCreativeImage = NetworkCreativeImage(
        light = light ?: "",
        dark = dark ?: "",
        alt = alt ?: "",
        title = title ?: "",
    )

    /**
     * Only the exact string "SignalGatedResponse" maps to the gated type. Null or any other value
     * falls back to SignalResponse, unlike toNetworkAction, which returns null for unknown input.
     */
    private fun String?.toSignalType(): NetworkSignalType = when (this) {
        "SignalGatedResponse" -> NetworkSignalType.SignalGatedResponse
        else -> NetworkSignalType.SignalResponse
    }
}

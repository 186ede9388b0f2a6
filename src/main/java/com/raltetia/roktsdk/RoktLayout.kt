package com.raltetia.roktsdk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.roktsdk.ui.RoktScreen
import java.util.UUID

/**
 * Displays a placement layout.
 *
 * This composable renders a placement. It encapsulates:
 *
 * - Automatically generating a unique page instance ID
 * - Loading the specified [placementId]
 * - Managing placement display using [isVisible]
 * - Emitting events to [onEvent]
 * - Passing [platformTaggedData] and [pageId]
 * - Handling color mode, edge-to-edge and cache configuration through [config]
 *
 * Usage:
 *
 * ```
 * RoktLayout(
 *     placementId = "my-placement-id",
 *     isVisible = true,
 *     onEvent = { event -> ... }
 * )
 * ```
 *
 * @param isVisible Controls whether the placement should currently be displayed.
 *
 * @param placementId Identifier of the placement to load and display.
 *
 * @param modifier Optional modifier applied to the outer layout container.
 *
 * @param platformTaggedData Optional key-values that power dynamic content features.
 *
 * @param pageId Identifier of the page or screen where this placement appears.
 *
 * @param config Optional UI configuration for this placement. Controls preferred color mode
 *               (light / dark / system), edge-to-edge display preferences and caching.
 *
 * @param options Optional [PlacementOptions] for customizing rendering behavior.
 *                Defaults to null.
 *
 * @param onEvent Callback invoked whenever this placement emits a [RoktEvent].
 */
@Composable
fun RoktLayout(
    isVisible: Boolean,
    placementId: String,
    modifier: Modifier = Modifier,
    platformTaggedData: Map<String, String> = emptyMap(),
    pageId: String = "",
    config: RoktConfig? = null,
    options: PlacementOptions? = null,
    onEvent: (RoktEvent) -> Unit = {},
) {
    // rememberSaveable keeps one page instance ID across recompositions and saved-state
    // restoration, so the same placement isn't reported under a fresh UUID each time.
    val pageInstanceIdState =
        rememberSaveable {
            mutableStateOf(UUID.randomUUID().toString())
        }
    val partnerAppConfigMode =
        remember {
            config?.let { config ->
                if (config.colorMode == null && config.edgeToEdgeDisplay == null) {
                    return@let null
                }
                PartnerAppConfigMode(
                    colorMode =
                        when (config.colorMode) {
                            RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                            RoktConfig.ColorMode.DARK -> ColorMode.DARK
                            else -> ColorMode.SYSTEM
                        },
                    edgeToEdgeDisplay = config.edgeToEdgeDisplay == true,
                )
            }
        }
    val partnerCacheConfig =
        remember {
            config?.cacheConfig?.toPartnerCacheConfig()
        }
    // The page instance id keys the placement's state; the tagged data are its attributes.
    if (isVisible) {
        RoktScreen(
            modifier = modifier,
            viewName = placementId,
            pageId = pageInstanceIdState.value,
            attributes = platformTaggedData,
            partnerAppConfigMode = partnerAppConfigMode,
            cacheConfig = partnerCacheConfig,
            options = options,
            onEvent = onEvent,
        )
    }
}

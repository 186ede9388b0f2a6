/*
 * Renders a horizontally paged carousel of offers, with one page per offer index up to
 * lastOfferIndex and a breakpoint-dependent number of pages visible at once. Peek-through padding
 * at the edges lets neighbouring pages show. Render first composes and measures every page
 * off-screen at the computed page width to find the tallest one, then gives that height to each
 * real pager page so all pages match. Page changes go out through onEventSent as swipe and
 * current-offer events, while a changed targetOfferIndex in offerState scrolls the pager
 * programmatically and blocks user swipes until the animation ends. The pager's measured width is
 * stored in state and fed back into the peek-through padding on the next composition.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hands each page's content to factory, always as a MarketingUiModel, and builds the container
 * properties and the pager's modifier chain through modifierFactory.
 */
class CarouselDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CarouselDistributionUiModel> {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CarouselDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        currentBreakpoint: Int,
        onEventSent: (event: LayoutContract.LayoutEvent) -> Unit,
    ) {
        // lastOfferIndex is the last zero-based index, so a value of 4 gives five pages.
        val pagerState = rememberPagerState(pageCount = { offerState.lastOfferIndex + 1 })
        // Cleared while a programmatic scroll runs; it is passed as userScrollEnabled, so user
        // swipes are off during that animation.
        var canScroll by remember { mutableStateOf(true) }
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val scope = rememberCoroutineScope()
        // Width in pixels reported by the pager's onSizeChanged. It starts at 0, so the first
        // peek-through padding is computed from a zero width and is refreshed once the pager has
        // been measured.
        var carouselWidth by remember { mutableIntStateOf(0) }
        // Heights from the off-screen measuring pass. A page whose subcomposition yields nothing
        // to measure adds no entry, so the list can be shorter than the page count.
        var subComposeHeights = remember { mutableStateOf<List<Dp?>>(emptyList()) }
        // Tallest measured page height, applied to every pager page so they all share one height;
        // it is written during measurement.
        var pagerHeight by remember { mutableStateOf(0.dp) }
        val viewableItems = model.viewableItems
        // Number of pages visible at once for this breakpoint. It divides the available width
        // below and also caps how many pages one fling can move.
        val view = getViewableItems(
            currentBreakpoint,
            viewableItems,
            offerState.lastOfferIndex,
        )
        // Sent on every composition of Render, not only when the count changes.
        onEventSent(LayoutContract.LayoutEvent.ViewableItemsChanged(view))
        val containerProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = currentBreakpoint,
            isParentPressed = isPressed,
        )
        // The same call is repeated for the pager's contentPadding, so the page-width arithmetic
        // and the pager use identical padding.
        val peekThroughSize = getPeekThroughDimension(
            currentBreakpoint = currentBreakpoint,
            width = carouselWidth,
            peekThroughSizeUiModel = model.peekThroughSizeUiModel,
            viewableItems = view,
        )
        // Gap is in dp; a missing gap means pages touch.
        val gap = containerProperties.gap?.value?.dp ?: 0.dp
        // snapshotFlow emits the current page when collection starts and then each distinct
        // change, whether from a swipe or a programmatic scroll. LayoutVariantSwiped therefore
        // also fires for scrolls started by the target-index effect below.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                onEventSent(
                    LayoutContract.LayoutEvent.LayoutVariantSwiped(index = page),
                )
            }
        }
        // Restarts whenever the requested offer changes. Nothing happens when the pager is already
        // on that page, so SetCurrentOffer is only sent after an actual scroll.
        LaunchedEffect(offerState.targetOfferIndex) {
            // Launched in the composition scope rather than in the effect's own, so the scroll is
            // not cancelled when targetOfferIndex changes again and this effect restarts.
            scope.launch {
                if (offerState.targetOfferIndex != pagerState.currentPage) {
                    canScroll = false
                    pagerState.animateScrollToPage(offerState.targetOfferIndex)
                    onEventSent(LayoutContract.LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
                    canScroll = true
                    // Focus is forced off whatever holds it and, after a 10 ms pause, requested
                    // back on the carousel's focusable box.
                    focusManager.clearFocus(force = true)
                    delay(10)
                    focusRequester.requestFocus()
                }
            }
        }
        val layoutDirection = LocalLayoutDirection.current

        // Makes the whole carousel one focusable node carrying the offer state's accessibility
        // description; mergeDescendants is false, so page contents keep their own semantics.
        val accessModifier = Modifier
            .semantics(mergeDescendants = false) {
                this.contentDescription = offerState.getAccessibilityDescription()
            }
            .focusRequester(focusRequester)
            .focusable()

        Box(modifier = accessModifier) {
            SubcomposeLayout(modifier = Modifier.fillMaxWidth(1f)) { constraints ->
                // Measure every page up front so the pager can take the height of the tallest one.
                val subcomposeHeights = mutableListOf<Dp?>()
                // Page width in pixels is the parent's max width minus both peek-through paddings
                // and the gaps between visible pages, split evenly. Left and right paddings are
                // summed in either order, so layout direction does not change the total. Example:
                // 1000 px wide, 40 px of padding per side, a 16 px gap and view of 2 gives (1000 -
                // 80 - 16) / 2 = 452 px, truncated to an Int.
                val baseChildWidth =
                    ((constraints.maxWidth
                        .minus(
                            (
                                (
                                    if (layoutDirection == LayoutDirection.Ltr) {
                                        peekThroughSize.calculateLeftPadding(
                                            layoutDirection,
                                        )
                                    } else {
                                        peekThroughSize.calculateRightPadding(layoutDirection)
                                    }
                                    ) +
                                    (
                                        if (layoutDirection == LayoutDirection.Ltr) {
                                            peekThroughSize.calculateRightPadding(
                                                layoutDirection,
                                            )
                                        } else {
                                            peekThroughSize.calculateLeftPadding(layoutDirection)
                                        }
                                        )
                                ).toPx(),
                        )
                        .minus((gap * (view).minus(1)).toPx())
                        .div(view)).toInt())
                // Width is fixed so each page's measured height reflects that width; the height
                // bounds stay those of the parent.
                val childConstraints = constraints.copy(
                    minWidth = baseChildWidth,
                    maxWidth = baseChildWidth,
                )
                // Each page is subcomposed under its index as slot id, measured only for its
                // height and never placed. Its onEvent is a no-op, so these copies send no events.
                repeat(pagerState.pageCount) { index ->
                    subcompose(index) {
                        factory.CreateComposable(
                            layoutSchemaUiModel = LayoutSchemaUiModel.MarketingUiModel(true),
                            modifier = Modifier,
                            isParentActive = isPressed,
                            state = offerState.copy(
                                targetOfferIndex = index,
                                viewableItems = view,
                            ),
                            isDarkModeEnabled = isDarkModeEnabled,
                            breakpointIndex = currentBreakpoint,
                            onEvent = {},
                        )
                    }.firstOrNull()?.measure(childConstraints)?.let { placeable ->
                        subcomposeHeights.add(placeable.height.toDp())
                    }
                }
                // With no measured pages, maxOfOrNull returns null and pagerHeight falls back to 0
                // dp.
                subComposeHeights.value = subcomposeHeights
                pagerHeight = subComposeHeights.value.maxOfOrNull { it?.value ?: 0f }?.dp ?: 0.dp

                // The pager state object is the slot id, which keeps this slot apart from the
                // integer ids used in the measuring pass.
                val placeable = subcompose(pagerState) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = modifierFactory
                            .createModifier(
                                ownModifiers = model.ownModifiers,
                                conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                                breakpointIndex = currentBreakpoint,
                                isPressed = isPressed,
                                isDarkModeEnabled = isDarkModeEnabled,
                                offerState = offerState,
                            )
                            .then(modifier)
                            .onSizeChanged {
                                // Triggers recomposition with the real width, which recomputes the
                                // peek-through padding and, through it, baseChildWidth.
                                carouselWidth = it.width
                            },
                        pageSize = carouselPageSize(viewableItems = view),
                        contentPadding = getPeekThroughDimension(
                            currentBreakpoint = currentBreakpoint,
                            width = carouselWidth,
                            peekThroughSizeUiModel = model.peekThroughSizeUiModel,
                            viewableItems = view,
                        ),
                        pageSpacing = gap,
                        verticalAlignment = BiasAlignment.Vertical(containerProperties.alignmentBias),
                        pageContent = { page ->
                            val offerUiState = offerState.copy(
                                targetOfferIndex = page,
                                viewableItems = view,
                            )
                            val handleEvent: (LayoutContract.LayoutEvent) -> Unit = remember(scope, view, onEventSent) {
                                { event: LayoutContract.LayoutEvent ->
                                    scope.launch {
                                        // Events from a page are forwarded through the composition
                                        // scope. A selected response option on a carousel showing
                                        // one page at a time is marked focusNext, and every other
                                        // event passes through unchanged.
                                        when (event) {
                                            is LayoutContract.LayoutEvent.ResponseOptionSelected -> {
                                                if (view == 1) {
                                                    onEventSent(
                                                        event.copy(
                                                            focusNext = true,
                                                        ),
                                                    )
                                                } else {
                                                    onEventSent(event)
                                                }
                                            }

                                            else -> {
                                                onEventSent(event)
                                            }
                                        }
                                    }
                                }
                            }
                            factory.CreateComposable(
                                layoutSchemaUiModel = LayoutSchemaUiModel.MarketingUiModel(),
                                modifier = Modifier.height(pagerHeight),
                                isParentActive = isPressed,
                                state = offerUiState,
                                breakpointIndex = currentBreakpoint,
                                isDarkModeEnabled = isDarkModeEnabled,
                                onEvent = handleEvent,
                            )
                        },
                        userScrollEnabled = canScroll,
                        flingBehavior =
                        PagerDefaults.flingBehavior(
                            state = pagerState,
                            pagerSnapDistance = PagerSnapDistance.atMost(view),
                        ),
                    )
                }.first().measure(constraints)

                // The layout takes exactly the pager's measured size, so only the pager is placed
                // and the measuring pages add no space.
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            }
            // Keyed on Unit, so FirstOfferLoaded is sent once each time the box enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                onEventSent(LayoutContract.LayoutEvent.FirstOfferLoaded)
            }
        }
    }
}

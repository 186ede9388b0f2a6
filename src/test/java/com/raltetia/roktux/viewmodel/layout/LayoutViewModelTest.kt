/*
 * Drives LayoutViewModel directly with an experience JSON built here: one embedded plugin holding
 * two slots in a OneByOneDistribution layout. The view model's three callbacks append UX events,
 * platform events and view states to this test's lists. The helpers text, slot and experience
 * build that JSON, and answer sends the positive response of whichever offer is current. The tests
 * check that answering advances and then closes, that the viewable count follows the latest
 * ViewableItemsChanged, and that navigation stays within the two offers while close dismisses.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The offer state machine of a drawn layout: next on a response, previous / next on navigation, close. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LayoutViewModelTest {

    /**
     * Filled by the callbacks given to the view model, in the order it reports them.
     */
    private val uxEvents = mutableListOf<RoktUxEvent>()
    private val platformEvents = mutableListOf<RoktPlatformEvent>()
    private val viewStates = mutableListOf<RoktViewState>()

    /**
     * A BasicText node. The slot puts it into its layoutVariantSchema as a JSON string, not as an
     * object.
     */
    private fun text(value: String) = buildJsonObject {
        put("type", "BasicText")
        putJsonObject("node") { put("value", value) }
    }

    /**
     * Every id carries the slot index, so the reported parents can be traced back to a slot. For
     * example, response0 is slot 0's positive option and creative-guid1 is slot 1's creative.
     */
    private fun slot(index: Int): JsonObject = buildJsonObject {
        put("instanceGuid", "slot$index")
        put("token", "slot-token$index")
        putJsonObject("offer") {
            put("campaignId", "campaign$index")
            putJsonObject("creative") {
                put("referralCreativeId", "creative$index")
                put("instanceGuid", "creative-guid$index")
                put("token", "creative-token$index")
                putJsonObject("responseOptionsMap") {
                    putJsonObject("positive") {
                        put("id", "positive")
                        put("instanceGuid", "response$index")
                        put("token", "response-token$index")
                        put("signalType", "SignalResponse")
                        put("shortLabel", "Yes")
                        put("longLabel", "Yes")
                        put("isPositive", true)
                    }
                }
            }
        }
        putJsonObject("layoutVariant") {
            put("layoutVariantId", "variant$index")
            put("moduleName", "module")
            put("layoutVariantSchema", text("Offer $index").toString())
        }
    }

    private fun experience(): String = buildJsonObject {
        put("sessionId", "session")
        put("token", "token")
        putJsonObject("pageContext") {
            put("pageInstanceGuid", "page-instance")
            put("pageId", "page")
            put("token", "page-token")
        }
        putJsonArray("plugins") {
            add(
                buildJsonObject {
                    putJsonObject("plugin") {
                        put("id", "plugin")
                        put("name", "placement")
                        // Matches the target name "RoktEmbedded1" given to LayoutViewModel in
                        // viewModel().
                        put("targetElementSelector", "RoktEmbedded1")
                        putJsonObject("config") {
                            put("instanceGuid", "plugin-guid")
                            put("token", "plugin-token")
                            // Like the variant schema, the outer layout schema is passed as a
                            // serialized string.
                            put(
                                "outerLayoutSchema",
                                buildJsonObject {
                                    putJsonObject("breakpoints") { put("default", 0) }
                                    putJsonObject("layout") {
                                        put("type", "OneByOneDistribution")
                                        putJsonObject("node") {
                                            putJsonObject("transition") {
                                                put("type", "FadeInOut")
                                                putJsonObject("settings") { put("duration", 300) }
                                            }
                                        }
                                    }
                                }.toString(),
                            )
                            putJsonArray("slots") {
                                add(slot(0))
                                add(slot(1))
                            }
                        }
                    }
                },
            )
        }
        putJsonObject("options") { put("useDiagnosticEvents", false) }
        put("success", true)
    }.toString()

    /**
     * Each call builds a fresh experience and view model. The lambdas append to this instance's
     * lists.
     */
    private fun viewModel() = LayoutViewModel(experience(), "RoktEmbedded1", { uxEvents += it }, { platformEvents += it }, { viewStates += it })

    /**
     * Casts the state to Success, so it throws once the layout is Closed. It is only called while
     * the layout is open.
     */
    private fun LayoutViewModel.offerState() = (state.value as LayoutContract.LayoutState.Success).offerState

    private fun LayoutViewModel.answer() {
        val success = state.value as LayoutContract.LayoutState.Success
        val index = success.offerState.currentOfferIndex
        // Picks the current slot's positive option and sends its properties for that index. With
        // two slots the index goes 0, then 1.
        val response = success.plugin.slots[index].offer!!.creative.responseOptionsMap.getValue("positive")
        setEvent(LayoutContract.LayoutEvent.ResponseOptionSelected(index, null, response.properties))
    }

    @Test
    fun answeringMovesToTheNextOfferAndTheLastCompletes() {
        val viewModel = viewModel()
        assertEquals(0, viewModel.offerState().currentOfferIndex)
        // Two slots give a last index of 1.
        assertEquals(1, viewModel.offerState().lastOfferIndex)

        viewModel.answer()
        assertEquals(1, viewModel.offerState().currentOfferIndex)
        // Answering at the last index closes the layout instead of moving to index 2.
        viewModel.answer()

        assertEquals(LayoutContract.LayoutState.Closed, viewModel.state.value)
        assertTrue(uxEvents.last() is RoktUxEvent.LayoutCompleted)
        // Response signals carry each option's instanceGuid as parent, in answer order.
        // Impressions are one for the plugin followed by one per creative.
        assertEquals(
            listOf("response0", "response1"),
            platformEvents.filter { it.eventType == EventType.SignalResponse }.map { it.parentGuid },
        )
        // Each offer was reported seen once.
        assertEquals(
            listOf("plugin-guid", "creative-guid0", "creative-guid1"),
            platformEvents.filter { it.eventType == EventType.SignalImpression }.map { it.parentGuid },
        )
    }

    @Test
    fun theViewableCountAGroupReportsIsThePageSizeMovingKeeps() {
        val viewModel = viewModel()
        // The viewable count can go beyond the one offer a one-by-one layout shows; 2 is stored as
        // given.
        viewModel.setEvent(LayoutContract.LayoutEvent.ViewableItemsChanged(2))
        assertEquals(2, viewModel.offerState().viewableItems)
        // A breakpoint change to one offer at a time, then a move to the next offer.
        viewModel.setEvent(LayoutContract.LayoutEvent.ViewableItemsChanged(1))
        // Moving to the next offer keeps the latest count, 1, not the earlier 2.
        viewModel.setEvent(LayoutContract.LayoutEvent.LayoutVariantNavigated(1))
        assertEquals(1, viewModel.offerState().viewableItems)
    }

    @Test
    fun navigationStaysInsideTheOffersAndCloseDismisses() {
        val viewModel = viewModel()
        // Neither -1 from the first offer nor 2 after moving to offer 1 takes the index outside
        // 0..1.
        viewModel.setEvent(LayoutContract.LayoutEvent.LayoutVariantNavigated(-1))
        assertEquals(0, viewModel.offerState().currentOfferIndex)
        viewModel.setEvent(LayoutContract.LayoutEvent.LayoutVariantNavigated(1))
        viewModel.setEvent(LayoutContract.LayoutEvent.LayoutVariantNavigated(2))
        assertEquals(1, viewModel.offerState().currentOfferIndex)
        // SetCurrentOffer jumps straight to the given index.
        viewModel.setEvent(LayoutContract.LayoutEvent.SetCurrentOffer(0))
        assertEquals(0, viewModel.offerState().currentOfferIndex)

        // A close by button, not by swipe.
        viewModel.setEvent(LayoutContract.LayoutEvent.CloseSelected(isSwipeToClose = false))
        assertEquals(LayoutContract.LayoutState.Closed, viewModel.state.value)
        assertTrue(uxEvents.last() is RoktUxEvent.LayoutClosed)
        // The dismissal signal's parent is the plugin's instanceGuid, and the last view state
        // marks the plugin dismissed.
        assertEquals("plugin-guid", platformEvents.last { it.eventType == EventType.SignalDismissal }.parentGuid)
        assertTrue(viewStates.last().pluginDismissed)
    }
}

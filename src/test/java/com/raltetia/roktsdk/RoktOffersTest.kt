/*
 * Runs the offers SDK end to end under Robolectric against the shared server from OffersFixture.
 * Each test gives the server an entry for its own view name and starts the SDK only if no earlier
 * test in the JVM has. It subscribes to events, calls Rokt.execute, waits for the Compose-drawn
 * text, and taps nodes through their semantics click actions. Collectors run on the main
 * dispatcher, so they progress only when await idles the paused main looper. Assertions then read
 * both the collected events and the requests the server recorded. The last test checks event
 * equality and hashing without the SDK.
 */
package com.raltetia.roktsdk

import android.os.Looper
import androidx.activity.ComponentActivity
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The offers job: a placement requested through the public entry is fetched from the stand-in and drawn. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoktOffersTest {

    /**
     * This is the same object for every test in the JVM, so the checks filter recorded requests by
     * path and by a body containing this test's view name or item id.
     */
    private val server = OffersFixture.server
    /**
     * Coroutines launched here run on the main looper, so their collection only happens while
     * await idles it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Copy-on-write lets the await conditions iterate the list while collectors append to it.
     */
    private val events = CopyOnWriteArrayList<RoktEvent>()

    @After
    fun stop() {
        // Cancels this test's collectors, so they do not keep collecting into a list from a
        // finished test. JUnit builds a new instance, and so a new list, for each test.
        scope.cancel()
    }

    /**
     * Tries up to 300 rounds. Each round advances the main looper by 20 ms of clock time and
     * sleeps 10 ms of real time for other threads. That gives up to about 6 s of looper time and 3
     * s of wall time before the final assertTrue fails on the condition's last value.
     */
    private fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun selectPlacementsDrawsTheOfferAndPostsItsEvents() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)

        // The SDK is started once per process. When it is already started, init, the InitComplete
        // wait and the global collector are all skipped, so events then holds only the per-view
        // events.
        if (!OffersFixture.isSdkStarted) {
            // The global collector is launched before init so that the InitComplete wait below can
            // observe it.
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", activity)
            await { events.any { it is RoktEvent.InitComplete } }
            assertTrue(events.contains(RoktEvent.InitComplete(success = true)))
        }
        scope.launch { Rokt.events(VIEW_NAME).collect { events += it } }
        await { true }

        // The attribute map's firstname comes back in the drawn title "Ada, an offer for you". The
        // third map binds the layout's target name RoktEmbedded1 to the placeholder view, held
        // weakly.
        Rokt.execute(VIEW_NAME, mapOf("firstname" to "Ada"), mapOf("RoktEmbedded1" to WeakReference(placeholder)))

        await { events.any { it is RoktEvent.PlacementReady } }
        await { OffersFixture.texts(placeholder).contains("Ada, an offer for you") }
        assertTrue(OffersFixture.texts(placeholder).contains("Picked for $VIEW_NAME."))
        // The offer is drawn with its styles: the title sits inside the card's 12 dp side padding.
        val title = OffersFixture.semanticsNodes(placeholder).first { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Ada, an offer for you" }
        }
        // At density 1 the title's left edge must be at least 12 px from the root's left edge; at
        // density 2, at least 24 px.
        assertTrue(title.positionInRoot.x >= 12 * activity.resources.displayMetrics.density)

        // Answering the only offer completes the placement and reports the response to the server.
        fun subtreeTexts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { subtreeTexts(it) }
        // The first node in tree order that is clickable and has "Yes please" anywhere beneath it.
        val yes = OffersFixture.semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config && "Yes please" in subtreeTexts(node)
        }
        // The tap is made by invoking the node's semantics OnClick action, not by a touch event.
        // The action is nullable, hence the safe call.
        yes.config[SemanticsActions.OnClick].action?.invoke()
        await { events.any { it is RoktEvent.PlacementCompleted } }
        assertTrue(events.any { it is RoktEvent.PositiveEngagement })
        // Only the response signal is waited for. The impression and timings requests are then
        // asserted without waiting, so they must already have been recorded by this point.
        await { server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"signal_response\"") } }
        assertTrue(server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"impression\"") })
        // The placement's timings went to the timings endpoint once it was on screen.
        assertTrue(server.received.any { it.path.endsWith("/rokt-mobile/v1/timings") && it.body.contains(VIEW_NAME) })
        // Answering the only offer ends the placement, so the title is expected to leave the
        // placeholder.
        await { !OffersFixture.texts(placeholder).contains("Ada, an offer for you") }
    }

    @Test
    fun overlayPlacementOpensTheModalScreenAndClosesWhenAnswered() {
        // The server answers this view name with a BOTTOMSHEET display, which this test expects to
        // open as RoktModalActivity rather than in a placeholder.
        server.displays[OVERLAY_VIEW_NAME] = "BOTTOMSHEET"
        // Robolectric gives each test a new application: the SDK tracks its activities as init does.
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            .registerActivityLifecycleCallbacks(ActivityLifeCycleObserver)
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        if (!OffersFixture.isSdkStarted) {
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", host)
            await { events.any { it is RoktEvent.InitComplete } }
        }
        scope.launch { Rokt.events(OVERLAY_VIEW_NAME).collect { events += it } }
        await { true }

        // No placeholder map is passed. The country attribute shows up in the modal's text,
        // "Picked for test.overlay in NZ.".
        Rokt.execute(OVERLAY_VIEW_NAME, mapOf("country" to "NZ"))

        var started: android.content.Intent? = null
        // Robolectric records started activities instead of launching them. The first intent the
        // host started is kept, and the modal is built from it on the next line.
        await { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val modal = Robolectric.buildActivity(RoktModalActivity::class.java, started).setup().get()
        val content = modal.findViewById<android.view.View>(android.R.id.content)
        await { OffersFixture.texts(content).contains("Picked for $OVERLAY_VIEW_NAME in NZ.") }

        // Unlike the first test, the "No thanks" label here must sit on a direct child of the
        // clickable node.
        val no = OffersFixture.semanticsNodes(content).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "No thanks" } }
        }
        no.config[SemanticsActions.OnClick].action?.invoke()
        // Under Robolectric, the modal closing shows as isFinishing becoming true.
        await { modal.isFinishing }
        assertTrue(events.any { it is RoktEvent.PlacementCompleted })
    }

    @Test
    fun catalogItemBoughtWithThePartnersPaymentIsPurchasedOnTheCart() {
        // This view's catalog entry at 12.5 USD. The item and payment reference ids checked below
        // both carry the view name.
        server.catalogs[SHOP_VIEW_NAME] = 12.5 to "USD"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)
        if (!OffersFixture.isSdkStarted) {
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", activity)
            await { events.any { it is RoktEvent.InitComplete } }
        }
        scope.launch { Rokt.events(SHOP_VIEW_NAME).collect { events += it } }
        await { true }

        Rokt.execute(SHOP_VIEW_NAME, mapOf("firstname" to "Ada"), mapOf("RoktEmbedded1" to WeakReference(placeholder)))

        await { OffersFixture.texts(placeholder).contains("Buy now") }
        val buy = OffersFixture.semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Buy now" } }
        }
        buy.config[SemanticsActions.OnClick].action?.invoke()

        // The item is bought on the cart with the partner's payment reference, and the purchase is reported.
        await { server.received.any { it.path.endsWith("/rokt-mobile/v1/cart/purchase") && it.body.contains("item-$SHOP_VIEW_NAME") } }
        // The purchase request's body must hold the partner's payment reference as well as the
        // item.
        val purchase = server.received.first { it.path.endsWith("/rokt-mobile/v1/cart/purchase") && it.body.contains("item-$SHOP_VIEW_NAME") }.body
        assertTrue(purchase.contains("ref-$SHOP_VIEW_NAME"))
        // The purchase is reported twice: as an event collected here and as a session event sent
        // to the server.
        await { events.any { it is RoktEvent.CartItemInstantPurchase && it.catalogItemId == "item-$SHOP_VIEW_NAME" } }
        await { server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"cart_item_instant_purchase\"") && it.body.contains("item-$SHOP_VIEW_NAME") } }
    }

    @Test
    fun catalogItemPaidWithPayPalCompletesWhenPayPalReturns() {
        // A catalog entry at 20.0 USD for the PayPal flow.
        server.catalogs[PAYPAL_VIEW_NAME] = 20.0 to "USD"
        // Robolectric gives each test a new application: the SDK tracks its activities as init does.
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            .registerActivityLifecycleCallbacks(ActivityLifeCycleObserver)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)
        if (!OffersFixture.isSdkStarted) {
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", activity)
            await { events.any { it is RoktEvent.InitComplete } }
        }
        scope.launch { Rokt.events(PAYPAL_VIEW_NAME).collect { events += it } }
        await { true }
        Rokt.execute(PAYPAL_VIEW_NAME, mapOf("email" to "ada@example.com"), mapOf("RoktEmbedded1" to WeakReference(placeholder)))
        await { OffersFixture.texts(placeholder).contains("Pay with PayPal") }
        fun tap(label: String) = OffersFixture.semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
        }.config[SemanticsActions.OnClick].action?.invoke()

        // PayPal prices the order on the cart; confirming the purchase opens PayPal's approval page.
        tap("Pay with PayPal")
        // Choosing PayPal sends an initialize-purchase request naming PAYPAL to the cart before
        // anything is bought.
        await { server.received.any { it.path.endsWith("/rokt-mobile/v1/cart/initialize-purchase") && it.body.contains("PAYPAL") } }
        // The order is kept as pending once the cart has answered.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
        tap("Buy now")
        var approval: android.content.Intent? = null
        // Each call takes one started intent off the queue. Intents whose data does not point at
        // paypal.com are dropped, and the first one that does is kept.
        await {
            shadowOf(activity).nextStartedActivity?.takeIf { it.dataString.orEmpty().contains("paypal.com") }?.also { approval = it } != null
        }
        // The order token is read from the approval URL's token query parameter and sent back
        // unchanged in the return link.
        val token = approval!!.data!!.getQueryParameter("token")

        // PayPal sends the browser back to the app's return link with the order's token: the activity it
        // resolves to completes the purchase, which is reported.
        val back = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("${activity.packageName}://rokt-paypal-return?token=$token"))
            .addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        // The package manager resolves the app's own return scheme to its declared activity. If no
        // activity handles it, the !! throws.
        val target = activity.packageManager.resolveActivity(back, 0)!!.activityInfo.name
        // Class.forName gives Class<*>, so an unchecked cast is needed to build the resolved
        // activity with the return intent.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(target) as Class<android.app.Activity>, back).setup()
        // Completion through PayPal is reported as a cart_item_instant_purchase session event. The
        // next line checks that no cart purchase request was sent for this item.
        await { server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"cart_item_instant_purchase\"") && it.body.contains("item-$PAYPAL_VIEW_NAME") } }
        assertTrue(server.received.none { it.path.endsWith("/rokt-mobile/v1/cart/purchase") && it.body.contains("item-$PAYPAL_VIEW_NAME") })
    }

    @Test
    fun purchaseRefusedByTheCartIsReportedToDiagnostics() {
        // A catalog entry at 5.0 USD, used for a purchase tried twice.
        server.catalogs[REPEAT_VIEW_NAME] = 5.0 to "USD"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)
        if (!OffersFixture.isSdkStarted) {
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", activity)
            await { events.any { it is RoktEvent.InitComplete } }
        }
        Rokt.execute(REPEAT_VIEW_NAME, emptyMap(), mapOf("RoktEmbedded1" to WeakReference(placeholder)))
        await { OffersFixture.texts(placeholder).contains("Buy now") }
        fun buy() = OffersFixture.semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Buy now" } }
        }.config[SemanticsActions.OnClick].action?.invoke()
        // Counts the cart purchase requests for this item. The counts 1 and 2 below show that each
        // tap sends one request.
        fun purchases() = server.received.count { it.path.endsWith("/rokt-mobile/v1/cart/purchase") && it.body.contains("item-$REPEAT_VIEW_NAME") }

        buy()
        // The second tap waits until the first purchase request is recorded, so the two requests
        // are not mixed up.
        await { purchases() == 1 }
        // The cart refuses to sell the item twice: the failure goes to diagnostics and is reported as a failed purchase.
        buy()
        await { purchases() == 2 }
        // The refusal is expected to appear in a diagnostics request whose body contains 409.
        await { server.received.any { it.path.endsWith("/rokt-mobile/v1/diagnostics") && it.body.contains("409") } }
        await { server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"cart_item_instant_purchase_failure\"") && it.body.contains("item-$REPEAT_VIEW_NAME") } }
    }

    @Test
    fun detailsToggleShowsTheOffersSmallPrint() {
        // The small print the server attaches to this view's offer. It is hidden until the Details
        // toggle is tapped.
        server.details[DETAILS_VIEW_NAME] = "Ends on Sunday."
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)
        if (!OffersFixture.isSdkStarted) {
            scope.launch { Rokt.globalEvents().collect { events += it } }
            Rokt.init("test-tag", "1.0", activity)
            await { events.any { it is RoktEvent.InitComplete } }
        }
        Rokt.execute(DETAILS_VIEW_NAME, emptyMap(), mapOf("RoktEmbedded1" to WeakReference(placeholder)))
        await { OffersFixture.texts(placeholder).contains("Details") }
        // This is checked only after Details is drawn, so the small print is shown to be hidden,
        // not merely still loading.
        assertTrue("Ends on Sunday." !in OffersFixture.texts(placeholder))
        fun details() = OffersFixture.semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Details" } }
        }.config[SemanticsActions.OnClick].action?.invoke()

        details()
        await { OffersFixture.texts(placeholder).contains("Ends on Sunday.") }
        // A second tap on the same toggle hides the small print again.
        details()
        await { "Ends on Sunday." !in OffersFixture.texts(placeholder) }
    }

    @Test
    fun eventsThatMatchShareOneHashInTheEventQueue() {
        // Matching lets the other event hold extra attributes, so a hashed set must find it too.
        val plain = com.raltetia.core.model.event.EventRequestModel(
            "session", com.raltetia.core.model.event.EventTypeModel.SignalImpression, "token", "parent", "page", "one",
            attributes = listOf(com.raltetia.core.model.event.EventNameValueModel("pageSignalLoadStart", "1")),
        )
        // The copy changes instanceGuid from "one" to "two" and adds an attribute, yet the two
        // objects must compare equal. The hash must then come only from what equality compares, or
        // the set lookup on the next lines fails.
        val withExtra = plain.copy(instanceGuid = "two", attributes = plain.attributes + com.raltetia.core.model.event.EventNameValueModel("pageSignalLoadComplete", "2"))
        assertTrue(plain == withExtra)
        assertTrue(hashSetOf(withExtra).contains(plain))
    }

    private companion object {
        const val OVERLAY_VIEW_NAME = "test.overlay"

        const val DETAILS_VIEW_NAME = "test.details"

        const val REPEAT_VIEW_NAME = "test.repeat"

        const val PAYPAL_VIEW_NAME = "test.paypal"

        const val SHOP_VIEW_NAME = "test.shop"

        /**
         * Used only by the first test, where it appears in the drawn subtitle and in the timings
         * request body.
         */
        const val VIEW_NAME = "prod.rokt.gifshared"
    }
}

package com.raltetia.roktsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.offers.OffersServer

/** The offers job: a placement requested through the public entry is fetched from the stand-in and drawn. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoktOffersTest {

    private lateinit var server: OffersServer
    private val scope = CoroutineScope(Dispatchers.Main)
    private val events = CopyOnWriteArrayList<RoktEvent>()

    @Before
    fun start() {
        server = OffersServer.start()
    }

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> {
            fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> =
        semanticsNodes(view).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    @Test
    fun selectPlacementsDrawsTheOfferAndPostsItsEvents() {
        Rokt.setEnvironment(Rokt.Environment.Custom(server.baseUrl))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val placeholder = Widget(activity)
        activity.setContentView(placeholder)

        scope.launch { Rokt.globalEvents().collect { events += it } }
        Rokt.init("test-tag", "1.0", activity)
        await { events.any { it is RoktEvent.InitComplete } }
        assertTrue(events.contains(RoktEvent.InitComplete(success = true)))
        scope.launch { Rokt.events(VIEW_NAME).collect { events += it } }
        await { true }

        Rokt.execute(VIEW_NAME, mapOf("firstname" to "Ada"), mapOf("RoktEmbedded1" to WeakReference(placeholder)))

        await { events.any { it is RoktEvent.PlacementReady } }
        await { texts(placeholder).contains("Ada, an offer for you") }
        assertTrue(texts(placeholder).contains("Picked for $VIEW_NAME."))

        // Answering the only offer completes the placement and reports the response to the server.
        fun subtreeTexts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { subtreeTexts(it) }
        val yes = semanticsNodes(placeholder).first { node ->
            SemanticsActions.OnClick in node.config && "Yes please" in subtreeTexts(node)
        }
        yes.config[SemanticsActions.OnClick].action?.invoke()
        await { events.any { it is RoktEvent.PlacementCompleted } }
        assertTrue(events.any { it is RoktEvent.PositiveEngagement })
        await { server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"signal_response\"") } }
        assertTrue(server.received.any { it.path.endsWith("/v2/sessions/events") && it.body.contains("\"impression\"") })
        await { !texts(placeholder).contains("Ada, an offer for you") }
    }

    private companion object {
        const val VIEW_NAME = "prod.rokt.gifshared"
    }
}

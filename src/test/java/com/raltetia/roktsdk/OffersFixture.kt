package com.raltetia.roktsdk

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.jalsanor.android.messages.TestJJApp
import standin.offers.OffersServer

/**
 * The offers SDK is one per process, so the tests of a JVM share the server stand-in that the test
 * start (TestJJApp) runs and points the SDK's custom environment at, and start the SDK once.
 */
object OffersFixture {

    val server: OffersServer get() = TestJJApp.offersServer

    val isSdkStarted: Boolean get() = Rokt.roktImplementation.isSdkInitialised

    /** The semantics nodes Compose draws anywhere under [view]. */
    fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> {
            fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(view: View): List<String> =
        semanticsNodes(view).flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
}

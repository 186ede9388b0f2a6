/*
 * Starts mParticle with the options RoktModule gives, logs a user in through RoktHelper, then asks
 * the Rokt kit for the gifshared placement into an embedded view. The offers request must carry
 * the user's email, and the offer must be drawn. After logout the same request is made again and
 * must no longer carry the email, and an events call must have reached the server. The
 * OffersFixture server keeps every request it has received, so request counts are compared against
 * a count taken before each request.
 */
package com.jalsanor.app.rokt

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.app.di.RoktModule
import com.jalsanor.app.util.rokt.RoktHelper
import com.mparticle.MParticle
import com.mparticle.kits.RoktEmbeddedView
import com.mparticle.kits.getRokt
import com.raltetia.roktsdk.OffersFixture
import java.lang.ref.WeakReference
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's offers path: mParticle started with the app's options, the user logged in and out
 * through RoktHelper, and the post-share placement requested through the kit and drawn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RoktPlacementKitTest {

    /**
     * Polls up to 300 times. Each round moves the main looper 20 ms of virtual time and sleeps 10
     * ms of real time, so that background threads can progress. If the condition is still false
     * after that, the final assertTrue fails.
     */
    private fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Only offer fetches are counted, matched by path suffix; event posts to the same server are
     * left out.
     */
    private fun offerRequests() = OffersFixture.server.received.filter { it.path.endsWith("/v2/sessions/offers") }

    @Test
    fun loggedInUserGoesWithThePlacementAndLogoutDropsIt() {
        val server = OffersFixture.server
        val app = ApplicationProvider.getApplicationContext<Application>()
        MParticle.start(RoktModule().provideMParticleOptions(app))
        val helper = RoktHelper()
        val user = User(remoteId = "remote-7", email = "ada@example.com", firstName = "Ada", isPaid = false)
        helper.submit("login", user) { api, request -> api.login(request) }
        // The test expects the login to be finished when submit returns, so no identity operation
        // is still pending.
        assertEquals(0, helper.pendingIdentityOps.value)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val embedded = RoktEmbeddedView(activity)
        activity.setContentView(embedded)
        // This snapshot lets the waits below count only requests made after this point.
        val before = offerRequests().size
        val rokt = MParticle.getInstance()!!.getRokt()
        // The placeholder name RoktEmbedded1 maps to the view through a WeakReference, so the test
        // keeps its own strong reference in embedded.
        rokt.selectPlacements("prod.rokt.gifshared", mapOf(), mapOf("RoktEmbedded1" to WeakReference(embedded)))

        await { offerRequests().size > before }
        // The email in the request body shows that the logged-in identity travels with the
        // placement request.
        assertTrue(offerRequests().last().body.contains("\"email\":\"ada@example.com\""))
        await { OffersFixture.texts(embedded).contains("An offer for you") }

        helper.submit("logout", user) { api, _ -> api.logout() }
        rokt.selectPlacements("prod.rokt.gifshared", mapOf(), mapOf("RoktEmbedded1" to WeakReference(embedded)))
        // before + 1 waits for a second offers request beyond the one made while logged in.
        await { offerRequests().size > before + 1 }
        // After logout, the new request's body must no longer carry the user's email.
        assertTrue(!offerRequests().last().body.contains("ada@example.com"))
        assertTrue(server.received.any { it.path.endsWith("/v2/sessions/events") })
    }
}

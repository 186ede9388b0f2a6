package com.jalsanor.app.rokt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.TestJJApp
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.managers.UserSyncManager
import com.jalsanor.android.messages.analytics.TemplateDiscoveryPath
import com.jalsanor.android.messages.api.model.messages.Asset
import com.jalsanor.android.messages.api.model.messages.AssetCollection
import com.jalsanor.android.messages.api.model.messages.ContentType
import com.jalsanor.android.messages.api.model.messages.Message
import com.jalsanor.android.messages.api.model.messages.Rect
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.data.domain.Jaw
import com.jalsanor.android.messages.features.cvp.message.ShareAppsFragment
import com.jalsanor.android.messages.features.cvp.message.ShareMessageActivity
import com.jalsanor.app.features.rokt.PostShareRoktFragment
import com.raltetia.roktsdk.OffersFixture
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 67-69: after a GIF is shared, the share count of the user's cohort, against the frequency
 * Remote Config gives, decides whether the post-share sheet opens with the gifshared placement,
 * drawn in the sheet or on the offers screen and closed once answered; a user who opted out of
 * data sale gets none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PostGifShareRoktTest {

    private fun await(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun tap(view: View, label: String) = OffersFixture.semanticsNodes(view).first { node ->
        SemanticsActions.OnClick in node.config &&
            node.children.any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == label } }
    }.config[SemanticsActions.OnClick].action?.invoke()

    @Test
    fun gifSharesOpenTheOfferSheetAtTheCohortFrequencyUnlessOptedOut() {
        val app = ApplicationProvider.getApplicationContext<JJApp>()
        val component = JJApp.getAppComponent(app)
        component.headsRepositoryProvider.get()
            .insertLocalHead(Head(0, null, "file:///face.png", false, Jaw.UNDEFINED, Date(), true, false, null))
        // The GIF was found browsing the GIFs, as home records before opening it.
        component.analyticsHelperProvider.get().setTemplateDiscoveryPath(TemplateDiscoveryPath.BrowseGifs)
        FirebaseRemoteConfig.setFetchedValuesForTest(
            mapOf("postGifShareROKT" to """{"user_type":{"anon":{"display":true,"content_type":{"free":{"frequency":2}}},"registered":{"display":true,"content_type":{"free":{"frequency":0}}}}}"""),
        )
        val gif = AssetCollection().apply {
            put("thumbnail", Asset(TestJJApp.appServer.baseUrl() + "/gifs/dance.gif", Rect(320, 240)))
        }
        val message = Message("m-1", "Dance", "dance", assets = gif, updatedAt = Date(), isCasted = true, type = ContentType.GIF)
        val intent = Intent(app, ShareMessageActivity::class.java).putExtra("message", message)
        val activity = Robolectric.buildActivity(ShareMessageActivity::class.java, intent).setup().get()
        component.provideJalsaNorRemoteConfigProvider.get().update(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val share = activity.supportFragmentManager.findFragmentById(R.id.share_fragment) as ShareAppsFragment
        val fm = share.parentFragmentManager

        // The share app returns: the first share of the anonymous cohort earns nothing.
        share.onActivityResult(2163, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag("PostShareRoktFragment"))

        share.onActivityResult(2163, Activity.RESULT_OK, null)
        await { fm.findFragmentByTag("PostShareRoktFragment") != null }
        val sheet = fm.findFragmentByTag("PostShareRoktFragment") as PostShareRoktFragment
        // The gifshared placement is fetched from the offers server and drawn in the sheet, which
        // is then revealed over the scene.
        await { OffersFixture.texts(sheet.requireView()).contains("Picked for prod.rokt.gifshared.") }
        await { sheet.requireDialog().window!!.decorView.alpha == 1f }

        // Answering the offer completes the placement, which closes the sheet.
        tap(sheet.requireView(), "No thanks")
        await { fm.findFragmentByTag("PostShareRoktFragment") == null }

        // A registered user earns a placement on every share, unless the account is opted out of data sale.
        val api = component.provideApiServiceProvider.get() as ApiService
        api.register(UserRequest("gif-sharer@example.org", "secret", "Ada", "member", "android")).blockingFirst()
        api.login(AccountProviderInfo("gif-sharer@example.org", "secret")).blockingFirst()
        val sync = (component.userSyncManagerProvider.get() as UserSyncManager).syncCurrentUserWithIdentitiesAndHeads().test()
        await { sync.isTerminated }
        // When the server answers the placement as a bottom sheet of its own, the offers screen opens
        // over the share screen; answering it there completes the placement and drops the sheet.
        OffersFixture.server.displays["prod.rokt.gifshared"] = "BOTTOMSHEET"
        share.onActivityResult(2163, Activity.RESULT_OK, null)
        var started: Intent? = null
        await { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == RoktModalActivity::class.java.name }?.also { started = it } != null }
        val modal = Robolectric.buildActivity(RoktModalActivity::class.java, started).setup().get()
        val content = modal.findViewById<View>(android.R.id.content)
        await { OffersFixture.texts(content).contains("No thanks") }
        tap(content, "No thanks")
        await { modal.isFinishing && fm.findFragmentByTag("PostShareRoktFragment") == null }
        OffersFixture.server.displays.remove("prod.rokt.gifshared")

        val users = component.userRepositoryProvider.get()
        users.update(users.findCurrent()!!.copy(dataSaleOptedOut = true))
        share.onActivityResult(2163, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag("PostShareRoktFragment"))
    }
}

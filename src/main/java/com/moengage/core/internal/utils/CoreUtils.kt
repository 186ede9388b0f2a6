package com.moengage.core.internal.utils

import android.content.Context
import android.content.res.Configuration
import android.webkit.CookieManager
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.internal.logger.Logger
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.security.MessageDigest
import kotlinx.serialization.json.JsonObject

/**
 * Helpers shared by the SDK's modules.
 */
internal object CoreUtils {

    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs [block] on the main thread; it is posted even when called from the main thread.
     */
    fun postOnMainThread(block: () -> Unit) {
        mainThreadHandler.post { block() }
    }

    /**
     * The Glide classes the SDK's image loading uses.
     */
    val USED_GLIDE_CLASSES = arrayOf(
        "com.bumptech.glide.Glide",
        "com.bumptech.glide.RequestBuilder",
        "com.bumptech.glide.load.resource.bitmap.BitmapTransformation"
    )

    /**
     * Whether every class of [classNames] can be loaded.
     */
    fun verifyClassOnPath(classNames: Array<String>): Boolean =
        classNames.all { runCatching { Class.forName(it) }.isSuccess }

    /**
     * Whether the screen of [context] is wider than it is high.
     */
    fun isLandscapeMode(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Whether a web view can be made here: the WebView provider loads (it throws while none is
     * installed or it is being updated).
     */
    fun canUseWebView(context: Context): Boolean =
        runCatching { CookieManager.getInstance() }.isSuccess

    /**
     * Whether the user lets the application post notifications.
     */
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * The SHA-256 of [text] as lower-case hex; [text] itself when hashing fails.
     */
    fun getSha256ForString(text: String): String {
        return try {
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        } catch (t: Throwable) {
            Logger.print(PlatformLogLevel.ERROR, t) { "Core_Utils getSha256ForString() : Hashing with SHA-256 failed for $text" }
            text
        }
    }

    fun emptyJsonObject(): JsonObject = JsonObject(emptyMap())
}

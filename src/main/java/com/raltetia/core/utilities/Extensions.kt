/*
 * Context and String helpers: finding the Activity behind a Context, tagging a view name with a
 * timestamp, and opening a URL in a viewing app with success and error callbacks.
 */
package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

public fun Context.findActivity(): Activity? {
    var context = this
    // Follows the baseContext chain. A Context that is not a ContextWrapper ends the loop with
    // null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Example: "card" becomes "card_" followed by System.nanoTime, so names made at different moments
 * differ.
 */
public fun String.getTimeStampedViewName(): String = this + "_" + System.nanoTime()

@SuppressLint("QueryPermissionsNeeded")
public fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (Exception) -> Unit
) {
    // Any exception from startActivity, such as ActivityNotFoundException when no app handles the
    // Intent, goes to errorCallback, and successCallback is skipped.
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            null
        )
        successCallback?.invoke()
    } catch (e: Exception) {
        errorCallback.invoke(e)
    }
}

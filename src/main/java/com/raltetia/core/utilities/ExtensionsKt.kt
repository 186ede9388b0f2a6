/*
 * Context and String helpers: locate the hosting Activity, suffix names with System.nanoTime(),
 * and open URLs via ACTION_VIEW with callbacks.
 */
package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri

/**
 * Recurses through ContextWrapper baseContexts; returns null on reaching a context that is neither
 * a wrapper nor an Activity.
 */
public tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

public fun String.getTimeStampedViewName(): String {
    return "${this}_${System.nanoTime()}"
}

@SuppressLint("QueryPermissionsNeeded")
public fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (throwable: Throwable) -> Unit
) {
    try {
        val uri = Uri.parse(url)
        startActivity(
            Intent(Intent.ACTION_VIEW, uri),
            null
        )
        successCallback?.invoke()
    } catch (ex: Exception) {
        // Parse or launch failures, such as no activity handling the intent, land here, and
        // successCallback then never runs.
        errorCallback.invoke(ex)
    }
}

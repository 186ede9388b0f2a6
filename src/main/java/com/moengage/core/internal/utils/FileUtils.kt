package com.moengage.core.internal.utils

import android.net.Uri

/**
 * Whether this url names a gif: the last segment of its path, its query left aside, ends in
 * ".gif", in any case.
 */
internal fun String.isGif(): Boolean {
    val path = Uri.parse(this).path ?: this
    return path.endsWith(".gif", ignoreCase = true)
}

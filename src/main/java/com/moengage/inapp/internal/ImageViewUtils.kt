package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.moengage.core.internal.logger.Logger
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.model.Border

/**
 * [bitmap] with its corners rounded to [radius] px.
 */
internal fun Resources.getRoundedDrawableForBitmap(bitmap: Bitmap, radius: Float): Drawable =
    RoundedBitmapDrawableFactory.create(this, bitmap).apply { cornerRadius = radius }

/**
 * [drawable] drawn into a bitmap of its size, with its corners rounded to [radius] px.
 */
internal fun Resources.getRoundedDrawableForDrawable(drawable: Drawable, radius: Float): Drawable {
    val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    ).also {
        val canvas = Canvas(it)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
    }
    return getRoundedDrawableForBitmap(bitmap, radius)
}

/**
 * Draws [border] (dp, scaled by the screen density) over the view; no border leaves it as it is.
 */
internal fun View.applyViewBorders(border: Border?, logger: Logger) {
    if (border == null) return
    logger.log { "applyViewBorders() : $border" }
    foreground = border.getBorder(GradientDrawable(), resources.displayMetrics.density)
}

/**
 * This context, or the one it wraps, as a [T]; null when none is.
 */
internal inline fun <reified T> Context.contextAs(): T? {
    var current: Context? = this
    while (current != null) {
        if (current is T) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * Runs [block] only while the activity is neither finishing nor destroyed.
 */
internal inline fun Activity.checkNotDestroyed(block: () -> Unit) {
    if (isFinishing || isDestroyed) return
    block()
}

/*
 * Removes the jaw from a head bitmap for Glide. The source is copied through a shader everywhere
 * outside the jaw outline parsed from the head's SVG, and the jaw region is then filled black.
 * createBitmap supplies a transparent target the same size as the source, so outWidth and
 * outHeight are ignored. If parsing or drawing throws, the unmodified source is returned.
 */
package com.jalsanor.android.messages.utilities.gilde.transforms

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.utilities.Log
import com.jalsanor.android.render_library.utils.SvgUtil

class HeadWithoutJawTransform(
    context: Context?,
    @JvmField val head: Head
) : BitmapTransformation(context) {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = createBitmap(pool, toTransform)
        // Because the target and the source have equal dimensions, any path drawn with this shader
        // copies source pixels at the same coordinates.
        val bitmapShader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = bitmapShader
        }
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
        }

        val canvas = Canvas(bitmap)
        try {
            val maskPath = SvgUtil.getPathFromSvgString(head.jaw.svg)
            val greaterPath = Path(maskPath).apply { fillType = Path.FillType.EVEN_ODD }
            // Both copies share one outline and differ only in fill rule, so the inverse copy
            // covers exactly what the even-odd copy leaves out.
            val smallerPath = Path(maskPath).apply { fillType = Path.FillType.INVERSE_EVEN_ODD }

            // Draw the head everywhere outside the jaw, then paint the jaw area black
            canvas.drawPath(smallerPath, bitmapPaint)
            canvas.drawPath(greaterPath, maskPaint)

        } catch (e: Exception) {
            return toTransform
        }

        return bitmap
    }

    /**
     * Takes a pooled bitmap of matching size and config, or allocates one when the pool returns
     * null. A pooled bitmap is cleared first so its earlier pixels don't show where no path is
     * drawn.
     */
    fun createBitmap(pool: BitmapPool, toTransform: Bitmap): Bitmap {
        val width = toTransform.width
        val height = toTransform.height

        val bitmap = pool.get(width, height, toTransform.config)
        Log.d(TAG, "Bitmap from pool [$pool]: [$bitmap]")

        return if (bitmap == null) {
            Bitmap.createBitmap(width, height, toTransform.config)
        } else {
            bitmap.apply { eraseColor(Color.TRANSPARENT) }
        }
    }

    /**
     * Includes the head id so results for different heads are distinguished.
     */
    override fun getId() = "HeadWithoutJaw ${head.id}";

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(HeadWithoutJawTransform::class.java)
    }
}

/*
 * Keeps only the jaw of a head bitmap for Glide. The source is painted through a shader inside the
 * jaw outline parsed from the head's SVG, and everything else stays transparent. The result always
 * has the source's size, and outWidth and outHeight are ignored.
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

class JawTransform(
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
        val bitmapShader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = bitmapShader
        }

        val canvas = Canvas(bitmap)
        try {
            val maskPath = SvgUtil.getPathFromSvgString(head.jaw.svg)
            // With the even-odd rule, an area enclosed twice by the outline is left unfilled, so
            // holes inside the jaw stay transparent.
            val maskForm = Path(maskPath).apply { fillType = Path.FillType.EVEN_ODD }

            canvas.drawPath(maskForm, bitmapPaint)

        } catch (e: Exception) {
            // On failure the cleared bitmap is returned as is
        }

        return bitmap
    }

    /**
     * Works as in HeadWithoutJawTransform. It reuses a pooled bitmap of the same size and config,
     * cleared to transparent, or creates a new one when the pool has none.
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
     * The "Jaw" prefix keeps this id distinct from HeadWithoutJawTransform's id for the same head.
     */
    override fun getId() = "Jaw ${head.id}";

    companion object {
        @JvmField
        val TAG = Log.getNormalizedTag(JawTransform::class.java)
    }
}

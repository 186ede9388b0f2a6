/*
 * Crops a head bitmap to its jaw: only pixels inside the jaw path are copied onto a pooled bitmap
 * of the source's size, and the rest is left as it came from the pool. equals and hashCode compare
 * and hash by head, and updateDiskCacheKey writes the class ID followed by the head id, so Glide
 * can reuse cached results for the same head.
 */
package com.jalsanor.android.messages.utilities.glide.transforms

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import androidx.core.graphics.PathParser

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.utilities.JJLog

import java.nio.ByteBuffer
import java.security.MessageDigest

import timber.log.Timber

/*
 * Crops head image with the head's jaw path
 */
class JawTransformation(
    private val head: Head
) : BitmapTransformation() {

    companion object {
        private val TAG = JJLog.getNormalizedTag("JawTransformation")
        private val ID = "com.jalsanor.android.messages.utilities.glide.transforms.JawTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as JawTransformation

        if (head != other.head) return false

        return true
    }

    override fun hashCode() = head.hashCode() * 31 - 886242119

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val internalConfig = toTransform.config

        // HARDWARE bitmaps cannot be drawn into with a Canvas and config may be null; both cases
        // use ARGB_8888, and any other config is kept from the source.
        val config = if (internalConfig != null && internalConfig != Bitmap.Config.HARDWARE) {
            internalConfig
        } else {
            Bitmap.Config.ARGB_8888
        }

        val result = pool.get(width, height, config)
        Timber.tag(TAG).d("Bitmap from pool [%s]: [%s]", pool, result)
        // With CLAMP tiling the source is sampled at its own coordinates, so the path selects
        // pixels without any scaling; outWidth and outHeight are ignored.
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shaderPaint.shader = shader

        val canvas = Canvas(result)

        try {
            val path = Path(
                PathParser.createPathFromPathData(
                        head.jaw.svg
                    )
            )
            // EVEN_ODD treats areas covered by an even number of overlapping subpaths as outside,
            // so those areas are not copied.
            path.fillType = Path.FillType.EVEN_ODD

            canvas.drawPath(path, shaderPaint)
        } catch (exception: Exception) {
            // an unparsable jaw path leaves the bitmap undrawn
        }

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Heads with the same id produce the same key, whatever their other fields.
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(head.id).array())
    }

}

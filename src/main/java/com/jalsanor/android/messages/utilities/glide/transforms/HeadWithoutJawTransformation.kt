/*
 * Produces a copy of a head bitmap in which everything outside the jaw path keeps its original
 * pixels and the area inside the path is painted opaque black, as a Glide transformation. equals,
 * hashCode and updateDiskCacheKey together let Glide treat two instances for the same head as the
 * same transformation when caching. transform draws in two passes onto a pooled bitmap the size of
 * the source.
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

/*
 * Creates a bitmap where all elements from the PNG outside of the jaw svg path are still visible
 * and the area inside the path is filled with black
 */
class HeadWithoutJawTransformation(
    private val head: Head
) : BitmapTransformation() {

    companion object {
        private val TAG = JJLog.getNormalizedTag("HeadWithoutJawTransformation")
        private val ID = "com.jalsanor.android.messages.utilities.glide.transforms.HeadWithoutJawTransformation"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }

    /**
     * Two instances are equal only when they are of exactly this class and carry equal heads.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HeadWithoutJawTransformation

        if (head != other.head) return false

        return true
    }

    /**
     * Built from head.hashCode(), so equal heads give equal hashes, as equals requires.
     */
    override fun hashCode() = head.hashCode() * 31 - 1102040591

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val internalConfig = toTransform.config

        // A HARDWARE bitmap cannot be the target of a Canvas and config can be null, so either
        // case falls back to ARGB_8888; any other config, for example RGB_565, is kept.
        val config = if (internalConfig != null && internalConfig != Bitmap.Config.HARDWARE) {
            internalConfig
        } else {
            Bitmap.Config.ARGB_8888
        }

        // The result has the source's width and height; outWidth and outHeight are not used.
        val result = pool.get(width, height, config)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shaderPaint.shader = shader
        val blackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        blackPaint.color = 0xFF000000.toInt()

        val canvas = Canvas(result)

        try {
            val path = Path(
                PathParser.createPathFromPathData(
                    head.jaw.svg
                )
            )
            path.fillType = Path.FillType.EVEN_ODD
            val pathCopy = Path(path)
            // The inverse copy covers everything outside the jaw, so the shader pass paints the
            // source there and the black pass then fills the inside.
            pathCopy.fillType = Path.FillType.INVERSE_EVEN_ODD

            canvas.drawPath(pathCopy, shaderPaint)
            canvas.drawPath(path, blackPaint)
        } catch (exception: Exception) {
            // If the jaw data cannot be parsed, the untransformed source is returned.
            return toTransform
        }

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The key is the class ID followed by head.id as 8 big-endian bytes, so heads with the
        // same id share one disk cache entry.
        messageDigest.update(ByteBuffer.allocate(Long.SIZE_BYTES).putLong(head.id).array())
    }

}

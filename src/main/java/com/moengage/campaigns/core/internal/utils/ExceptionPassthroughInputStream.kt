/*
 * Wraps a stream so that a read failure looks like end of stream (-1) to the reader, while the
 * failure is kept for later inspection.
 */
package com.moengage.campaigns.core.internal.utils

import java.io.FilterInputStream
import java.io.InputStream

internal class ExceptionPassthroughInputStream(inputStream: InputStream) :
    FilterInputStream(inputStream) {

    /**
     * Holds the last failure caught by either read; null if none occurred.
     */
    var throwable: Throwable? = null

    override fun read(): Int {
        return try {
            super.read()
        } catch (throwable: Throwable) {
            this.throwable = throwable
            -1
        }
    }

    override fun read(b: ByteArray, byteOffset: Int, byteCount: Int): Int {
        return try {
            super.read(b, byteOffset, byteCount)
        } catch (throwable: Throwable) {
            this.throwable = throwable
            -1
        }
    }
}

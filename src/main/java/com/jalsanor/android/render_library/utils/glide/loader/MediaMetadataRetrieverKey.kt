/*
 * Serves as a Glide cache key that identifies media by its File. In-memory equality and hashing
 * use the File itself, while the disk-cache digest combines a fixed class-name prefix with the
 * file's absolute path.
 */
package com.jalsanor.android.render_library.utils.glide.loader

import com.bumptech.glide.load.Key
import java.io.File
import java.security.MessageDigest

class MediaMetadataRetrieverKey(val file: File) : Key {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass never equals this key even when it holds
        // the same file.
        if (other?.javaClass != javaClass) return false

        other as MediaMetadataRetrieverKey

        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun updateDiskCacheKey(digest: MessageDigest) {
        digest.apply {
            update(ID_BYTES)
            // Using the absolute path gives relative and absolute File forms of one location the
            // same disk digest, even though equals treats them as different keys.
            update(file.absolutePath.toByteArray())
        }
    }

    companion object {
        @JvmField
        val ID_BYTES =
            "com.jalsanor.android.render_library.utils.glide.loader.MediaMetadataRetrieverKey".toByteArray(Charsets.UTF_8)
    }
}

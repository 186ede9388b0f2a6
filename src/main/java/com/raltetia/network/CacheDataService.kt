/*
 * Writes, reads, deletes and clears UTF-8 text files in one subdirectory of the app cache
 * directory, running each file operation on the injected dispatcher. I/O errors come back as false
 * or null instead of being thrown. clearCache removes the whole subdirectory, and the next
 * cacheData call creates it again.
 */
package com.raltetia.network

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

internal class CacheDataService(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Lazy, so the cache directory path is only resolved on first use.
     */
    private val cacheDirectory by lazy {
        File(context.cacheDir, CACHE_DIRECTORY_NAME)
    }

    suspend fun cacheData(
        fileName: String,
        data: String,
    ): Boolean {
        return withContext(ioDispatcher) {
            try {
                // Needed after clearCache has deleted the directory; without it writeText would
                // throw and the call would return false.
                if (!cacheDirectory.exists()) {
                    cacheDirectory.mkdirs()
                }
                val cacheFile = File(cacheDirectory, fileName)

                // Replaces any existing content of the file with the same name.
                cacheFile.writeText(data, Charsets.UTF_8)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun getCachedData(fileName: String): String? {
        return withContext(ioDispatcher) {
            try {
                val cacheFile = File(cacheDirectory, fileName)
                // A missing file and a failed read both give null, so callers cannot tell them
                // apart.
                if (!cacheFile.exists()) return@withContext null

                InputStreamReader(FileInputStream(cacheFile), Charsets.UTF_8).use { it.readText() }
            } catch (e: Exception) {
                null
            }
        }
    }

    suspend fun deleteCachedData(fileName: String): Boolean {
        return withContext(ioDispatcher) {
            try {
                val cacheFile = File(cacheDirectory, fileName)
                // Returns false when the file does not exist.
                cacheFile.delete()
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun clearCache() {
        withContext(ioDispatcher) {
            // The result of the recursive delete is ignored, so partial failures are silent.
            cacheDirectory.deleteRecursively()
        }
    }

    companion object {
        private const val CACHE_DIRECTORY_NAME = "rokt_cache"
    }
}

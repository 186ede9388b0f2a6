/*
 * Gives web page JavaScript a method that decodes base64 file content and writes it as a new entry
 * in shared Downloads through MediaStore. Calls through a JavascriptInterface arrive on a WebView
 * background thread, so every toast is posted to the main looper through mainHandler. Each outcome
 * (insert failure, write error or success) is logged and shown as a short toast, and no exception
 * reaches the page.
 */
package com.jalsanor.android.messages.ui.web

import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.jalsanor.android.messages.utilities.JJLog
import timber.log.Timber

class BlobDownloadBridge(
    private val context: Context
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun saveBase64File(base64Data: String, fileName: String, mimeType: String) {
        try {
            // DEFAULT tolerates line breaks in the input; malformed base64 throws
            // IllegalArgumentException, which the outer catch turns into the failure toast.
            val bytes = Base64.decode(base64Data, Base64.DEFAULT)

            val resolver = context.contentResolver

            // The Downloads collection exists only from API 29 (Q); older versions insert into the
            // generic external files collection instead.
            val collection =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }

            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

                // RELATIVE_PATH is only a column from API 29, so older versions rely on the
                // collection alone.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        "Download/"
                    )
                }
            }

            // insert returns null when the row cannot be created; the early return skips the write
            // and the success toast.
            val uri = resolver.insert(collection, values)
                ?: run {
                    Timber.tag(TAG).e("Failed to insert into MediaStore")
                    mainHandler.post {
                        Toast.makeText(context, "Failed to save file", Toast.LENGTH_SHORT).show()
                    }
                    return
                }

            // A failed write deletes the partly created entry, ignores any error from that delete,
            // and rethrows so the outer catch logs it and shows the failure toast.
            try {
                resolver.openOutputStream(uri)?.use { stream ->
                    stream.write(bytes)
                    stream.flush()
                }
            } catch (t: Throwable) {
                runCatching { resolver.delete(uri, null, null) }
                throw t
            }

            Timber.tag(TAG).d("Saved file: $fileName, bytes=${bytes.size}")

            mainHandler.post {
                Toast.makeText(context, "Saved: $fileName", Toast.LENGTH_SHORT).show()
            }

        } catch (t: Throwable) {
            Timber.tag(TAG).e(t, "saveBase64File failed")
            mainHandler.post {
                Toast.makeText(context, "Failed to save file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private val TAG = JJLog.getNormalizedTag("BlobDownloadBridge")
    }
}

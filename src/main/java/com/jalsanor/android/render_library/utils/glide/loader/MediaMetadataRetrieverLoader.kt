/*
 * Adds a Glide ModelLoader that turns a Request into a Bitmap. Factory builds the loader, and
 * buildLoadData pairs a cache key made from the file with a Fetcher. The Fetcher decodes the frame
 * at time 0 when Glide calls loadData. Each fetch opens and releases its own
 * MediaMetadataRetriever, so fetchers share no state.
 */
package com.jalsanor.android.render_library.utils.glide.loader

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File

/**
 * Loads the first frame of a local video file as a Bitmap through MediaMetadataRetriever, so a
 * scene without position data can fall back to its first frame.
 */
class MediaMetadataRetrieverLoader : ModelLoader<MediaMetadataRetrieverLoader.Request, Bitmap> {

    /** The video file to read and the scene it belongs to (used in error messages only). */
    class Request(val file: File, val identifier: String?)

    /**
     * Only the file goes into the key; width, height and options do not, so a different requested
     * size does not change the key.
     */
    override fun buildLoadData(model: Request, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap> =
        ModelLoader.LoadData(MediaMetadataRetrieverKey(model.file), Fetcher(model))

    /**
     * Every Request is accepted, so this loader takes all models of that type.
     */
    override fun handles(model: Request): Boolean = true

    class Fetcher(private val request: Request) : DataFetcher<Bitmap> {

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(request.file.absolutePath)
                // The time is in microseconds, and 0 asks for the start of the video.
                // getFrameAtTime can return null, which is reported below as a load failure.
                val frame = retriever.getFrameAtTime(0)
                if (frame != null) {
                    callback.onDataReady(frame)
                } else {
                    callback.onLoadFailed(IllegalStateException("No frame in ${request.file} for ${request.identifier}"))
                }
            } catch (e: Exception) {
                // Any exception, such as one from a missing or unreadable file, goes to the
                // callback instead of propagating to Glide.
                callback.onLoadFailed(e)
            } finally {
                // Runs in finally, so the retriever is released after success, after a null frame
                // and after an exception alike.
                retriever.release()
            }
        }

        /**
         * There is nothing to clean up or cancel, because loadData does all its work synchronously
         * and releases the retriever before it returns.
         */
        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

        /**
         * LOCAL tells Glide that the data comes from the device, not from a remote source.
         */
        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class Factory : ModelLoaderFactory<Request, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Request, Bitmap> = MediaMetadataRetrieverLoader()

        override fun teardown() {}
    }
}

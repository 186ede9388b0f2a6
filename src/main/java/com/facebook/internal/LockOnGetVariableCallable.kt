/*
 * Runs one of several unrelated blocking jobs, chosen by classId, with its two inputs passed
 * untyped in first and second and cast inside the chosen branch. The jobs are: running a callable
 * and releasing a latch, starting the messaging event service, saving remote config settings and
 * cached config JSON, executing an upload request, building deeplink results, cutting a head image
 * through a chain of Glide transformations, and rendering a share thumbnail to a cache file. Each
 * branch reads and writes only the objects handed to it, taking a lock where the branch shows one.
 * Several branches block on disk, the network or Glide's get(), so call() holds its thread until
 * the job finishes.
 */
package com.facebook.internal

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences.Editor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import androidx.compose.material3.`ModalBottomSheetKt$$ExternalSyntheticLambda10`
import androidx.room.util.DBUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.google.android.gms.auth.api.zbc
import com.google.firebase.messaging.ByteStreams
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.jalsanor.android.messages.R
import com.jalsanor.android.messages.api.model.errors.S3UploadException
import com.jalsanor.android.messages.api.model.messages.ContentItem
import com.jalsanor.android.messages.api.model.upload.FileUploadResult
import com.jalsanor.android.messages.data.db.entities.EventEntity
import com.jalsanor.android.messages.data.domain.Event
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toEvent
import com.jalsanor.android.messages.deeplinking.Deeplink
import com.jalsanor.android.messages.deeplinking.DeeplinkHandler
import com.jalsanor.android.messages.features.head.creation.headcut.position.CutHeadHelper
import com.jalsanor.android.messages.features.head.creation.headcut.position.CutHeadRequest
import com.jalsanor.android.messages.features.head.creation.headcut.position.HeadCutTransformation
import com.jalsanor.android.messages.features.head.creation.headcut.position.MAX_TEXTURE_SIZE
import com.jalsanor.android.messages.features.search.Searchable
import com.jalsanor.android.messages.utilities.FileUtils
import com.jalsanor.android.messages.utilities.glide.transforms.CropTransformation
import com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationHighDpi
import com.jalsanor.android.messages.utilities.glide.transforms.HeadshapeTransformationLowDpi
import com.jalsanor.android.messages.utilities.glide.transforms.MatrixTransformation
import com.jalsanor.android.messages.utilities.glide.transforms.ScaleTransformation
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import okhttp3.Dispatcher
import okhttp3.internal.connection.RealCall
import timber.log.Timber

/**
 * Holds the job selector and its two arguments. The required types of first and second differ per
 * classId and are fixed only by the casts in call(), so a mismatched pair is not caught at
 * construction and fails at call time with a ClassCastException.
 */
class LockOnGetVariableCallable(
    val classId: Int,
    val first: Any?,
    val second: Any?,
) : Callable<Any?> {
    /**
     * Dispatches on classId and returns that branch's value: null for 0, 2 and 3, an Int status
     * for 1, and the built object, bitmap or file for the others. Any classId other than 0 to 7
     * falls through to the thumbnail branch. Exceptions thrown inside a branch propagate to the
     * caller, or to the Future that wraps this callable.
     */
    @Throws(S3UploadException::class, IOException::class, InterruptedException::class, ExecutionException::class)
    override fun call(): Any? {
        return when (classId) {
            0 -> {
                first as zbc
                val second = second as Callable<*>
                // The latch may be null, in which case no waiting thread is signalled.
                val countDownLatch = first.zbb as CountDownLatch?
                try {
                    // Stores the wrapped callable's result in first.zba. The countDown in finally
                    // runs even when call() throws, so a thread waiting on the latch is released
                    // instead of blocking forever, while the exception still escapes.
                    first.zba = second.call()
                } finally {
                    countDownLatch?.countDown()
                }
                return null
            }

            1 -> {
                val context = first as Context
                val intent = second as Intent
                // The shared dispatcher instance carries this branch's state: its readyAsyncCalls
                // deque receives the incoming intent, and its executorServiceOrNull field caches
                // the resolved service class name across calls.
                val dispatcher = Dispatcher.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (dispatcher.readyAsyncCalls as ArrayDeque<Any?>).offer(intent)
                val intent2 = Intent("com.google.firebase.MESSAGING_EVENT").apply {
                    setPackage(context.packageName)
                }
                var className: String? = null
                // Resolution runs under the dispatcher lock, so concurrent calls resolve the
                // service at most once. After a successful resolve, later calls take the else
                // branch and reuse the cached name. After a failed resolve the field stays null,
                // so the next call tries again.
                synchronized(dispatcher) {
                    if (dispatcher.executorServiceOrNull == null) {
                        val maybeResolve = context.packageManager.resolveService(intent2, 0)
                        val serviceInfo = maybeResolve?.serviceInfo
                        if (serviceInfo != null) {
                            if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                                // A name that starts with a dot is relative to the package: for
                                // package com.example and service name .Svc, the cached value
                                // becomes com.example.Svc.
                                dispatcher.executorServiceOrNull = if (serviceInfo.name.startsWith(".")) {
                                    context.packageName + serviceInfo.name
                                } else {
                                    serviceInfo.name
                                }
                                className = dispatcher.executorServiceOrNull as String?
                            } else {
                                Log.e(
                                    "FirebaseMessaging",
                                    "Error resolving target intent service, skipping classname enforcement. Resolved service was: ${serviceInfo.packageName}/${serviceInfo.name}",
                                )
                            }
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement",
                            )
                        }
                    } else {
                        className = dispatcher.executorServiceOrNull as String?
                    }
                }
                // Without a class name the intent is bound only to the package, so any matching
                // service in it may receive the event.
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $className")
                    }
                    intent2.setClassName(context.packageName, className!!)
                }
                try {
                    // A wakeful start is used only when the app holds the wake lock permission;
                    // otherwise a plain startService is used and the delay warning is logged.
                    val componentName: ComponentName? = if (dispatcher.hasWakeLockPermission(context)) {
                        ByteStreams.startWakefulService(context, intent2)
                    } else {
                        val startedService = context.startService(intent2)
                        Log.d("FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed")
                        startedService
                    }
                    // Status codes returned: -1 when a service was started, 404 when no component
                    // matched, 401 on a SecurityException, and 402 when the start throws
                    // IllegalStateException.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging",
                        "Error while delivering the message to the serviceIntent",
                        e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }

            2 -> {
                val remoteConfig = first as FirebaseRemoteConfig
                val configSettings = second as FirebaseRemoteConfigSettings
                val frcSharedPrefs = remoteConfig.frcSharedPrefs
                // Both values go through one editor under frcInfoLock, so code that reads these
                // preferences under the same lock never sees one value updated without the other.
                // commit() writes synchronously before the lock is released.
                synchronized(frcSharedPrefs.frcInfoLock) {
                    val editor: Editor = frcSharedPrefs.frcSharedPrefs.edit()
                    val minimumFetchInterval = configSettings.minimumFetchInterval
                    editor.putLong("fetch_timeout_in_seconds", configSettings.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval)
                        .commit()
                }
                null
            }

            3 -> {
                val client = first as ConfigCacheClient
                val configContainer = second as ConfigContainer
                val fileName = client.storageClient
                // Synchronizing on the storage client serializes writers of the same file.
                // MODE_PRIVATE without the append flag replaces the previous contents with the
                // full JSON, encoded as UTF-8.
                synchronized(fileName) {
                    val outputStream =
                        fileName.context.openFileOutput(fileName.fileName, Context.MODE_PRIVATE)
                    try {
                        outputStream.write(configContainer.containerJson.toString().toByteArray(charset("UTF-8")))
                    } finally {
                        // Closing in finally releases the file handle even when write throws.
                        outputStream.close()
                    }
                }
                null
            }

            4 -> {
                val uploadCall = first as RealCall
                val responseData = second as Map<String, Any>
                // Runs the call synchronously through the Firebase Performance wrapper, which
                // records network metrics around the execution.
                val response = FirebasePerfOkHttpClient.execute(uploadCall)
                response.use {
                    // Only status 201 counts as success, so a 200 or 204 still throws even though
                    // isSuccessful is true. The use block closes the response on both paths.
                    if (response.isSuccessful && response.code == 201) {
                        // The result key is taken from the responseData argument, not from the
                        // response body; a missing or non-string key fails the cast.
                        FileUploadResult(responseData["key"] as String)
                    } else {
                        throw S3UploadException("Failed to upload to s3")
                    }
                }
            }

            5 -> {
                val deeplinkHandler = first as DeeplinkHandler
                val deeplink = second as Deeplink.ContentDeeplink
                // Setting discovery to deep_link on the shared analytics helper is a side effect
                // that happens before the request is built.
                deeplinkHandler.analyticsHelper.discovery = "deep_link"
                Timber.tag(DeeplinkHandler.TAG).d("Content deeplink $deeplink")
                // A null or empty type gives a null container and a null endpoint. Type sy_video
                // takes the link's own container with the CARDS endpoint, and every other type
                // takes template with MESSAGES.
                val container = deeplink.type.takeIf { it != null && it.isNotEmpty() }?.run {
                    if (deeplink.type == "sy_video") deeplink.container else "template"
                }
                val endpoint =
                    deeplink.type.takeIf { it != null && it.isNotEmpty() }?.run {
                        if (deeplink.type == "sy_video") ContentItem.Endpoint.CARDS else ContentItem.Endpoint.MESSAGES
                    }
                // A "sy_gif" short name gets a "gif_" prefix, so "dance" becomes "gif_dance". For
                // any type a null short name becomes an empty string.
                DeeplinkHandler.RetrieveContentItemRequest(
                    if (deeplink.type == "sy_gif") {
                        deeplink.shortName?.let { "gif_$it" } ?: ""
                    } else {
                        deeplink.shortName ?: ""
                    },
                    container,
                    endpoint,
                )
            }

            6 -> {
                val deeplink = first as Deeplink.SearchDeeplink
                val deeplinkHandler = second as DeeplinkHandler
                Timber.tag(DeeplinkHandler.TAG).d("Search deeplink $deeplink")
                // Any non-null eventId sends the alert read event, whether or not the event is
                // later found in the database.
                if (deeplink.eventId != null) {
                    deeplinkHandler.analyticsHelper.sendEvent(
                        "Alerts",
                        "Action - Birthday Alert",
                        "Read (Push)",
                    )
                }
                deeplinkHandler.analyticsHelper.discovery = "deep_link"
                val search = Searchable.Search(
                    deeplink.query,
                    null,
                    Searchable.SearchSource.DEEPLINK,
                )
                // When the stored event exists, it is marked as interacted with, and the search
                // source is switched before the search is saved, so the saved search carries
                // DEEPLINK_VIA_BIRTHDAY_ALERT. An unknown id leaves the source as DEEPLINK and
                // writes nothing to the database.
                deeplink.eventId?.toLong()?.let { eventId ->
                    val eventDao = deeplinkHandler.eventsRepository.eventDao
                    // Reads the stored event for this id from the database
                    val entity = DBUtil.performBlocking(
                        eventDao.__db,
                        true,
                        false,
                        `ModalBottomSheetKt$$ExternalSyntheticLambda10`(eventDao, eventId, 1),
                    ) as EventEntity?
                    val event = entity?.toEvent()
                    if (event != null) {
                        Timber.tag(DeeplinkHandler.TAG).d("event found")
                        event.status = Event.Status.INTERACTED_WITH_NOTIFICATION
                        search.source = Searchable.SearchSource.DEEPLINK_VIA_BIRTHDAY_ALERT
                        deeplinkHandler.eventsRepository.eventDao.update(event.toEntity())
                    }
                }
                // The same Search object is both saved as searchOnStart and returned, so later
                // changes to one are visible through the other.
                deeplinkHandler.applicationPreferences.searchOnStart = search
                search
            }

            7 -> {
                val cutHeadHelper = first as CutHeadHelper
                val positionImageData = second as CutHeadRequest
                Timber.tag(CutHeadHelper.TAG).d("Requesting head cut")
                val context = cutHeadHelper.context
                val shouldCropImage = cutHeadHelper.shouldCropImage
                val shouldMirror = cutHeadHelper.shouldMirror
                val headImageViewRect = positionImageData.headImageViewRect
                val headAdjustmentScale = positionImageData.headAdjustmentScale
                val maskImageMatrix = positionImageData.maskImageMatrix
                val maskImageViewRect = positionImageData.maskImageViewRect
                val maxTextureSize = MAX_TEXTURE_SIZE
                // A mask adjustment scale above 1 selects the low-DPI path. A scale of 1 or less,
                // including exactly 1, selects high-DPI, which also maps through the mask matrix
                // below.
                val headCutTransformation = if (positionImageData.maskAdjustmentScale > 1f) {
                    HeadCutTransformation.LowDpi(
                        context,
                        shouldCropImage,
                        shouldMirror,
                        headImageViewRect,
                        headAdjustmentScale,
                        maskImageMatrix,
                        maskImageViewRect,
                        maxTextureSize,
                    )
                } else {
                    HeadCutTransformation.HighDpi(
                        context,
                        shouldCropImage,
                        shouldMirror,
                        headImageViewRect,
                        headAdjustmentScale,
                        maskImageMatrix,
                        maskImageViewRect,
                        maxTextureSize,
                    )
                }
                val headImageMatrix = positionImageData.headImageMatrix
                val mask = positionImageData.mask
                val maskAdjustmentScale = positionImageData.maskAdjustmentScale
                val headImageSize = headCutTransformation.headImageSize
                // Holds the mask drawable decoded to a bitmap; it is handed to the headshape
                // transformation further down.
                val maskScaleMatrix = BitmapFactory.decodeResource(headCutTransformation.context.resources, mask.maskResId)
                // Undoes the head adjustment by post-scaling with the reciprocal about the origin.
                // For example, a headAdjustmentScale of 2 applies a 0.5 scale after the user's
                // positioning transform. The high-DPI case then appends the mask matrix.
                val inverseTransformation = kotlin.run {
                    when (headCutTransformation) {
                        is HeadCutTransformation.LowDpi -> {
                            // Copying the matrix first leaves the request's headImageMatrix
                            // unchanged.
                            Matrix(headImageMatrix).apply {
                                val invertedHeadScaleFactor = 1f / headCutTransformation.headAdjustmentScale
                                postScale(invertedHeadScaleFactor, invertedHeadScaleFactor, 0f, 0f)
                            }
                        }

                        is HeadCutTransformation.HighDpi -> {
                            Matrix(headImageMatrix).apply {
                                val invertedHeadScaleFactor = 1f / headCutTransformation.headAdjustmentScale
                                postScale(invertedHeadScaleFactor, invertedHeadScaleFactor, 0f, 0f)
                                postConcat(headCutTransformation.maskMatrix)
                            }
                        }
                    }
                }
                // With cropping, the image is cut to the head image size and may be mirrored;
                // otherwise ScaleTransformation receives the same size together with
                // maxTextureSize.
                val headBitmapTransformation = if (headCutTransformation.shouldCropImage) {
                    CropTransformation(
                        headImageSize.width(),
                        headImageSize.height(),
                        headCutTransformation.shouldMirror,
                    )
                } else {
                    ScaleTransformation(
                        headImageSize.width(),
                        headImageSize.height(),
                        headCutTransformation.maxTextureSize,
                    )
                }
                val matrixTransformation = MatrixTransformation(inverseTransformation)

                // Both variants offset the mask by the negated, scaled origin of the mask view
                // rect: a maskAdjustmentScale of 1.5 with left 20 and top 10 gives offsets -30 and
                // -15 after truncation to Int. High DPI passes the head scale as the last
                // argument, low DPI the mask scale.
                val maskBitmapTransformation = kotlin.run {
                    when (headCutTransformation) {
                        is HeadCutTransformation.HighDpi ->
                            HeadshapeTransformationHighDpi(
                                "mask_id:${mask.name}",
                                maskScaleMatrix,
                                mask.maskRect,
                                (-maskAdjustmentScale * headCutTransformation.maskImageViewRect.left).toInt(),
                                (-maskAdjustmentScale * headCutTransformation.maskImageViewRect.top).toInt(),
                                headCutTransformation.headAdjustmentScale,
                            )

                        is HeadCutTransformation.LowDpi ->
                            HeadshapeTransformationLowDpi(
                                "mask_id:${mask.name}",
                                maskScaleMatrix,
                                mask.maskRect,
                                (-maskAdjustmentScale * headCutTransformation.maskImageViewRect.left).toInt(),
                                (-maskAdjustmentScale * headCutTransformation.maskImageViewRect.top).toInt(),
                                maskAdjustmentScale,
                            )
                    }
                }

                // Order matters because Glide applies these in sequence: the image is sized first,
                // then moved by the inverse matrix, then cut by the mask.
                val transformations = listOf<BitmapTransformation>(
                    headBitmapTransformation,
                    matrixTransformation,
                    maskBitmapTransformation,
                )

                // Disk caching is off, so each cut decodes the source image afresh, and
                // SIZE_ORIGINAL leaves all sizing to the transformations. get() blocks until the
                // bitmap is ready and reports load failures as an ExecutionException.
                Glide.with(cutHeadHelper.context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(cutHeadHelper.positionImageUri)
                    .transform(
                        *transformations.toTypedArray(),
                    )
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
                    .also {
                        Timber.tag(CutHeadHelper.TAG).d("Head cut complete")
                    }
            }

            else -> {
                val application = first as Application
                val bitmap = second as Bitmap
                val thumbnailWidth = 460
                val thumbnailHeight = 240
                // Height of the dark strip at the bottom that holds the logo
                val padding = 55
                // Center-crops the source to 460 by 240. When Glide returns the input instance
                // itself, it is copied to a mutable ARGB_8888 bitmap, so drawing leaves the
                // caller's bitmap untouched and does not fail on an immutable one.
                val bitmapOverlay = Glide.with(application)
                    .asBitmap()
                    .load(bitmap)
                    .transform(CenterCrop())
                    .submit(thumbnailWidth, thumbnailHeight)
                    .get()
                    .let { if (it === bitmap) it.copy(Bitmap.Config.ARGB_8888, true) else it }
                val canvas = Canvas(bitmapOverlay)
                val paint = Paint()
                // Alpha 0x99 is 153 out of 255, which gives a translucent black.
                paint.color = Color.argb(0x99, 0, 0, 0)
                // The strip covers the bottom padding rows; for a thumbnail 240 pixels high it
                // runs from y 185 to 240.
                canvas.drawRect(
                    0f,
                    (bitmapOverlay.height - padding).toFloat(),
                    (bitmapOverlay.width).toFloat(),
                    (bitmapOverlay.height).toFloat(),
                    paint,
                )
                var tempBitmap = BitmapFactory.decodeResource(
                    application.resources,
                    R.drawable.img_share_thumb_jalsanor_logo,
                )
                // Centers the logo in the strip. With integer division, padding / 2 is 27, so at
                // height 240 the logo's top is 212 minus half the logo height.
                canvas.drawBitmap(
                    tempBitmap,
                    (bitmapOverlay.width / 2 - tempBitmap.width / 2).toFloat(),
                    (bitmapOverlay.height - padding + padding / 2 - tempBitmap.height / 2).toFloat(),
                    null,
                )
                // Each decoded resource is recycled right after it is drawn, because the canvas
                // has already copied its pixels into the overlay.
                tempBitmap.recycle()
                tempBitmap =
                    BitmapFactory.decodeResource(application.resources, R.drawable.img_share_thumb_play)
                // The play icon is centered horizontally and raised 15 pixels above the vertical
                // center: at height 240 its top is 120 minus half its height minus 15.
                canvas.drawBitmap(
                    tempBitmap,
                    (bitmapOverlay.width / 2 - tempBitmap.width / 2).toFloat(),
                    (bitmapOverlay.height / 2 - tempBitmap.height / 2 - 15).toFloat(),
                    null,
                )
                tempBitmap.recycle()
                // The overlay is compressed to JPEG at quality 100, and the bytes are saved in the
                // cache directory under the make_card_share_thumb name; the saved file is the
                // branch result.
                val file = FileUtils.saveBytesToFile(
                    "make_card_share_thumb",
                    application.cacheDir,
                    ByteArrayOutputStream()
                        .use {
                            bitmapOverlay.compress(Bitmap.CompressFormat.JPEG, 100, it)
                            it.toByteArray()
                        },
                    2,
                )
                // The overlay is recycled only after its bytes have been compressed, because a
                // recycled bitmap can no longer be read.
                bitmapOverlay.recycle()
                file
            }
        }
    }
}

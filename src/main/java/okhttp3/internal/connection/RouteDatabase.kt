/*
 * Wraps one dependency per instance and exposes it through unrelated adapters: a Retrofit call
 * adapter, a content type matcher, a Completable observer that forwards to another observer, a
 * protobuf type list, a class loader lookup and push notification display checks. Each constructor
 * stores a differently typed value in the single shared field, and each method casts that field
 * back to the type it needs. The push checks read stored campaigns from the local CAMPAIGNLIST
 * table through the repository for the stored SDK instance, and log each outcome.
 */
package okhttp3.internal.connection

import android.content.Context
import android.database.Cursor
import android.os.Bundle

import com.android.billingclient.api.zzcw
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqd
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzqe
import com.google.mlkit.common.sdkinternal.MLTask
import com.moengage.core.internal.debugger.IntegrationValidatorKt
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.inapp.internal.LongValueLogMessage
import com.moengage.platform.internal.logger.Logger
import com.moengage.pushbase.`MoEPushHelper$$ExternalSyntheticLambda0`
import com.moengage.pushbase.internal.`ConditionValidator$$ExternalSyntheticLambda1`
import com.moengage.pushbase.internal.`ConditionValidator$$ExternalSyntheticLambda2`
import com.moengage.pushbase.internal.`ConditionValidator$$ExternalSyntheticLambda3`
import com.moengage.pushbase.internal.`ConditionValidator$$ExternalSyntheticLambda6`
import com.moengage.pushbase.internal.PushBaseInstanceProvider
import com.moengage.pushbase.internal.repository.local.`LocalRepositoryImpl$$ExternalSyntheticLambda0`
import com.moengage.pushbase.internal.richnotification.RichNotificationManager
import com.moengage.pushbase.model.CampaignAttributes
import com.moengage.pushbase.model.NotificationPayload

import de.greenrobot.event.PendingPostQueue

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableError

import java.lang.reflect.Type

import kotlin.collections.`ArraysKt___ArraysKt$$ExternalSyntheticLambda0`
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMetadataVersion
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.serialization.json.JsonArrayBuilder

import okhttp3.ConnectionPool

import retrofit2.CallAdapter
import retrofit2.CompletableFutureCallAdapterFactory.CallCancelCompletableFuture
import retrofit2.OkHttpCall

/**
 * Shared holder behind several small adapters; each use keeps its single dependency in
 * [_failedRoutes] (a content type, class loader, type list, SDK instance, observer or response type).
 */
class RouteDatabase : ContentTypeMatcher, CompletableObserver, CallAdapter {
  /**
   * Holds whatever the chosen constructor stored. Methods cast it without checking, so calling a
   * method on an instance built for another purpose fails with ClassCastException.
   */
  @JvmField val _failedRoutes: Any?

  constructor(value: Any?) {
    _failedRoutes = value
  }

  /**
   * Returns the future at once; it is completed later by the callback that enqueue receives, which
   * is built around that same future.
   */
  override fun adapt(call: OkHttpCall): Any {
    val future = CallCancelCompletableFuture(call)
    call.enqueue(JsonArrayBuilder(future))
    return future
  }

  /**
   * Reports a match only when the given content type matches the stored one; the field must hold a
   * ContentType.
   */
  override fun contains(contentType: ContentType): Boolean =
    contentType.match(_failedRoutes as ContentType)

  /**
   * The class name is built from the ClassId. Package a.b with relative name Outer.Inner gives
   * a.b.Outer$Inner, and a root package gives Outer$Inner. A null from loading or creation yields
   * null instead of a pool.
   */
  fun findKotlinClassOrContent(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): ConnectionPool? {
    val relativeName = classId.relativeClassName.fqName.fqName.replace('.', '$')
    val packageFqName = classId.packageFqName
    val className = if (!packageFqName.fqName.isRoot()) "$packageFqName.$relativeName" else relativeName
    // The class is looked up through the class loader stored by the ClassLoader constructor.
    val klass = zzqd.tryLoadClass(_failedRoutes as ClassLoader, className) ?: return null
    val kotlinClass = zzqe.create(klass) ?: return null
    return ConnectionPool(kotlinClass)
  }

  /**
   * Valid only after the TypeTable constructor; an index outside the list throws
   * IndexOutOfBoundsException.
   */
  fun get(index: Int): ProtoBuf.Type = (_failedRoutes as List<*>)[index] as ProtoBuf.Type

  fun hasMinimumDisplayCriteriaMet(payload: NotificationPayload): Boolean {
    val instance = _failedRoutes as SdkInstance
    Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
      `ConditionValidator$$ExternalSyntheticLambda2`(this, payload, 0), 7)
    // A blank campaign id, title or message skips the icon check and returns false after logging.
    val campaignId = payload.taskQueue as String
    val text = payload.text
    if (!campaignId.isBlank() && !(text.boundary as String).isBlank() && !(text.type as String).isBlank()) {
      val initConfig = instance.initConfig
      IntegrationValidatorKt.validate(
        CoroutinesInternalError("Small icon is required for displaying push notification", 0),
        `ArraysKt___ArraysKt$$ExternalSyntheticLambda0`(initConfig, 8))
      // A small icon of -1 means none is configured, so the payload fails even when all its text
      // is present.
      if (initConfig.push.meta.smallIcon != -1) {
        Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
          `ConditionValidator$$ExternalSyntheticLambda2`(this, payload, 2), 7)
        return true
      }
      Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
        `ConditionValidator$$ExternalSyntheticLambda3`(this, 1), 7)
      return false
    }
    Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
      `ConditionValidator$$ExternalSyntheticLambda3`(this, 0), 7)
    return false
  }

  /**
   * Returns true only when re-notify is off and a row with this campaign id already exists.
   */
  fun isCampaignAlreadyShown(context: Context, payload: MLTask): Boolean {
    val instance = _failedRoutes as SdkInstance
    Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
      `ConditionValidator$$ExternalSyntheticLambda6`(this, payload, 0), 7)
    val repositoryForInstance = PushBaseInstanceProvider.getRepositoryForInstance(context, instance)
    val extras = payload.zzb as Bundle
    // With moe_re_notify set to true the lookup is skipped, and the campaign counts as not shown.
    if (!extras.getBoolean("moe_re_notify", false)) {
      val campaignId = payload.taskQueue as String
      val localRepository = repositoryForInstance.localRepository
      var exists = false
      var cursor: Cursor? = null
      try {
        // A blank campaign id runs no query, so exists stays false.
        if (!campaignId.isBlank()) {
          cursor = (localRepository.mRootNode as DataAccessor).dbAdapter.query("CAMPAIGNLIST",
            zzcw(arrayOf("campaign_id"),
              PendingPostQueue(22, "campaign_id =? ", arrayOf(campaignId)), null, 0, 60))
          if (cursor != null && cursor.moveToFirst()) {
            exists = true
          }
        }
      } catch (e: Throwable) {
        // A query failure is logged at level 1 and treated as not shown.
        Logger.`print_EnFJDm0$default`((localRepository.mEmojiCharArray as SdkInstance).logger, 1, e, null,
          `LocalRepositoryImpl$$ExternalSyntheticLambda0`(localRepository, 1), 4)
      } finally {
        // The cursor is closed on every path, including after an exception.
        cursor?.close()
      }
      if (exists) {
        Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
          `ConditionValidator$$ExternalSyntheticLambda6`(this, payload, 1), 7)
        return true
      }
    }
    Logger.`print_EnFJDm0$default`(instance.logger, 0, null, null,
      `ConditionValidator$$ExternalSyntheticLambda6`(this, payload, 2), 7)
    return false
  }

  /**
   * Returns false only when a stored campaign with the same notification id was sent later than
   * this payload. A missing or blank id returns true.
   */
  fun isLatestNotificationWithNotificationId(context: Context, payload: NotificationPayload): Boolean {
    val addOnFeatures = payload.addOnFeatures
    val notificationId = addOnFeatures.notificationId
    if (notificationId != null && !notificationId.isBlank()) {
      val repositoryForInstance = PushBaseInstanceProvider.getRepositoryForInstance(context,
        _failedRoutes as SdkInstance)
      val localRepository = repositoryForInstance.localRepository
      val sdkInstance = localRepository.mEmojiCharArray as SdkInstance
      // Sent time of the newest stored campaign with this notification id, or -1 if none.
      var latestSentTime = -1L
      var cursor: Cursor? = null
      try {
        if (!notificationId.isBlank()) {
          // Rows are sorted by sent_time DESC, so the first row holds the newest send time.
          cursor = (localRepository.mRootNode as DataAccessor).dbAdapter.query("CAMPAIGNLIST",
            zzcw(arrayOf("notification_id", "sent_time"),
              PendingPostQueue(22, "notification_id =?", arrayOf(notificationId)),
              "sent_time DESC", 0, 44))
          if (cursor != null && cursor.moveToFirst()) {
            val sentTime = cursor.getLong(cursor.getColumnIndexOrThrow("sent_time"))
            Logger.`print_EnFJDm0$default`(sdkInstance.logger, 0, null, null,
              LongValueLogMessage(localRepository, sentTime, 4), 7)
            latestSentTime = sentTime
          }
        }
      } catch (e: Throwable) {
        // On a query error latestSentTime stays -1, so the payload is treated as the latest.
        Logger.`print_EnFJDm0$default`(sdkInstance.logger, 1, e, null,
          `LocalRepositoryImpl$$ExternalSyntheticLambda0`(localRepository, 9), 4)
      } finally {
        cursor?.close()
      }
      // If the stored time is 2000 and the payload's is 1500, the result is false. Equal times
      // give true.
      if (latestSentTime > (payload.zza_2 as CampaignAttributes).sentTime) {
        return false
      }
    }
    return true
  }

  /**
   * Returns nothing; its effects are only the log entry and the validation call, which uses the
   * rich notification message for this payload.
   */
  fun isTemplateSupported(context: Context, payload: NotificationPayload) {
    if (payload.addOnFeatures.isRichPush) {
      RichNotificationManager.getHandler()
    }
    Logger.`print_EnFJDm0$default`((_failedRoutes as SdkInstance).logger, 0, null, null,
      `MoEPushHelper$$ExternalSyntheticLambda0`(this, 29), 7)
    IntegrationValidatorKt.validate(
      CoroutinesInternalError("Rich Notification module is missing which is required to display the push template", 0),
      `ConditionValidator$$ExternalSyntheticLambda1`(payload, 0))
  }

  /**
   * Completion is passed straight to the wrapped observer.
   */
  override fun onComplete() {
    (_failedRoutes as CompletableObserver).onComplete()
  }

  /** Errors are swallowed and reported downstream as completion. */
  override fun onError(e: Throwable) {
    (_failedRoutes as CompletableObserver).onComplete()
  }

  /**
   * The subscription is handed on unchanged, so the wrapped observer can dispose it.
   */
  override fun onSubscribe(disposable: Disposable) {
    (_failedRoutes as CompletableObserver).onSubscribe(disposable)
  }

  /**
   * The field must hold the Type given at construction.
   */
  override fun responseType(): Type = _failedRoutes as Type

  /**
   * Builds the indexable type list used by get.
   */
  constructor(typeTable: ProtoBuf.TypeTable) {
    var types: List<*> = typeTable.type_
    // Only when bit 1 of bitField0_ is set is firstNullable_ read; otherwise the list is stored as
    // is.
    if ((typeTable.bitField0_ and 1) == 1) {
      val firstNullable = typeTable.firstNullable_
      // Every type from index firstNullable on is marked nullable.
      types = types.mapIndexed { index, item ->
        var type = item as ProtoBuf.Type
        if (index >= firstNullable) {
          // Each affected type is copied through a builder. Bit 2 is set alongside nullable_ so
          // the flag counts as present. Because buildPartial skips validation, isInitialized is
          // checked explicitly. With four types and firstNullable 2, indices 0 and 1 stay
          // unchanged and 2 and 3 are rebuilt.
          val builder = ProtoBuf.Type.newBuilder(type)
          builder.bitField0_ = builder.bitField0_ or 2
          builder.nullable_ = true
          type = builder.buildPartial()
          if (!type.isInitialized()) {
            throw UninitializedMessageException()
          }
        }
        type
      }
    }
    _failedRoutes = types
  }

  /**
   * A kind of 6 gives an unordered HashSet; any other value, for example 0, gives a LinkedHashSet
   * that keeps insertion order.
   */
  constructor(kind: Int) {
    _failedRoutes = when (kind) {
      6 -> HashSet<Any?>()
      else -> LinkedHashSet<Any?>()
    }
  }

  constructor(classLoader: ClassLoader) {
    _failedRoutes = classLoader
  }

  constructor(sdkInstance: SdkInstance) {
    _failedRoutes = sdkInstance
  }

  /**
   * Only the observer is kept, so the Completable callbacks are forwarded to it.
   */
  constructor(source: CompletableError, observer: CompletableObserver) {
    _failedRoutes = observer
  }
}

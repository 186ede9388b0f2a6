/*
 * Keeps two untyped slots, preferences and set, whose roles depend entirely on which constructor
 * built the instance, and each method casts them to the types it expects. The instance can act as
 * a RecyclerView layout-record store (SimpleArrayMap plus LongSparseArray), an in-app campaign
 * action handler (Activity plus SdkInstance), a billing event logger (zzkg metadata plus a zzdt
 * transport holder), a Glide head-image loader, a disk-cache safe-key generator, a Room preference
 * accessor, a transport-backend registry, a Ktor logger, a Retrofit converter or an Rx observer
 * delegate. The action handlers call back into onActionPerformed for nested actions, so one user
 * tap can run a tree of actions. Calling a method on an instance built for another role fails with
 * a ClassCastException or a null cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package jonathanfinerty.once

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.collection.DELETED
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.text.EmojiProcessor
import androidx.emoji2.text.EmojiProcessor.EmojiProcessCallback
import androidx.emoji2.text.TypefaceEmojiRasterizer
import androidx.emoji2.text.TypefaceEmojiSpan
import androidx.emoji2.text.UnprecomputeTextOnModificationSpannable
import androidx.navigation.NavOptions.Builder
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ViewInfoStore.InfoRecord
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.transition.TransitionValuesMaps
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.model.Preference

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.zzdd
import com.android.billingclient.api.zzdt
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator.PoolableDigestContainer
import com.bumptech.glide.util.Executors
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Util
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.R.string
import com.google.android.gms.common.api.GoogleApi.Settings
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.TelemetryLoggingOptions
import com.google.android.gms.common.internal.service.zao
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzbm
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzjj
import com.google.android.gms.internal.play_billing.zzjl
import com.google.android.gms.internal.play_billing.zzjp
import com.google.android.gms.internal.play_billing.zzju
import com.google.android.gms.internal.play_billing.zzjx
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzke
import com.google.android.gms.internal.play_billing.zzkg
import com.google.android.gms.internal.play_billing.zzko
import com.google.android.gms.internal.play_billing.zzkt
import com.google.android.gms.internal.play_billing.zzkw
import com.google.android.gms.internal.play_billing.zzld
import com.google.android.gms.internal.play_billing.zzlg
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
import com.google.firebase.messaging.Store
import com.google.mlkit.common.internal.zze
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.data.domain.Head
import com.jalsanor.android.messages.fbmessenger.R
import com.jalsanor.android.messages.utilities.glide.GhostHeadChanger
import com.jalsanor.android.messages.utilities.glide.HumanHeadChanger
import com.jalsanor.android.messages.utilities.glide.targets.GhostHeadTarget
import com.jalsanor.android.messages.utilities.glide.targets.HumanHeadTarget
import com.jalsanor.android.messages.utilities.glide.transforms.HeadWithoutJawTransformation
import com.jalsanor.android.messages.utilities.glide.transforms.JawTransformation
import com.jalsanor.android.render_library.utils.HeadBitmaps
import com.moe.pushlibrary.activities.MoEActivity
import com.moengage.core.DataCenter
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.initialisation.InitConfig
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.push.PushManager
import com.moengage.core.internal.rest.NetworkResponse
import com.moengage.core.internal.rest.Request
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.internal.toInAppConfigMeta
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.actions.CallAction
import com.moengage.inapp.internal.model.actions.Condition
import com.moengage.inapp.internal.model.actions.ConditionAction
import com.moengage.inapp.internal.model.actions.CopyAction
import com.moengage.inapp.internal.model.actions.NavigateToSettingsAction
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.actions.SetTextAction
import com.moengage.inapp.internal.model.actions.ShareAction
import com.moengage.inapp.internal.model.actions.SmsAction
import com.moengage.inapp.internal.model.actions.TrackAction
import com.moengage.inapp.internal.model.actions.UserInputAction
import com.moengage.inapp.model.InAppBaseData
import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.actions.RequestNotificationAction
import com.moengage.inapp.model.enums.ActionType
import com.moengage.trigger.evaluator.internal.evaluateCondition

import io.ktor.client.plugins.logging.Logger
import io.ktor.util.date.Month
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable.SourceObserver

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.text.MatcherMatchResult

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonImpl

import okhttp3.ResponseBody
import okhttp3.internal.readBomAsCharset

import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.helpers.NOPMDCAdapter

import retrofit2.Converter

import timber.log.Timber

/**
 * Implements several unrelated callback interfaces; only the overrides whose slot types match the
 * constructor used can run without a cast failure.
 */
class PersistedSet : EmojiProcessCallback<Any>, OnApplyWindowInsetsListener, zzdd, zzbm,
    OnCheckedStateChangeListener, Converter<Any, Any>, Logger, CompletableObserver {

    /**
     * First slot. Depending on the constructor it holds a Context, LruCache, AtomicInteger,
     * SimpleArrayMap, SharedPreferences, telemetry client, HumanHeadChanger, Resources, zzkg
     * metadata, Request, Activity, Rect, RoomDatabase, serializer or logger. handleEmoji, zze and
     * zzc(event, code, time) replace it after construction, so its value can change between calls.
     */
    @JvmField
    var preferences: Any? = null

    /**
     * Second slot, the partner of preferences. get() fills it lazily with the backend map when it
     * is null, so it also serves as a "not loaded yet" marker for that role.
     */
    @JvmField
    var set: Any? = null

    /**
     * Leaves both slots null; handleEmoji relies on a null preferences to build its spannable on
     * the first emoji.
     */
    constructor()

    /**
     * The Char argument only picks this overload. set starts null so the first get() call reads
     * and caches the backend map from the manifest.
     */
    constructor(context: Context, c: Char) {
        set = null
        preferences = context
    }

    /**
     * The type code picks a pair: 7 gives a 1000-entry LruCache plus a thread-safe pool of size
     * 10, as getSafeKey reads them; 19 gives two independent counters; any other code gives the
     * map and sparse array used by the layout-record methods.
     */
    constructor(type: Int) {
        when (type) {
            7 -> {
                preferences = LruCache<Key, String>(1000L)
                set = FactoryPools.threadSafe(10, NOPMDCAdapter(5))
            }

            19 -> {
                preferences = AtomicInteger()
                set = AtomicInteger()
            }

            else -> {
                // Keyed by ViewHolder and holding InfoRecord values, as addToPostLayout,
                // popFromLayoutStep and removeViewHolder expect.
                preferences = SimpleArrayMap<Any, Any>(0)
                // Holds ViewHolders by long key; removeViewHolder scans it by identity.
                set = LongSparseArray<Any>()
            }
        }
    }

    /**
     * Code 23 pairs the application with an InitConfig pinned to DATA_CENTER_1; any other code
     * loads a private SharedPreferences file and a copy of its stored string set.
     */
    constructor(preferences: JJApp, type: Int) {
        when (type) {
            23 -> {
                val center = DataCenter.DATA_CENTER_1
                this.preferences = preferences
                set = InitConfig().also { it.dataCenter = center }
            }

            else -> {
                // The file name is the concatenation of the two literals, so every instance built
                // this way shares one preferences file.
                val sharedPreferences = preferences.getSharedPreferences(
                    "PersistedSet" + "ToDoSet",
                    Context.MODE_PRIVATE
                )
                this.preferences = sharedPreferences
                // The set from getStringSet is copied into a new HashSet because Android does not
                // allow callers to modify the returned set; a missing key yields the empty
                // default, so set is never null here.
                this.set = HashSet<String>(
                    sharedPreferences.getStringSet(
                        "PersistedSetValues",
                        HashSet<String>()
                    )!!
                )
            }
        }
    }

    /**
     * Code 14 sets up the telemetry client used by zzc(methodKey, ...); code 22 sets up the human
     * and ghost head changers used by change(); any other code stores Resources for getString.
     */
    constructor(context: Context, type: Int) {
        when (type) {
            14 -> {
                // -1 means no failed telemetry write has been recorded yet; zzc treats it as
                // permission to write.
                set = AtomicLong(-1)
                this.preferences = zao(
                    context,
                    null,
                    zao.zae,
                    TelemetryLoggingOptions("mlkit:vision"),
                    Settings.DEFAULT_SETTINGS
                )
            }

            22 -> {
                preferences = HumanHeadChanger(context)
                set = GhostHeadChanger(context)
            }

            else -> {
                zzae.checkNotNull(context)
                val resources = context.resources
                preferences = resources
                // Stores the package name that owns a known resource id, so getString searches
                // string ids in that package and not the caller's.
                set = resources.getResourcePackageName(string.common_google_play_services_unknown_issue)
            }
        }
    }

    /**
     * Stores the arguments swapped: the first goes into set and the second into preferences. The
     * Boolean value is ignored; it only selects this overload.
     */
    constructor(preferences: Any?, set: Any?, reversed: Boolean) {
        this.preferences = set
        this.set = preferences
    }

    /**
     * Builds the billing logger pair: preferences keeps the metadata that most zz* methods attach
     * to each entry, and set keeps the transport holder they send to.
     */
    constructor(context: Context, preferences: zzkg) {
        val transportLogger = zzdt(0)
        // Any failure while starting TransportRuntime or getting the transport is caught, the
        // holder is flagged through zza = true, and construction still completes, so the logging
        // methods still run against the same holder.
        try {
            TransportRuntime.initialize(context)
            transportLogger.zzb = TransportRuntime
                .getInstance()
                .newFactory(CCTDestination.INSTANCE)
                .getTransport(
                    "PLAY_BILLING_LIBRARY",
                    Encoding("proto"),
                    Month.Companion(4))
        } catch (e: Throwable) {
            transportLogger.zza = true
        }
        this.set = transportLogger
        this.preferences = preferences
    }

    constructor(request: Request, set: NetworkResponse) {
        preferences = request
        this.set = set
    }

    constructor(context: Activity, sdkInstance: SdkInstance) {
        preferences = context
        set = sdkInstance
    }

    /**
     * Finds or creates the record for holder and marks it as having post-layout info. A pooled
     * InfoRecord is obtained and stored only when none exists; an existing record keeps its other
     * flags because FLAG_POST is OR-ed in. popFromLayoutStep(holder, FLAG_POST) later returns this
     * postInfo.
     */
    fun addToPostLayout(holder: ViewHolder, postInfo: Builder) {
        val preferences = this.preferences as SimpleArrayMap<Any, InfoRecord?>
        val infoRecord = preferences.getOrDefault(holder, null) ?: InfoRecord.obtain().also {
            preferences.put(holder, it)
        }
        infoRecord.postInfo = postInfo
        infoRecord.flags = infoRecord.flags or InfoRecord.FLAG_POST
    }

    /**
     * Opens the dialer for a CallAction. It needs preferences to be an Activity and set to be an
     * SdkInstance, as built by the (Activity, SdkInstance) constructor. Wrong action types and
     * invalid numbers are logged and ignored, never thrown.
     */
    fun callAction(action: Action?, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler callAction() : Call action performed."
        }
        if (action !is CallAction) {
            instance.logger.log {
                "DeliveryHandler onActionPerformed() : Not a valid call action for campaign: $campaignId"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler callAction() : Action type: ${action.actionType}"
        }
        val phoneNumber = action.phoneNumber
        // A number passes only if it is non-blank and every character is dialable; for example
        // "555-0100" is rejected because '-' is not dialable, while "+15550100" passes.
        if (phoneNumber.isBlank() || !isPhoneNumberValid(phoneNumber)) {
            instance.logger.log {
                "DeliveryHandler smsAction() : Invalid phone number, campaignId:" +
                        " $campaignId"
            }
            return
        }
        // Uses the Activity as the context, so the dialer is started from the campaign's screen.
        triggerCallIntent(preferences as Activity, phoneNumber)
    }

    /**
     * Reloads the bitmaps for one head slot. A non-null head goes through the human changer in
     * preferences and loads head.imageUrl; a null head goes through the ghost changer in set and
     * loads three bundled drawables. Every request uses DiskCacheStrategy.ALL and delivers on the
     * main-thread executor, so the targets update the changer's bitmaps on the UI thread.
     */
    fun change(head: Head?, index: Int) {
        val all = DiskCacheStrategy.ALL
        val main = Executors.MAIN_THREAD_EXECUTOR
        if (head != null) {
            val preferences = this.preferences as HumanHeadChanger
            val tag = HumanHeadChanger.TAG
            val forest = Timber.Forest
            // Logs only when at least one Timber tree is planted, which skips tagging when logging
            // is off.
            if (Timber.treeArray.isNotEmpty()) {
                forest.tag(tag)
                forest.d("change head")
            }
            // Resets the slot to fresh HeadBitmaps before any load starts, so results from the new
            // requests fill an empty entry; this happens even when the context is gone and nothing
            // is loaded.
            preferences.mHumanHeads.put(index, HeadBitmaps())
            // The changer keeps its context in a WeakReference; if it was collected, no request is
            // made.
            val context = (preferences.content as WeakReference<Context>).get()
            if (context != null) {
                // A head without jaw SVG data gets one untransformed load; otherwise three loads
                // of the same URL are made, one plain, one with JawTransformation and one with
                // HeadWithoutJawTransformation.
                if (head.jaw.svg.isEmpty()) {
                    // The third argument differs per target and pairs each target with the image
                    // variant it receives; here 3 is used only for the single-load case.
                    val headTarget = HumanHeadTarget(index, preferences, 3)
                    Glide.getRetriever(context).get(context).asBitmap().load(
                        head.imageUrl
                    ).diskCacheStrategy(all).apply {
                        into(headTarget, null, this, main)
                    }
                    return
                } else {
                    // Target 0 takes the plain image, 2 the jaw-only result and 1 the image
                    // without the jaw, matching the transformations applied below.
                    val target = HumanHeadTarget(index, preferences, 0)
                    val jawTarget = HumanHeadTarget(index, preferences, 2)
                    val withoutJawTarget = HumanHeadTarget(index, preferences, 1)
                    Glide.getRetriever(context).get(context).asBitmap().load(
                        head.imageUrl
                    ).diskCacheStrategy(all).apply {
                        into(target, null, this, main)
                    }
                    (Glide.getRetriever(context).get(context).asBitmap().load(
                        head.imageUrl
                    ).diskCacheStrategy(all) as RequestBuilder<Bitmap>).transform(
                        JawTransformation(head)
                    ).apply {
                        into(jawTarget, null, this, main)
                    }
                    (Glide.getRetriever(context).get(context).asBitmap().load(
                        head.imageUrl
                    ).diskCacheStrategy(all) as RequestBuilder<Bitmap>).transform(
                        HeadWithoutJawTransformation(head)
                    ).apply {
                        into(withoutJawTarget, null, this, main)
                    }
                    return
                }
            }
            return
        }
        // Ghost path: the same three target kinds as the human path, but each loads its own
        // pre-split drawable, so no transformation is applied.
        val set = this.set as GhostHeadChanger
        val ghostTag = GhostHeadChanger.TAG
        val ghostForest = Timber.Forest
        if (Timber.treeArray.isNotEmpty()) {
            ghostForest.tag(ghostTag)
            ghostForest.d("change ghost head")
        }
        set.mGhostHeads.put(index, HeadBitmaps())
        val ghostTarget = GhostHeadTarget(index, set, 0)
        val ghostJawTarget = GhostHeadTarget(index, set, 2)
        val ghostWithoutJawTarget = GhostHeadTarget(index, set, 1)
        // Unlike the human path, the slot is reset and the targets are created before the context
        // check, and a collected context simply ends the call.
        val ghostContext = (set.content as WeakReference<Context>).get() ?: return
        Glide.getRetriever(ghostContext).get(ghostContext).asBitmap().load(
            R.drawable.img_ghost_head
        ).diskCacheStrategy(all).apply {
            into(ghostTarget, null, this, main)
        }
        Glide.getRetriever(ghostContext).get(ghostContext).asBitmap().load(
            R.drawable.img_ghost_head_jaw
        ).diskCacheStrategy(all).apply {
            into(ghostJawTarget, null, this, main)
        }
        Glide.getRetriever(ghostContext).get(ghostContext).asBitmap()
            .load(R.drawable.img_ghost_head_without_jaw).diskCacheStrategy(
                all
            ).apply {
                into(ghostWithoutJawTarget, null, this, main)
            }
    }

    /**
     * Reads the rating from the rating bar tied to the action and runs the nested actions of every
     * condition that the rating satisfies. Conditions are checked in list order and more than one
     * can match, in which case each matching condition's actions run. Any exception, including
     * from nested actions, is logged at level 1 and not rethrown.
     */
    fun conditionAction(view: View, action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        try {
            instance.logger.log {
                "DeliveryHandler conditionAction() : Condition action performed"
            }
            if (action !is ConditionAction) {
                instance.logger.log(1) {
                    "DeliveryHandler onActionPerformed() : Not a valid condition action:" +
                            " $action"
                }
                return
            }
            instance.logger.log {
                "DeliveryHandler conditionAction() : Action type: ${action.actionType}"
            }
            // Widget views carry their widget id shifted by 30000.
            val ratingView = view.findViewById<View>(action.widgetId + 30000)
            if (ratingView == null) {
                instance.logger.log(1) {
                    "DeliveryHandler conditionAction() : could not find view"
                }
                return
            }
            if (ratingView !is RatingBar) {
                instance.logger.log(1) {
                    "DeliveryHandler conditionAction() : can not get user input type"
                }
                return
            }
            // For example a rating of 4.0 gives the attributes {"rating": 4.0}, against which each
            // condition's filter is evaluated.
            val rating = ratingView.rating
            val ratingAttributes = JSONObject()
            ratingAttributes.put("rating", rating.toDouble())
            for (condition in action.conditions as List<Condition>) {
                val conditionAttribute = condition.conditionAttribute
                // Each condition's attribute is wrapped alone in an "and" filter,
                // {"filter_operator": "and", "filters": [attribute]}, because evaluateCondition
                // takes a filter object, not a bare attribute.
                val filterObject = JSONObject()
                filterObject.put("filter_operator", "and")
                val filters = JSONArray()
                filters.put(conditionAttribute)
                filterObject.put("filters", filters)
                if (evaluateCondition(instance, filterObject, ratingAttributes)) {
                    for (conditionAction in condition.actions as List<Action>) {
                        // Nested actions go back through onActionPerformed, so a condition can
                        // trigger any other action type, including another condition.
                        onActionPerformed(view, conditionAction, payload)
                    }
                }
            }
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                "DeliveryHandler conditionAction() : "
            }
        }
    }

    /**
     * Retrofit converter: turns a ResponseBody into an object by reading the whole body as text
     * and decoding it with the JSON instance held by the Store in set and the serializer in
     * preferences.
     */
    override fun convert(value: Any): Any {
        val body = value as ResponseBody
        val store = set as Store
        val loader = preferences as KSerializer<Any>
        val source = body.source()
        // use() closes the body source even when reading fails.
        val text = source.use {
            val mediaType = body.contentType()
            // The charset comes from the Content-Type header, UTF-8 when none is given, and
            // readBomAsCharset lets a byte-order mark at the start of the body override both.
            val charset = mediaType?.charset(null) ?: Charsets.UTF_8
            it.readString(it.readBomAsCharset(charset))
        }
        return (store.store as JsonImpl).decodeFromString(text, loader)
    }

    /**
     * Copies a CopyAction's text to the clipboard and, if the action carries a message, shows it
     * as a short toast. Blank text is logged and nothing is copied; a null message counts as
     * empty, so no toast is shown.
     */
    fun copyAction(action: Action?, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler copyAction() : Copy action performed"
        }
        if (action !is CopyAction) {
            instance.logger.log(1) {
                "DeliveryHandler onActionPerformed() : Not a valid copy action for campaign: $campaignId"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler copyAction() :  Action type: ${action.actionType}"
        }
        val copyAction = action
        val textToCopy = copyAction.textToCopy
        if (textToCopy.isBlank()) {
            instance.logger.log(1) {
                "DeliveryHandler copyAction() : Invalid text to copy, campaignId: " +
                        campaignId
            }
            return
        }
        val activity = preferences as Activity
        val message = copyAction.message ?: ""
        val clipboardManager = CoreUtils.getSystemService(activity, "clipboard") as ClipboardManager
        // The clip is plain text under the label "coupon code"; it replaces whatever clip was
        // there.
        clipboardManager.setPrimaryClip(
            ClipData.newPlainText(
                "coupon code",
                textToCopy
            )
        )
        if (!message.isBlank()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns a new backend factory for name, or null. The first call reads the meta-data of the
     * TransportBackendDiscovery service and caches a name-to-class map in set; later calls reuse
     * it, and the empty map cached on failure is never reloaded.
     */
    fun get(name: String): CctBackendFactory? {
        if (set == null) {
            val context = preferences as Context
            // A missing PackageManager, missing service info or NameNotFoundException all yield a
            // null bundle, which becomes an empty map below.
            val bundle: Bundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo =
                            packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            set = if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                emptyMap<String, String>()
            } else {
                val hashMap = HashMap<String, String>()
                // Only String values under keys starting with "backend:" count. For example key
                // "backend:com.example.Factory" with value "cct, alt" maps both "cct" and "alt" to
                // "com.example.Factory"; substring(8) drops the eight characters of "backend:".
                for (key in bundle.keySet()) {
                    val metaValue = bundle[key]
                    if (metaValue is String && key.startsWith("backend:")) {
                        for (part in metaValue.split(",")) {
                            // Trims spaces and control characters around each name, and empty
                            // pieces such as the one after a trailing comma are skipped.
                            val backendName = part.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                // If two keys list the same name, the later key in the bundle's
                                // iteration order wins.
                                hashMap[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                hashMap
            }
        }
        // An unknown name returns null without any reflection.
        val className = (set as Map<String, String>)[name] ?: return null
        return try {
            // Each call creates a new instance through the public or private no-arg constructor;
            // the reflective failures caught below are logged and turned into null.
            Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className",
                e
            )
            null
        } catch (e: InvocationTargetException) {
            Log.w(
                "BackendRegistry",
                "Could not instantiate $className",
                e
            )
            null
        }
    }

    /**
     * Returns the long_value stored for key in the Preference table, or null when no row exists or
     * the column is NULL. The cursor is closed and the query released in finally on every path,
     * including a thrown read.
     */
    fun getLongValue(key: String): Long? {
        val statement = RoomSQLiteQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        statement.bindString(1, key)
        val roomDatabase = preferences as RoomDatabase
        // Room rejects this blocking query when it is called inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(roomDatabase, statement)
        return try {
            val result: Long?
            if (cursor.moveToFirst()) {
                if (cursor.isNull(0)) {
                    result = null
                } else {
                    result = cursor.getLong(0)
                }
            } else {
                result = null
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The spannable that handleEmoji built, or null when no emoji produced a span since
     * construction.
     */
    override fun getResult(): Any? {
        return preferences as UnprecomputeTextOnModificationSpannable?
    }

    /**
     * Returns the hex string of the digest of databaseKey, cached in the LruCache in preferences.
     * Cache reads and writes lock on the cache, and the hex encoding locks on the shared char
     * buffer, so concurrent callers never interleave writes into either. The digest container is
     * borrowed from set and returned in finally even if hashing throws.
     */
    fun getSafeKey(databaseKey: Key): String {
        var safeKey: String?
        synchronized(preferences as LruCache<Key, String>) {
            safeKey = (preferences as LruCache<Key, String>).get(databaseKey)
        }
        if (safeKey == null) {
            val poolableDigestContainer =
                (set as EmojiProcessor).acquire() as PoolableDigestContainer
            try {
                databaseKey.updateDiskCacheKey(poolableDigestContainer.messageDigest)
                val digest = poolableDigestContainer.messageDigest.digest()
                val array = Util.SHA_256_CHARS
                synchronized(array) {
                    // Each byte becomes two hex characters, high nibble first: the byte 0xAB gives
                    // index 10 then 11, "ab". Masking with 0xff before the shift stops a negative
                    // byte from sign-extending.
                    for (i in digest.indices) {
                        val b = digest[i]
                        array[i * 2] = Util.HEX_CHAR_ARRAY[(b.toInt() and 0xff) ushr 4]
                        array[i * 2 + 1] = Util.HEX_CHAR_ARRAY[b.toInt() and 0xf]
                    }
                    // The String is created while the lock is still held, because the buffer is
                    // reused by every caller.
                    safeKey = String(array)
                }
            } finally {
                (set as EmojiProcessor).release(poolableDigestContainer)
            }
        }
        // The result is put back into the cache even on a hit, which also marks the entry as
        // recently used.
        synchronized(preferences as LruCache<Key, String>) {
            (preferences as LruCache<Key, String>).put(databaseKey, safeKey)
        }
        return safeKey!!
    }

    /**
     * Looks up a string resource by name in the package stored in set; getIdentifier returns 0 for
     * an unknown name, which becomes null rather than a lookup failure.
     */
    fun getString(name: String): String? {
        val identifier = (preferences as Resources).getIdentifier(
            name, "string", set as String
        )
        return if (identifier == 0) {
            null
        } else {
            (preferences as Resources).getString(identifier)
        }
    }

    /**
     * Emoji processing callback: attaches a TypefaceEmojiSpan over [start, end) of the text and
     * returns true so processing continues with the next emoji. When bit 4 of the rasterizer's
     * mCache is set, it returns true without adding a span.
     */
    override fun handleEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        typefaceEmojiRasterizer: TypefaceEmojiRasterizer
    ): Boolean {
        if ((typefaceEmojiRasterizer.mCache and 4) > 0) {
            return true
        }
        // The output spannable is created once, on the first emoji; later emojis add spans to the
        // same object. An input that is already Spannable is wrapped directly, anything else is
        // copied into a SpannableString.
        if (preferences as UnprecomputeTextOnModificationSpannable? == null) {
            val spannable = if (charSequence is Spannable) {
                charSequence
            } else {
                SpannableString(charSequence)
            }
            preferences = UnprecomputeTextOnModificationSpannable(spannable)
        }
        (set as zze)
        val span = TypefaceEmojiSpan(typefaceEmojiRasterizer)
        (preferences as UnprecomputeTextOnModificationSpannable).setSpan(
            span,
            start,
            end,
            33
        )
        return true
    }

    /**
     * Inserts one Preference row inside a transaction. If the insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    fun insertPreference(preference: Preference) {
        val roomDatabase = preferences as RoomDatabase
        roomDatabase.assertNotSuspendingTransaction()
        roomDatabase.beginTransaction()
        try {
            (set as EntityInsertionAdapter<Preference>).insert(preference)
            roomDatabase.setTransactionSuccessful()
        } finally {
            roomDatabase.endTransaction()
        }
    }

    /**
     * Ktor logger that forwards each message to a method held in set, invoked with a null receiver
     * (so it must be static) and the arguments "Ktor Client" and message. With no method, or when
     * the invocation throws, the message goes to the fallback logger in preferences, so it is
     * logged either way.
     */
    override fun log(message: String) {
        val fallback = preferences as Logger
        val method = set as Method?
        if (method == null) {
            fallback.log(message)
            return
        }
        try {
            method.invoke(null, "Ktor Client", message)
        } catch (e: Throwable) {
            fallback.log(message)
        }
    }

    /**
     * Starts the screen a NavigationAction points to. Ordinal 0 treats navigationUrl as an
     * activity class name, 1 opens it as a deep link with ACTION_VIEW, and 2 opens it in the
     * embedded web view activity; any other ordinal throws. A missing class throws
     * ClassNotFoundException to the caller, which onActionPerformed catches and logs.
     */
    @Throws(ClassNotFoundException::class)
    fun navigateAction(action: Action?, payload: CampaignPayload) {
        val activity = preferences as Activity
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler navigateAction() : Navigation action performed"
        }
        if (action !is NavigationAction) {
            instance.logger.log(1) {
                "DeliveryHandler onActionPerformed() : Not a valid navigation action:" +
                        " $action, campaignId: ${payload.campaignId}"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler navigateAction() : Action type: ${action.actionType}"
        }
        InAppInstanceProvider.getCacheForInstance(instance)
        val campaignData = MatcherMatchResult(
            payload.campaignContext,
            payload.campaignId,
            payload.campaignName
        )
        val accountMeta = CoreUtils.accountMetaForInstance(instance)
        val baseData = InAppBaseData(campaignData, accountMeta)
        var map = action.keyValuePairs
        val navigationUrl = action.navigationUrl
        val ordinal = action.navigationType.ordinal
        // A null key-value map is replaced by an empty one before building URIs, so
        // buildUriFromString always receives a map.
        val intent = if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw NoWhenBranchMatchedException()
                }
                // Without WebView support the intent stays null and nothing is started; the case
                // is only logged.
                if (CoreUtils.canUseWebView(activity)) {
                    val intent = Intent(activity, MoEActivity::class.java)
                    if (map == null) {
                        map = emptyMap()
                    }
                    val webUrl =
                        CoreUtils.buildUriFromString(navigationUrl, map)
                            .toString()

                    intent.putExtra(
                        "gcm_webUrl",
                        webUrl
                    )
                    intent.putExtra("isEmbeddedWebView", true)
                    intent
                } else {
                    instance.logger.log {
                        "DeliveryHandler navigationToActivity() : Platform does not support " +
                                "WebView"
                    }
                    null
                }
            } else {
                if (map == null) {
                    map = emptyMap()
                }
                // The deep-link string is encoded first, then the key-value pairs are added to the
                // URI; for example pairs {"a": 1} add a=1 to the link.
                Intent(
                    "android.intent.action.VIEW",
                    CoreUtils.buildUriFromString(
                        CoreUtils.getEncodedDeepLinkString(navigationUrl), map
                    )
                )
            }
        } else {
            val intent = Intent(activity, Class.forName(navigationUrl))
            val bundle = Bundle()
            if (map != null) {
                // Every value is stored as a string extra through toString(), so an Int 5 arrives
                // as "5". An empty map adds no extras because the empty bundle is skipped.
                for ((key, value) in map) {
                    bundle.putString(key, value.toString())
                }
                if (!bundle.isEmpty) {
                    intent.putExtras(bundle)
                }
            }
            intent
        }
        if (intent != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the system notification settings for a NavigateToSettingsAction. Nothing happens when
     * no push handler is registered, and exceptions are logged rather than thrown.
     */
    fun navigateToNotificationSettingsAction(action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        try {
            instance.logger.log {
                "DeliveryHandler navigateToNotificationSettingsAction() : Navigation to notification" +
                        " settings action performed"
            }
            if (action !is NavigateToSettingsAction) {
                instance.logger.log(1) {
                    "DeliveryHandler onActionPerformed() : Not a valid navigation to notification settings action:" +
                            " $action, campaignId: ${payload.campaignId}"
                }
                return
            }
            val activity = preferences as Activity
            PushManager.pushBaseHandler?.navigateToSettings(activity)
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                "DeliveryHandler navigateToNotificationSettingsAction() : "
            }
        }
    }

    /**
     * Central dispatcher: picks the handler from the action type's ordinal, 0 to 13, passing the
     * view, payload or campaign id each one needs. Ordinals outside that range do nothing. Every
     * exception below is caught here and logged at level 1 with an empty message, so one failing
     * action never reaches the caller. Handlers for conditions, ratings and user input call back
     * into this method for their nested actions.
     */
    fun onActionPerformed(view: View, action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        try {
            val actionType = action.actionType
            when (actionType.ordinal) {
                0 -> {
                    instance.logger.log {
                        "DeliveryHandler onActionPerformed() : Self handled: action: $action ," +
                                " sdkInstance: $instance"
                    }
                    // Ordinal 0 dismisses the in-app view itself through the instance's view
                    // handler, using the config derived from the payload.
                    InAppInstanceProvider.getControllerForInstance(instance).viewHandler
                        .dismissInApp(
                            preferences as Activity,
                            view,
                            toInAppConfigMeta(
                                instance,
                                payload
                            )
                        )
                }

                1 -> {
                    trackAction(action, payload.campaignId)
                }

                2 -> {
                    navigateAction(action, payload)
                }

                3 -> {
                    shareAction(action, payload.campaignId)
                }

                4 -> {
                    copyAction(action, payload.campaignId)
                }

                5 -> {
                    callAction(action, payload.campaignId)
                }

                6 -> {
                    smsAction(action, payload.campaignId)
                }

                7 -> {
                    // A custom action of the wrong class is only logged.
                    if (action !is CustomAction) {
                        instance.logger.log(1) {
                            "DeliveryHandler onActionPerformed() : Not a valid custom action:" +
                                    " $action, campaignId: ${payload.campaignId}"
                        }
                    } else {
                        InAppInstanceProvider.getCacheForInstance(
                            instance
                        )
                    }
                }

                8 -> {
                    conditionAction(view, action, payload)
                }

                9 -> {
                    userInputAction(view, action, payload)
                }

                10 -> {
                    requestNotificationPermissionAction(action, payload)
                }

                11 -> {
                    navigateToNotificationSettingsAction(action, payload)
                }

                12 -> {
                    ratingChangeAction(view, action, payload)
                }

                13 -> {
                    setTextAction(view, action, payload)
                }
            }
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                ""
            }
        }
    }

    /**
     * Insets listener for a ViewPager: gives every child the same insets and reports, per side,
     * the smallest inset any child left unconsumed. The Rect in preferences is reused between
     * calls as scratch space. Consumed insets are returned as they are; a pager with no children
     * returns the system insets unchanged.
     */
    override fun onApplyWindowInsets(
        view: View?,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {

        val viewPager = set as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat)
        if (applied.mImpl.isConsumed) {
            return applied
        }
        val rect = preferences as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val childCount = viewPager.childCount
        // For example with a top inset of 80, a child that consumes it returns 0 and another child
        // returns 80; the minimum is 0, so the pager reports the top as consumed. Each child
        // receives applied, not the result of the previous child.
        for (i in 0 until childCount) {
            val childInsets =
                ViewCompat.dispatchApplyWindowInsets(
                    viewPager.getChildAt(
                        i
                    ), applied
                )
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(
            rect.left,
            rect.top,
            rect.right,
            rect.bottom
        )
    }

    /**
     * Forwards completion to the CompletableObserver in set.
     */
    override fun onComplete() {
        (set as CompletableObserver).onComplete()
    }

    /**
     * Forwards the error to the CompletableObserver in set.
     */
    override fun onError(e: Throwable) {
        (set as CompletableObserver).onError(e)
    }

    /**
     * Stores the new Disposable in the SourceObserver's reference; DisposableHelper.replace does
     * not dispose the one it replaces, and disposes the new one if the reference is already
     * disposed.
     */
    override fun onSubscribe(disposable: Disposable) {
        DisposableHelper.replace(preferences as SourceObserver, disposable)
    }

    /**
     * Returns and clears the pre- or post-layout info recorded for holder. It returns null when
     * the holder has no record, the record is null, or the requested flag is not set; a flag that
     * is set but is neither FLAG_PRE nor FLAG_POST throws after the bit is already cleared.
     */
    fun popFromLayoutStep(holder: ViewHolder, flag: Int): Builder? {
        val records = preferences as SimpleArrayMap<Any, Any>
        val indexOfKey = records.indexOfKey(holder)
        if (indexOfKey < 0) {
            return null
        }
        val infoRecord = records.valueAt(indexOfKey) as InfoRecord?
        if (infoRecord == null) {
            return null
        }
        val flags = infoRecord.flags
        if ((flags and flag) == 0) {
            return null
        }
        // Clears only the requested bit, so popping PRE leaves a pending POST in place.
        val remainingFlags = flags and flag.inv()
        infoRecord.flags = remainingFlags
        // The info is read before the record can be recycled below, so the returned Builder
        // survives the reset of preInfo and postInfo.
        val info: Builder? = when (flag) {
            InfoRecord.FLAG_PRE -> infoRecord.preInfo
            InfoRecord.FLAG_POST -> infoRecord.postInfo
            else -> throw IllegalArgumentException("Must provide flag PRE or POST")
        }

        // Once neither bit of 0xC remains set, the record is removed by index, reset and returned
        // to the pool; this reuses the index found at the start, as nothing has been inserted
        // since.
        if ((remainingFlags and 0xC) == 0) {
            records.removeAt(indexOfKey)
            infoRecord.flags = 0
            infoRecord.preInfo = null
            infoRecord.postInfo = null
            InfoRecord.sPool.release(infoRecord)
        }
        return info
    }

    /**
     * Runs every nested action of a RatingChangeAction through onActionPerformed in list order.
     * Any exception stops the remaining actions and is logged, not thrown.
     */
    fun ratingChangeAction(view: View, action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        try {
            instance.logger.log {
                "DeliveryHandler ratingChangeAction() : Rating change action performed"
            }
            if (action !is RatingChangeAction) {
                instance.logger.log(1) {
                    "DeliveryHandler onActionPerformed() : Not a valid rating change action" + ":" +
                            " $action, campaignId: ${payload.campaignId}"
                }
                return
            }
            for (ratingAction in action.actions as List<Action>) {
                onActionPerformed(view, ratingAction, payload)
            }
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                "DeliveryHandler ratingChangeAction() : "
            }
        }
    }

    /**
     * Clears only FLAG_DISAPPEARED on the holder's record and leaves the other flags. A holder
     * with no record is ignored.
     */
    fun removeFromDisappearedInLayout(holder: ViewHolder) {
        val infoRecord = (preferences as SimpleArrayMap<Any, Any>).get(
            holder
        ) as InfoRecord? ?: return
        infoRecord.flags = infoRecord.flags and InfoRecord.FLAG_DISAPPEARED.inv()
    }

    /**
     * Forgets holder in both structures. The sparse array is scanned from the end and only the
     * first slot holding this exact object (by identity) is removed.
     */
    fun removeViewHolder(holder: ViewHolder) {
        val holders = set as LongSparseArray<Any>
        var i = holders.size() - 1
        while (i >= 0) {
            if (holder !== holders.valueAt(i)) {
                i--
                continue
            }
            val values: Array<Any?> = holders.values
            val current: Any? = values[i]
            val deleted = DELETED
            // The slot is marked DELETED and the garbage flag is set instead of shifting entries;
            // LongSparseArray compacts on its next size or index access. An already deleted slot
            // is left alone.
            if (current !== deleted) {
                values[i] = deleted
                holders.garbage = true
            }
            break
        }
        val records = preferences as SimpleArrayMap<Any, InfoRecord?>
        // The record is reset and returned to the pool so it does not keep references to the
        // removed holder's info.
        val removed = records.remove(holder)
        if (removed != null) {
            removed.flags = 0
            removed.preInfo = null
            removed.postInfo = null
            InfoRecord.sPool.release(removed)
        }
    }

    /**
     * Asks for notification permission with a two-step opt-in flow, or sends the user to
     * notification settings. Below API 33 there is no runtime notification permission, so settings
     * are always opened; from API 33 the stored request count decides. Exceptions are logged.
     */
    fun requestNotificationPermissionAction(action: Action, payload: CampaignPayload) {
        val activity = preferences as Activity
        val instance = set as SdkInstance
        try {
            instance.logger.log {
                "DeliveryHandler requestNotificationPermissionAction() : Request notification permission action performed"
            }
            if (action !is RequestNotificationAction) {
                instance.logger.log(1) {
                    "DeliveryHandler onActionPerformed() : Not a valid request notification" +
                            " permission action:" + " $action, campaignId: ${payload.campaignId}"
                }
                return
            }
            val localRepository = InAppInstanceProvider.getRepositoryForInstance(
                activity,
                instance
            ).localRepository
            (localRepository.runningAsyncCalls as SdkInstance).logger.log {
                "InAppRepository getNotificationAskPermissionCount() : "
            }
            // The count defaults to 0 when never stored, so a first request goes to the permission
            // prompt.
            val requestCount = (localRepository.readyAsyncCalls as DataAccessor).preference
                .getInt("notification_permission_request_count", 0)
            InAppInstanceProvider.getCacheForInstance(instance)
            if (Build.VERSION.SDK_INT < 33) {
                instance.logger.log {
                    "DeliveryHandler requestNotificationPermissionAction() :" +
                            " Navigating to notification settings"
                }
                PushManager.pushBaseHandler?.navigateToSettings(activity)
            } else if (requestCount >= 2) {
                instance.logger.log {
                    "DeliveryHandler requestNotificationPermissionAction() : Request notification" +
                            " permission count: $requestCount, navigating to notification settings"
                }
                PushManager.pushBaseHandler?.navigateToSettings(activity)
            } else {
                val campaignName = payload.campaignName
                // The campaign name and the flow label go to the push handler along with the
                // request.
                val permissionPayload = mapOf(
                    Pair("campaign_name", campaignName),
                    Pair("flow", "two step opt-in")
                )
                PushManager.pushBaseHandler?.requestPushPermission(activity, permissionPayload)
            }
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                "DeliveryHandler requestNotificationPermissionAction() : "
            }
        }
    }

    /**
     * Records the card's shadow bounds, then sets the card padding to shadow plus content padding
     * on each side; for example a left shadow of 4 and a left content padding of 8 give a left
     * padding of 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = set as CardView
        cardView.mShadowBounds.set(left, top, right, bottom)
        val mContentPadding = cardView.mContentPadding
        CardView.`access$001`(
            cardView,
            left + mContentPadding.left,
            top + mContentPadding.top,
            right + mContentPadding.right,
            bottom + mContentPadding.bottom
        )
    }

    /**
     * Sets a SetTextAction's content on its text view and makes the view visible. For widgetId 5
     * the view id is 30005. A missing view or one that is not a TextView throws inside the try and
     * is only logged.
     */
    fun setTextAction(view: View, action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        try {
            instance.logger.log {
                "DeliveryHandler setTextAction() : Set text action performed"
            }
            if (action !is SetTextAction) {
                instance.logger.log(1) {
                    "DeliveryHandler onActionPerformed() : Not a valid set text action:" +
                            " $action, campaignId: ${payload.campaignId}"
                }
                return
            }
            val textView = view.findViewById<View>(action.widgetId + 30000) as TextView
            textView.text = action.content
            textView.visibility = View.VISIBLE
        } catch (e: Throwable) {
            instance.logger.log(1, e) {
                "DeliveryHandler setTextAction() : "
            }
        }
    }

    /**
     * Shares a ShareAction's text through a system chooser titled "Share via", using ACTION_SEND
     * with text/plain. Blank text is logged and nothing is shared.
     */
    fun shareAction(action: Action?, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler shareAction() : Share action performed"
        }
        if (action !is ShareAction) {
            instance.logger.log {
                "DeliveryHandler shareAction() : Not a valid share action for campaign: $campaignId"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler shareAction() : Action type: ${action.actionType}"
        }
        val shareText = action.shareText
        if (shareText.isBlank()) {
            instance.logger.log(1) {
                "DeliveryHandler shareAction() : Invalid text to copy, campaignId: $campaignId"
            }
            return
        }
        val activity = preferences as Activity
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.TEXT", shareText)
        activity.startActivity(Intent.createChooser(intent, "Share via"))
    }

    /**
     * Opens the SMS app with the number and message of an SmsAction prefilled; it does not send.
     * Both number and message must be non-blank, but unlike callAction the number's characters are
     * not checked.
     */
    fun smsAction(action: Action?, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler smsAction() : Sms action performed"
        }
        if (action !is SmsAction) {
            instance.logger.log {
                "DeliveryHandler smsAction() : Not a valid sms action for campaign: $campaignId"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler smsAction() : Action type: ${action.actionType}"
        }
        val smsAction = action
        val message = smsAction.message
        val phoneNumber = smsAction.phoneNumber
        if (phoneNumber.isBlank() || message.isBlank()) {
            instance.logger.log(1) {
                "DeliveryHandler smsAction() : Invalid phone number, campaignId: $campaignId"
            }
            return
        }
        // The smsto: URI carries the number, and the "sms_body" extra carries the message text.
        val intent = Intent(
            "android.intent.action.SENDTO",
            Uri.parse("smsto:$phoneNumber")
        )
        intent.putExtra("sms_body", message)
        (preferences as Activity).startActivity(intent)
    }

    /**
     * Records a TrackAction: ordinal 0 tracks an event through trackEvent, ordinal 1 sets a user
     * attribute, and any other track type does nothing.
     */
    fun trackAction(action: Action?, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler trackAction() : Track action performed"
        }
        if (action !is TrackAction) {
            instance.logger.log {
                "DeliveryHandler trackAction() : Not a valid track action for campaign: $campaignId"
            }
            return
        }
        val name = action.name
        val trackType = action.trackType
        val ordinal = trackType.ordinal
        if (ordinal == 0) {
            trackEvent(action, campaignId)
        } else if (ordinal == 1) {
            instance.logger.log {
                "DeliveryHandler trackUserAttribute() : Track action performed"
            }
            // A blank attribute name is rejected; a valid name is trimmed, so " plan " is stored
            // as "plan".
            if (name.isBlank()) {
                instance.logger.log {
                    "DeliveryHandler trackUserAttribute() : Invalid attribute name, campaignId: $campaignId"
                }
                return
            }
            val activity = preferences as Activity
            val attributeName = name.trim()
            val value = action.value
            // A null value skips the attribute silently, without a log.
            if (value != null) {
                MoEAnalyticsHelper.setUserAttribute(
                    activity,
                    attributeName,
                    value,
                    "YOUR_MOENGAGE_APP_ID"
                )
            }
        }
    }

    /**
     * Tracks a named event with the action's attributes as properties. The work runs later as a
     * job on the SDK instance's task handler, not on the calling thread. If no SDK instance is
     * registered for the app id, the event is dropped.
     */
    fun trackEvent(action: TrackAction, campaignId: String?) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler trackEvent() : "
        }
        val name = action.name
        if (name.isBlank()) {
            instance.logger.log {
                "DeliveryHandler trackEvent() : Invalid event name, campaignId: $campaignId"
            }
            return
        }
        val eventAttributes = Properties(0)
        // Each attribute is added value first, then key; the Properties object is filled before
        // the job is queued and is captured by it.
        for (entry in action.attributes.entries) {
            val key = entry.key as String
            eventAttributes.addAttribute(
                entry.value,
                key
            )
        }
        val activity = preferences as Activity
        // The name is trimmed once here, so " purchase " is tracked as "purchase".
        val eventName = name.trim()
        val moEngage = SdkInstanceManager.getInstanceForAppId("YOUR_MOENGAGE_APP_ID") ?: return
        moEngage.taskHandler.submit(
            Job("TRACK_EVENT", false) {
                CoreInstanceProvider.getControllerForInstance(moEngage)
                    .trackEvent(activity, eventName, eventAttributes)
            }
        )
    }

    /**
     * Applies the current rating to the nested actions of a rating-type UserInputAction. Only user
     * input ordinals 0 and 1 are handled; other ordinals do nothing. There is no try block here;
     * errors reach onActionPerformed, which logs them.
     */
    fun userInputAction(view: View, action: Action, payload: CampaignPayload) {
        val instance = set as SdkInstance
        instance.logger.log {
            "DeliveryHandler userInputAction() : User Input action performed"
        }
        if (action !is UserInputAction) {
            instance.logger.log(1) {
                "DeliveryHandler onActionPerformed() : Not a valid user input action:" +
                        " $action, campaignId: ${payload.campaignId}"
            }
            return
        }
        instance.logger.log {
            "DeliveryHandler userInputAction() : Action type: ${action.actionType}"
        }
        val actions = action
        val userInputType = actions.userInputType
        val ordinal = userInputType.ordinal
        if (ordinal == 0 || ordinal == 1) {
            // For widgetId 7 the rating bar is looked up under id 30007.
            val ratingView = view.findViewById<View>(actions.widgetId + 30000)
            if (ratingView == null) {
                instance.logger.log(1) {
                    "DeliveryHandler userInputAction() : could not find view with specified id"
                }
                return
            }
            if (ratingView !is RatingBar) {
                instance.logger.log(1) {
                    "DeliveryHandler userInputAction() : can not get user input type"
                }
                return
            }
            val rating = ratingView.rating
            for (value in actions.actions as List<Action>) {
                // Track-data actions receive the rating directly; all other nested actions go back
                // through onActionPerformed.
                if (value.actionType == ActionType.TRACK_DATA) {
                    val trackAction = value as TrackAction
                    val trackType = trackAction.trackType
                    val trackOrdinal = trackType.ordinal
                    if (trackOrdinal == 0) {
                        // The rating is written into the nested action's own attribute map, so the
                        // action object keeps the "rating" entry after this call.
                        trackAction.attributes["rating"] = rating
                        trackEvent(trackAction, payload.campaignId)
                    } else if (trackOrdinal == 1) {
                        // For a user-attribute track, the rating becomes the attribute value under
                        // the trimmed action name.
                        MoEAnalyticsHelper.setUserAttribute(
                            preferences as Activity,
                            trackAction.name.trim(),
                            rating,
                            "YOUR_MOENGAGE_APP_ID"
                        )
                    }
                } else {
                    onActionPerformed(view, value, payload)
                }
            }
        }
    }

    /**
     * Calls zza() on the TransitionValuesMaps in preferences to get a new instance, then calls zza
     * on that instance with the String from set and value, and returns it.
     */
    override fun zza(value: zzaq): TransitionValuesMaps {
        val child: TransitionValuesMaps = (preferences as TransitionValuesMaps).zza()
        child.zza(set as String, value)
        return child
    }

    @Synchronized
    fun zzc(methodKey: Int, resultCode: Int, startTimeMillis: Long, endTimeMillis: Long) {
        // elapsedRealtime keeps counting during device sleep and ignores wall-clock changes, so
        // the 30-minute window cannot be skipped by a clock change.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Telemetry is written at most once per 30 minutes after a failed write.
        if ((set as AtomicLong).get() == -1L ||
            elapsedRealtime - (set as AtomicLong).get() > TimeUnit.MINUTES.toMillis(30)
        ) {
            (preferences as zao)
                .log(
                    TelemetryData(
                        listOf(
                            MethodInvocation(
                                methodKey, resultCode, 0, startTimeMillis, endTimeMillis,
                                null, null, 0, -1
                            )
                        ),
                        0
                    )
                )
                .addOnFailureListener { e ->
                    Log.w(
                        "ModelResourceMgr",
                        "Failed to write log: ",
                        e
                    )
                    (set as AtomicLong).set(elapsedRealtime)
                }
        }
    }

    /**
     * Logs a copy of event with flag written into its details and attaches the stored metadata, or
     * a copy of it holding time when time is non-zero. Neither event nor the stored metadata is
     * changed. Errors are logged under "BillingLogger" instead of being thrown.
     */
    fun zzd(event: zzjl, time: Long, flag: Boolean) {
        try {
            // Each object is edited through the builder returned by zzq(); zzm() runs before the
            // builder's zza instance is changed, and zzi() produces the new object.
            val eventBuilder = event.zzq() as zzjj
            val detailsBuilder = event.zze().zzq() as zzko
            detailsBuilder.zzm()
            zzkt.zzc(detailsBuilder.zza as zzkt, flag)
            eventBuilder.zzm()
            zzjl.zzG(eventBuilder.zza as zzjl, detailsBuilder.zzi() as zzkt)
            val updatedEvent = eventBuilder.zzi() as zzjl
            val metadata: zzkg?
            if (time == 0L) {
                metadata = preferences as zzkg?
            } else {
                val metadataBuilder = (preferences as zzkg).zzq() as zzke
                metadataBuilder.zze(time)
                metadata = metadataBuilder.zzi() as zzkg
            }
            zzo(updatedEvent, metadata)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same as zzd, except code is first written into a copy of the stored metadata, and that copy
     * replaces preferences. Every later log from this instance carries the new code, even when the
     * event itself fails to log.
     */
    fun zze(event: zzjl, code: Int, time: Long, flag: Boolean) {
        try {
            val codeBuilder = (preferences as zzkg).zzq() as zzke
            codeBuilder.zzm()
            zzkg.zzf(codeBuilder.zza as zzkg, code)
            preferences = codeBuilder.zzi() as zzkg
            val eventBuilder = event.zzq() as zzjj
            val detailsBuilder = event.zze().zzq() as zzko
            detailsBuilder.zzm()
            zzkt.zzc(detailsBuilder.zza as zzkt, flag)
            eventBuilder.zzm()
            zzjl.zzG(eventBuilder.zza as zzjl, detailsBuilder.zzi() as zzkt)
            val updatedEvent = eventBuilder.zzi() as zzjl
            val metadata: zzkg?
            if (time == 0L) {
                metadata = preferences as zzkg?
            } else {
                val metadataBuilder = (preferences as zzkg).zzq() as zzke
                metadataBuilder.zze(time)
                metadata = metadataBuilder.zzi() as zzkg
            }
            zzo(updatedEvent, metadata)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Wraps event in a zzkw entry with the stored metadata and sends it through the transport
     * holder in set.
     */
    fun zzi(event: zzjx) {
        try {
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(preferences as zzkg?)
            logBuilder.zzm()
            zzkw.zzf(logBuilder.zza as zzkw, event)
            val logEntry = logBuilder.zzi() as zzkw
            (set as zzdt).zza(logEntry)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Builds an update entry with the fixed values 4 and IN_APP_BILLING_RESULT_UPDATE_ACTION, adds
     * the result's two fields only when result is non-null, and sends it with the stored metadata,
     * or a copy holding time when time is non-zero.
     */
    fun zzj(result: BillingResult?, time: Long) {
        try {
            val updateBuilder = zzkd.zza()
            updateBuilder.zzm()
            zzkd.zzh(updateBuilder.zza as zzkd, 4)
            updateBuilder.zzm()
            zzkd.zzc(updateBuilder.zza as zzkd, zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION)
            if (result != null) {
                val resultBuilder = zzju.zza()
                resultBuilder.`zzp$1`(result.zza)
                resultBuilder.zzm()
                zzju.zze(resultBuilder.zza as zzju, result.zzc_2)
                updateBuilder.zzm()
                zzkd.zze(updateBuilder.zza as zzkd, resultBuilder.zzi() as zzju)
            }
            val logBuilder = zzkw.`zza$1`()
            val metadata: zzkg?
            if (time == 0L) {
                metadata = preferences as zzkg?
            } else {
                val metadataBuilder = (preferences as zzkg).zzq() as zzke
                metadataBuilder.zze(time)
                metadata = metadataBuilder.zzi() as zzkg
            }
            logBuilder.zzp(metadata)
            logBuilder.zzm()
            zzkw.zzg(logBuilder.zza as zzkw, updateBuilder.zzi() as zzkd)
            val logEntry = logBuilder.zzi() as zzkw
            (set as zzdt).zza(logEntry)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Wraps event in an update entry with the fixed value 2, attaches the stored metadata and
     * sends it through the transport holder.
     */
    fun zzl(event: zzld) {
        try {
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(preferences as zzkg?)
            val updateBuilder = zzkd.zza()
            updateBuilder.zzm()
            zzkd.zzf(updateBuilder.zza as zzkd)
            updateBuilder.zzm()
            zzkd.zzh(updateBuilder.zza as zzkd, 2)
            updateBuilder.zzm()
            zzkd.zzg(updateBuilder.zza as zzkd, event)
            logBuilder.zzm()
            zzkw.zzg(logBuilder.zza as zzkw, updateBuilder.zzi() as zzkd)
            val logEntry = logBuilder.zzi() as zzkw
            (set as zzdt).zza(logEntry)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Wraps event in a zzkw entry through zzG with the stored metadata and sends it; any failure
     * is logged, not thrown.
     */
    fun zzm(event: zzlg) {
        try {
            val transportLogger = set as zzdt
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(preferences as zzkg?)
            logBuilder.zzm()
            zzkw.zzG(logBuilder.zza as zzkw, event)
            transportLogger.zza(logBuilder.zzi() as zzkw)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same wrapping through zzH; a null event is ignored before any builder is made.
     */
    fun zzn(event: zzlk?) {
        if (event == null) {
            return
        }
        try {
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(preferences as zzkg?)
            logBuilder.zzm()
            zzkw.zzH(logBuilder.zza as zzkw, event)
            (set as zzdt).zza(logBuilder.zzi() as zzkw)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Shared sender for zzjl events: attaches the given metadata, which may differ from the stored
     * one, and sends the entry through the transport holder. A null event is ignored.
     */
    fun zzo(event: zzjl?, metadata: zzkg?) {
        if (event == null) {
            return
        }
        try {
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(metadata)
            logBuilder.zzm()
            zzkw.zzc(logBuilder.zza as zzkw, event)
            val logEntry = logBuilder.zzi() as zzkw
            (set as zzdt).zza(logEntry)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Same as zzo for zzjp events, using zze to attach the event.
     */
    fun zzp(event: zzjp?, metadata: zzkg?) {
        if (event == null) {
            return
        }
        try {
            val logBuilder = zzkw.`zza$1`()
            logBuilder.zzp(metadata)
            logBuilder.zzm()
            zzkw.zze(logBuilder.zza as zzkw, event)
            (set as zzdt).zza(logBuilder.zzi() as zzkw)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Stores the arguments in order, unlike the three-argument constructor, which swaps them.
     */
    constructor(preferences: Any?, set: Any?) {
        this.preferences = preferences
        this.set = set
    }

    /**
     * Logs event with the stored metadata unchanged; zzo already catches its own errors, so this
     * catch only covers the cast of preferences.
     */
    fun zza(event: zzjl) {
        try {
            zzo(event, preferences as zzkg?)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Writes code into a copy of the stored metadata and keeps that copy as the new stored
     * metadata, so later logs carry the code too. The time is applied only to the metadata sent
     * with this event, not to the stored copy.
     */
    fun zzc(event: zzjl, code: Int, time: Long) {
        try {
            val codeBuilder = (preferences as zzkg).zzq() as zzke
            codeBuilder.zzm()
            zzkg.zzf(codeBuilder.zza as zzkg, code)
            var metadata = codeBuilder.zzi() as zzkg
            preferences = metadata
            if (time != 0L) {
                val metadataBuilder = metadata.zzq() as zzke
                metadataBuilder.zze(time)
                metadata = metadataBuilder.zzi() as zzkg
            }
            zzo(event, metadata)
        } catch (e: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Phone helpers used by callAction; they need no instance state.
     */
    companion object {
        @JvmStatic
        fun isPhoneNumberValid(phoneNumber: String): Boolean {
            var isValid = false
            if (!phoneNumber.isBlank()) {
                for (i in 0 until phoneNumber.length) {
                    if (!PhoneNumberUtils.isDialable(
                            phoneNumber[i]
                        )
                    ) {
                        return false
                    }
                }
                isValid = true
            }
            return isValid
        }

        @JvmStatic
        fun triggerCallIntent(context: Context, phoneNumber: String) {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse("tel:" + Uri.encode(phoneNumber))
            context.startActivity(intent)
        }
    }
}

/*
 * Groups unrelated helpers behind one class that implements many library callback interfaces. The
 * companion object turns JSON scene descriptions into render-layer trees, converts head-flow
 * values to and from underscore-joined strings, packs fragment arguments, builds Properties from
 * three optional JSON strings, and reads a calendar item style. Instance methods create Glide
 * request managers and SQLite open helpers, pick a barcode writer, evaluate boolean attribute
 * filters, trim long stack traces, supply clock readings, and read flags. The only per-instance
 * state is classId, and only zza() reads it to choose which flag to return.
 */
package io.ktor.events

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import androidx.core.util.Preconditions
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.work.impl.AutoMigration_19_20
import com.bumptech.glide.Glide
import com.bumptech.glide.`GlideBuilder$1`
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.facebook.FacebookSdk
import com.facebook.ProfileCache
import com.facebook.ProfileManager
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.dynamite.zzf
import com.google.android.gms.internal.measurement.zzor
import com.google.android.gms.internal.measurement.zzot
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzqn
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzrf
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.internal.measurement.zzrw
import com.google.android.gms.internal.measurement.zzry
import com.google.android.gms.internal.mlkit_vision_face.zzjp
import com.google.android.gms.internal.mlkit_vision_face.zzkx
import com.google.android.gms.internal.mlkit_vision_face.zzky
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.material.R
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.play.core.splitinstall.internal.zzan
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy
import com.google.zxing.Writer
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity
import com.jalsanor.android.messages.features.person.casting.PersonPickerFragment
import com.jalsanor.android.render_library.effects.BlendModeEffect
import com.jalsanor.android.render_library.effects.RLColorMatrixFilter4x5Effect
import com.jalsanor.android.render_library.layers.RLActorRenderLayer
import com.jalsanor.android.render_library.layers.`RLFrame$1`
import com.jalsanor.android.render_library.layers.RLImageRenderLayer
import com.jalsanor.android.render_library.layers.RLRenderLayer
import com.jalsanor.android.render_library.layers.RLVideoRenderLayer
import com.jalsanor.android.render_library.resources.RLSceneActorResource
import com.jalsanor.android.render_library.resources.RLSceneImageResource
import com.jalsanor.android.render_library.resources.RLSceneResource
import com.jalsanor.android.render_library.resources.RLSceneVideoResource
import com.jalsanor.android.render_library.type.RL3DPoint
import com.jalsanor.android.render_library.type.RLPoint
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.condition.evaluator.internal.evaluators.`BoolEvaluator$$ExternalSyntheticLambda1`
import com.moengage.condition.evaluator.internal.evaluators.Evaluator
import com.moengage.condition.evaluator.internal.model.AttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.core.Properties
import com.moengage.core.`Properties$$ExternalSyntheticLambda2`
import com.moengage.core.model.GeoLocation
import com.moengage.inapp.internal.isValidJavaScriptString
import com.moengage.platform.internal.utils.parseIsoStringToDate
import com.moengage.pushbase.MoEPushHelper
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import kotlin.time.Instant
import kotlinx.datetime.`Instant$$ExternalSyntheticApiModelOutline0`
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.internal.connection.Exchange
import okio.`AsyncTimeout$Companion`
import okio.PriorityQueue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.event.`Level$EnumUnboxingLocalUtility`
import org.slf4j.spi.MDCAdapter

/**
 * classId is the only field and only the no-argument zza() reads it; every other override behaves
 * the same for any id, and create() always builds instances with id 16.
 */
@OptIn(kotlin.time.ExperimentalTime::class)
public class EventDefinition(@JvmField public val classId: Int) : SupportSQLiteOpenHelper.Factory, RequestManagerRetriever.RequestManagerFactory, Clock, zzfx, zzan, StackTraceTrimmingStrategy, Writer, Evaluator, kotlin.time.Clock, MDCAdapter {

    public companion object {
        /**
         * Starts as null and is a plain mutable static, so reads and writes are not synchronized.
         */
        @JvmField
        public var DEFAULT: EventDefinition? = null

        /**
         * Builds one layer whose type follows the runtime class of resource, attaches its effects,
         * then recursively builds children. When resource is null or of another subtype the layer
         * is null: effects are still parsed but dropped, children are skipped, and null is
         * returned.
         */
        @JvmStatic
        @Throws(JSONException::class)
        public fun createRenderLayer(resource: RLSceneResource?, `object`: JSONObject, list: ArrayList<*>): RLRenderLayer? {
            // optString yields an empty string when a key is absent, so createFrom receives "" for
            // a missing position, scale or rotation.
            val point3D: RL3DPoint = RL3DPoint.createFrom(`object`.optString("position"))
            val point3D2: RL3DPoint = RL3DPoint.createFrom(`object`.optString("scale"))
            val point3D3: RL3DPoint = RL3DPoint.createFrom(`object`.optString("rotation"))
            val array: JSONArray? = `object`.optJSONArray("effects")
            // optDouble yields NaN for a missing or non-numeric opacity, so the layer then gets a
            // NaN float.
            val f = `object`.optDouble("opacity").toFloat()
            val layer: RLRenderLayer?
            if (resource is RLSceneActorResource) {
                val pt: RLPoint = RLPoint.createFrom(`object`.optString("jaw_offset"))
                layer = RLActorRenderLayer(resource, point3D, point3D2, point3D3, f, pt)
            } else if (resource is RLSceneImageResource) {
                // A missing layer index reads as 0 and a missing mask_channel as an empty string.
                layer = RLImageRenderLayer(resource, point3D, point3D2, point3D3, f, `object`.optInt("layer"), `object`.optString("mask_channel"))
            } else if (resource is RLSceneVideoResource) {
                layer = RLVideoRenderLayer(resource, point3D, point3D2, point3D3, f, `object`.optInt("layer"), null, `object`.optString("mask_channel"))
            } else {
                layer = null
            }
            // Each effect entry is handled on its own: a JSONException in one entry is logged and
            // the loop moves on, so later effects are still applied.
            if (array != null) {
                for (i in 0 until array.length()) {
                    try {
                        // getString throws JSONException when an entry has no type, which the
                        // catch below turns into a log line.
                        val str: String = array.getJSONObject(i).getString("type")
                        when (str) {
                            "blendMode" -> {
                                val blendModeEffect = BlendModeEffect(array.getJSONObject(i).getString("name"))
                                layer?.effects?.add(blendModeEffect)
                            }
                            "colorMatrixFilter4x5" -> {
                                // Non-numeric matrix values become NaN through optDouble instead
                                // of failing the whole effect.
                                val jSONArray = array.getJSONObject(i).getJSONArray("values")
                                val arrayList = ArrayList<Double>()
                                for (i7 in 0 until jSONArray.length()) {
                                    arrayList.add(jSONArray.optDouble(i7))
                                }
                                val rLColorMatrixFilter4x5Effect = RLColorMatrixFilter4x5Effect(arrayList)
                                layer?.effects?.add(rLColorMatrixFilter4x5Effect)
                            }
                            else -> {
                                // Unknown effect types are logged and skipped, not treated as
                                // errors.
                                Log.e("ImageDataMarshaller", "UnsupportedEffect " + str)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("ImageDataMarshaller", "Unable to parse Image effects " + e)
                    }
                }
            }
            if (layer == null) {
                return null
            }
            // Each child is resolved by its own name against the same resource list, so every
            // level of the tree shares one list. A child whose name matches nothing yields null
            // and is silently left out.
            val jSONArray3: JSONArray? = `object`.optJSONArray("children")
            if (jSONArray3 != null) {
                for (i2 in 0 until jSONArray3.length()) {
                    // The cast throws ClassCastException if a children element is not a JSON
                    // object; only JSONException is caught elsewhere in this method.
                    val jSONObject: JSONObject = jSONArray3.get(i2) as JSONObject
                    val rLRenderLayer: RLRenderLayer? = createRenderLayer(marshallLayerResource(jSONObject, list), jSONObject, list)
                    if (rLRenderLayer != null) {
                        val childRenderLayers = layer.childRenderLayers
                        childRenderLayers.add(rLRenderLayer)
                        // The list is re-sorted after every insert, so it is already ordered by
                        // that comparator whenever the loop ends or throws partway.
                        Collections.sort(childRenderLayers, `RLFrame$1`(14))
                    }
                }
            }
            return layer
        }

        @JvmStatic
        public fun dateToLong(value: Date): Long {
            // Milliseconds since the epoch, as Date.getTime returns.
            return value.time
        }

        @JvmStatic
        public fun headFlowToString(headFlow: HeadTemplateEntity.HeadFlow): String {
            // Joins main, secondary and personId with underscores, writing nothing for a null
            // personId. For example main a, secondary b and personId 42 give "a_b_42", and a null
            // personId gives "a_b_".
            val stringBuilder = StringBuilder()
            stringBuilder.append(headFlow.main)
            stringBuilder.append("_")
            stringBuilder.append(headFlow.secondary)
            stringBuilder.append("_")
            val personId: Any? = headFlow.personId
            stringBuilder.append(personId ?: "")
            return stringBuilder.toString()
        }

        @JvmStatic
        public fun marshallLayerResource(`object`: JSONObject, list: ArrayList<*>): RLSceneResource? {
            // A missing name reads as an empty string. The first resource whose name is equal
            // wins, and null is returned when none match.
            val optString = `object`.optString("name")
            @Suppress("UNCHECKED_CAST")
            for (next in list as ArrayList<RLSceneResource>) {
                if (next.name == optString) {
                    return next
                }
            }
            return null
        }

        @JvmStatic
        public fun newInstance(j: Long, j2: Long, j3: Long, z: Boolean): PersonPickerFragment {
            // The three ids and the flag travel as Bundle arguments under these keys, so the
            // fragment can read them after it is recreated.
            val personPickerFragment = PersonPickerFragment()
            val bundle = Bundle()
            bundle.putLong("extra_head_id", j)
            bundle.putLong("extra_head_template_id", j2)
            bundle.putLong("NEXT_ORPHAN_HEAD_ID", j3)
            bundle.putBoolean("FROM_POST_SHARE", z)
            personPickerFragment.setArguments(bundle)
            return personPickerFragment
        }

        @JvmStatic
        public fun stringToHeadFlow(headFlowString: String): HeadTemplateEntity.HeadFlow {
            // Reverses headFlowToString. "a_b_42" gives personId 42. "a_b_" gives null because the
            // third part is empty. A string with another count of parts, such as "a_b_c_d", also
            // gives null. Fewer than two parts throws IndexOutOfBoundsException, and a non-numeric
            // third part throws NumberFormatException. Underscores inside main or secondary shift
            // the parts, so such values do not round-trip.
            val split = headFlowString.split("_")
            return HeadTemplateEntity.HeadFlow(split[0], split[1], if (split.size == 3 && split[2].isNotEmpty()) split[2].toLong() else null)
        }

        @JvmStatic
        @Throws(JSONException::class)
        public fun `toProperties$inapp`(jsonString: String?, geoJsonString: String?, dateJsonString: String?, z: Boolean): Properties {
            // Each of the three inputs is used only when it is non-null, not blank and passes
            // isValidJavaScriptString. Otherwise it is skipped. Malformed JSON that passes those
            // checks throws JSONException to the caller.
            val properties = Properties()
            if (jsonString != null && !jsonString.isBlank() && jsonString.isValidJavaScriptString()) {
                val jSONObject = JSONObject(jsonString)
                val keys = jSONObject.keys()
                while (keys.hasNext()) {
                    val str: String? = keys.next()
                    // Blank keys are dropped, so {" ": 1} adds no attribute.
                    if (str != null && !str.isBlank()) {
                        properties.addAttribute(jSONObject.get(str), str)
                    }
                }
            }
            if (geoJsonString != null && !geoJsonString.isBlank() && geoJsonString.isValidJavaScriptString()) {
                val jSONObject2 = JSONObject(geoJsonString)
                val keys2 = jSONObject2.keys()
                while (keys2.hasNext()) {
                    val str2: String? = keys2.next()
                    // Each geo value must be an object holding latitude and longitude; getDouble
                    // throws JSONException if either is missing or not numeric.
                    val jSONObject3 = jSONObject2.get(str2) as JSONObject
                    if (str2 != null && !str2.isBlank()) {
                        properties.addAttribute(GeoLocation(jSONObject3.getDouble("latitude"), jSONObject3.getDouble("longitude")), str2)
                    }
                }
            }
            if (dateJsonString != null && !dateJsonString.isBlank() && dateJsonString.isValidJavaScriptString()) {
                val jSONObject4 = JSONObject(dateJsonString)
                val keys3 = jSONObject4.keys()
                while (keys3.hasNext()) {
                    val key: String? = keys3.next()
                    if (key == null || key.isBlank()) {
                        continue
                    }
                    // Date values must be strings. Each is parsed with parseIsoStringToDate and
                    // stored under its key, and a repeated key replaces the earlier entry.
                    val string = jSONObject4.getString(key)
                    if (!key.isBlank()) {
                        @Suppress("UNCHECKED_CAST")
                        (properties.dateAttributes as LinkedHashMap<String, Any?>).put(key, string.parseIsoStringToDate())
                    }
                }
            }
            // The flag can only clear isInteractive; when z is false the Properties default is
            // kept.
            if (z) {
                properties.isInteractive = false
            }
            return properties
        }

        @JvmStatic
        public fun create(context: Context, i: Int): EventDefinition {
            // Preconditions.checkArgument throws IllegalArgumentException for a zero style
            // resource before any attribute is read.
            Preconditions.checkArgument(i != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val obtainStyledAttributes = context.obtainStyledAttributes(i, R.styleable.MaterialCalendarItem)
            // Each inset defaults to 0 when the style does not set it.
            val insetDrawable = Rect(obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0), obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0), obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0), obtainStyledAttributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0))
            zzjp.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemFillColor)
            zzjp.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemTextColor)
            zzjp.getColorStateList(context, obtainStyledAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor)
            obtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0)
            ShapeAppearanceModel.builder(obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0), obtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0), context).build()
            // The TypedArray is recycled after the last read. The inset checks below still work
            // because the Rect already holds copied ints.
            obtainStyledAttributes.recycle()
            val definition = EventDefinition(16)
            // Any negative inset throws IllegalArgumentException after the instance is built, so
            // no instance is returned in that case.
            Preconditions.checkArgumentNonnegative(insetDrawable.left)
            Preconditions.checkArgumentNonnegative(insetDrawable.top)
            Preconditions.checkArgumentNonnegative(insetDrawable.right)
            Preconditions.checkArgumentNonnegative(insetDrawable.bottom)
            return definition
        }
    }

    /**
     * Passes the four arguments straight to the RequestManager constructor in the same order.
     */
    override fun build(python: Glide, setupDisposable: Lifecycle, options: RequestManagerTreeNode, headers: Context): RequestManager {
        return RequestManager(python, setupDisposable, options, headers)
    }

    override fun clear() {
    }

    override fun create(configuration: Exchange): SupportSQLiteOpenHelper {
        // Each Exchange property is cast to the type the helper constructor expects, and a
        // mismatch throws ClassCastException.
        return FrameworkSQLiteOpenHelper(configuration.call as Context, configuration.finder as String, configuration.codec as PriorityQueue, configuration.isDuplex, configuration.hasFailure)
    }

    // Picks the writer by the ordinal of the requested barcode format
    override fun encode(s: String, i: Int, map: EnumMap<*, *>): BitMatrix {
        // For example, ordinal 3 selects ITFWriter(3). Ordinals 9, 12 and 13, and any above 15,
        // reach the else branch and throw. The chosen writer receives the same three arguments,
        // and its result is returned unchanged.
        val writer: Writer = when (`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(i)) {
            0 -> AztecWriter(0)
            1 -> CodaBarWriter()
            2 -> ITFWriter(2)
            3 -> ITFWriter(3)
            4 -> ITFWriter(1)
            5 -> AutoMigration_19_20(19)
            6 -> EAN8Writer(0)
            7 -> EAN8Writer(1)
            8 -> ITFWriter(0)
            10 -> zzf(19)
            11 -> `GlideBuilder$1`(19)
            14 -> ProfileCache(26)
            15 -> EAN8Writer(2)
            else -> throw IllegalArgumentException("No encoder available for format " + `Level$EnumUnboxingLocalUtility`.`stringValueOf$2`(i))
        }
        return writer.encode(s, i, map)
    }

    /**
     * With a null filter value, only the EXISTS operator passes. With a value, operator ordinal 0
     * passes when both sides hold the same JSON boolean, ordinal 5 always passes, and every other
     * operator is logged and fails. For example, ordinal 0 with tracked true and value false
     * returns false.
     */
    override fun evaluate(campaignAttributeFilter: AttributeFilter, trackedEventAttributes: JsonElement): Boolean {
        LoggerHandler.`log$common$default`(`Properties$$ExternalSyntheticLambda2`(24, this, trackedEventAttributes))
        val value = campaignAttributeFilter.value
        val operator = campaignAttributeFilter.operator
        if (value == null) {
            LoggerHandler.`log$common$default`(`BoolEvaluator$$ExternalSyntheticLambda1`(this, 0))
            if (operator != SupportedOperator.EXISTS) {
                return false
            }
        } else {
            val i = operator.ordinal
            if (i != 0) {
                if (i != 5) {
                    LoggerHandler.`log$common$default`(`BoolEvaluator$$ExternalSyntheticLambda1`(this, 1))
                    return false
                }
            } else if (trackedEventAttributes.jsonPrimitive.boolean != value.jsonPrimitive.boolean) {
                return false
            }
        }
        return true
    }

    /**
     * Context-map support is a no-op here: the copy is always null and setContextMap and clear
     * store nothing.
     */
    override fun getCopyOfContextMap(): Map<String, String>? {
        return null
    }

    public fun getInstance(): ProfileManager {
        // The shared ProfileManager.instance is created lazily while holding this object's
        // monitor, using the application context from FacebookSdk and a fresh ProfileCache(0).
        synchronized(this) {
            if (ProfileManager.instance == null) {
                val localBroadcastManager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
                ProfileManager.instance = ProfileManager(localBroadcastManager, ProfileCache(0))
            }
            // The elvis branch throws only if the field reads null at this point.
            return ProfileManager.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
    }

    public override fun getTime(): Long {
        // Wall-clock time, so readings can jump when the device clock is changed.
        return System.currentTimeMillis()
    }

    // Keeps the first and last 512 frames of overly long stack traces
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of 1024 or fewer frames come back as the same array, not a copy. For 1500 frames,
        // indexes 0 to 511 and 988 to 1499 are kept and the middle 476 are dropped.
        if (elements.size <= 1024) {
            return elements
        }
        val stackTraceElementArr = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, stackTraceElementArr, 0, 512)
        System.arraycopy(elements, elements.size - 512, stackTraceElementArr, 512, 512)
        // Both copies together fill all 1024 slots, so no nulls remain when the array is cast
        // back.
        @Suppress("UNCHECKED_CAST")
        return stackTraceElementArr as Array<StackTraceElement>
    }

    public override fun now(): Instant {
        // Takes the current java.time.Instant and rebuilds it as a kotlin.time.Instant from its
        // epoch seconds and nanosecond part.
        val instantNow: java.time.Instant = `Instant$$ExternalSyntheticApiModelOutline0`.m_4()
        return Instant.fromEpochSeconds(`Instant$$ExternalSyntheticApiModelOutline0`.m_2(instantNow), `Instant$$ExternalSyntheticApiModelOutline0`.m(instantNow))
    }

    override fun setContextMap(contextMap: Map<String, String>?) {
    }

    override fun zza(loader: ClassLoader, set: HashSet<*>) {
        zzky.zzc(loader, set, MoEPushHelper(16))
    }

    override fun zzb(loader: ClassLoader, file: File, file1: File, z: Boolean): Boolean {
        // Returns the delegate's result as is; this method adds no checks of its own.
        return zzkx.zze(loader, file, file1, z, `GlideBuilder$1`(16), "path", `AsyncTimeout$Companion`(17))
    }

    // Reads the flag value selected by classId
    public override fun zza(): Any? {
        // Each branch calls get() on one holder before reading the value, and that result is
        // discarded. Ids 9 to 14 pick specific values, and every other id, including the 16 that
        // create() uses, falls to the else branch. The casts throw ClassCastException if a stored
        // value has another type, and ids 13 and 14 may return null.
        when (classId) {
            9 -> {
                zzqn.zza.get()
                return zzqp.zza.zza() as Boolean
            }
            10 -> {
                zzor.zza.get()
                return zzot.zza.zza() as Boolean
            }
            11 -> {
                zzow.zza.get()
                return zzoy.zzu.zza() as Long
            }
            12 -> {
                zzrf.zza.get()
                return zzrh.zza.zza() as Boolean
            }
            13 -> {
                zzow.zza.get()
                return zzoy.zzai.zza() as String?
            }
            14 -> {
                zzow.zza.get()
                return zzoy.zzf.zza() as String?
            }
            else -> {
                zzrw.zza.get()
                return zzry.zzd.zza() as Boolean
            }
        }
    }
}

/*
 * Bundles several unrelated interface implementations into one class whose integer classId picks
 * the behaviour of toString() and the no-argument zza(), while the companion holds static helpers.
 * Those helpers build ALPN protocol name lists and their length-prefixed encoding, map
 * share-content classes to dialog features, and build Intents for the person-creation and
 * photo-taking screens. launchActivity and launchActivityNewTask reuse the seven-argument
 * getIntent before starting the screen. Instance methods act as a dynamite version policy, a log
 * store whose methods do nothing, a component factory, a float interpolator and two class-loader
 * hooks. The only instance state is the immutable classId.
 */
package com.google.android.gms.dynamite

import android.content.Context
import android.content.Intent

import androidx.collection.internal.Lock
import androidx.compose.foundation.text.BasicTextKt
import androidx.lifecycle.BlockRunner

import com.bumptech.glide.load.`Option$1`
import com.facebook.internal.DialogFeature
import com.facebook.share.internal.CameraEffectFeature
import com.facebook.share.internal.ShareDialogFeature
import com.facebook.share.internal.ShareStoryFeature
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer.CodecMaxValues
import com.google.android.gms.internal.measurement.zzow
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpj
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzpw
import com.google.android.gms.internal.measurement.zzqa
import com.google.android.gms.internal.measurement.zzqc
import com.google.android.gms.internal.measurement.zzrl
import com.google.android.gms.internal.measurement.zzrn
import com.google.android.gms.internal.measurement.zzrq
import com.google.android.gms.internal.measurement.zzrs
import com.google.android.gms.internal.mlkit_common.zzru
import com.google.android.gms.internal.mlkit_common.zzsh
import com.google.android.gms.internal.mlkit_common.zzsr
import com.google.android.gms.measurement.internal.zzfx
import com.google.android.play.core.splitinstall.internal.zzan
import com.google.android.play.core.splitinstall.internal.zzat
import com.google.android.play.core.splitinstall.internal.zzay
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.metadata.FileLogStore
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.jalsanor.android.messages.data.domain.Person
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow
import com.jalsanor.android.messages.features.head.creation.image.camera.TakePhotoActivity
import com.jalsanor.android.messages.features.person.general.PersonTemplate
import com.jalsanor.android.messages.features.person.upsell.create.CreatePersonActivity
import com.jalsanor.android.messages.shared.extensions.startActivityNewTask
import com.moengage.core.internal.model.`Attribute$$ExternalSyntheticLambda0`
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.nineoldandroids.animation.TypeEvaluator

import java.io.EOFException
import java.io.File

import kotlin.coroutines.CoroutineContext
import kotlin.time.Instant

import okhttp3.Protocol

import okio.Buffer

// classId selects which of the merged implementations toString() and zza() answer for.
open class zzk(@JvmField val classId: Int) : CoroutineContext.Key<CoroutineContext.Element>,
    DynamiteModule.VersionPolicy, zzfx<Any>, zzan, FileLogStore, ComponentFactory<Any>, TypeEvaluator<Any> {

    companion object {
        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is left out and the order is kept, so [HTTP_1_0, HTTP_1_1, HTTP_2] yields
            // ["http/1.1", "h2"].
            val filtered = protocols.filter { it != Protocol.HTTP_1_0 }
            // The list is presized to the filtered count, so it never has to grow while mapping.
            return filtered.mapTo(ArrayList(filtered.size)) { it.protocol }
        }

        @JvmStatic
        @Throws(EOFException::class)
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer()
            for (name in alpnProtocolNames(protocols)) {
                // Each name is written as one length byte followed by its UTF-8 bytes, so "h2"
                // becomes 0x02 'h' '2'. The length counts chars, which equals the byte count only
                // for ASCII names, and only its low 8 bits are written.
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reading exactly buffer.size bytes drains the buffer; an empty protocol list gives an
            // empty array.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun getFeature(contentClass: Class<*>): DialogFeature? {
            // Checks run in a fixed order and the first assignable type wins, so a class deriving
            // from two of these types gets the earlier feature; a class matching none gives null.
            if (ShareLinkContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogFeature.SHARE_DIALOG
            }
            if (SharePhotoContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogFeature.PHOTOS
            }
            if (ShareVideoContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogFeature.VIDEO
            }
            if (ShareMediaContent::class.java.isAssignableFrom(contentClass)) {
                return ShareDialogFeature.MULTIMEDIA
            }
            if (ShareCameraEffectContent::class.java.isAssignableFrom(contentClass)) {
                return CameraEffectFeature.SHARE_CAMERA_EFFECT
            }
            if (ShareStoryContent::class.java.isAssignableFrom(contentClass)) {
                return ShareStoryFeature.SHARE_STORY_ASSET
            }
            return null
        }

        @JvmStatic
        fun getIntent(
            context: Context,
            personTemplate: PersonTemplate,
            flow: HeadCreationFlow.PersonFlow,
            fromAddAnother: Boolean = false,
            fromCastingScreen: Boolean = false,
            addingActiveHead: Boolean = false
        ): Intent {
            // The three booleans default to false, so callers that omit them still send explicit
            // false extras rather than leaving the keys absent.
            val intent = Intent(context, CreatePersonActivity::class.java)
            intent.putExtra("from_casting_screen", fromCastingScreen)
            intent.putExtra("from_add_another", fromAddAnother)
            intent.putExtra("extra_person_template", personTemplate)
            intent.putExtra("extra_flow", flow)
            intent.putExtra("ADDING_ACTIVE_HEAD", addingActiveHead)
            return intent
        }

        @JvmStatic
        fun getIntent(
            context: Context?,
            flow: HeadCreationFlow?,
            fromCastingFlow: Boolean?,
            template: PersonTemplate?,
            comeFromCasting: Boolean?,
            keepAddingPersons: Boolean = false,
            fromUpcomingDates: Boolean = false
        ): Intent {
            // launchActivity and launchActivityNewTask both build on this overload, passing false
            // for fromCastingFlow and comeFromCasting and no template.
            val intent = Intent(context, TakePhotoActivity::class.java)
            intent.putExtra("extra_flow", flow)
            intent.putExtra("EXTRA_FROM_CASTING_FLOW", fromCastingFlow)
            intent.putExtra("PERSON_TEMPLATE", template)
            intent.putExtra("COME_FROM_CASTING", comeFromCasting)
            intent.putExtra("KEEP_ADDING_PERSONS", keepAddingPersons)
            intent.putExtra("FROM_UPCOMING_DATES", fromUpcomingDates)
            return intent
        }

        @JvmStatic
        fun launchActivity(context: Context, flow: HeadCreationFlow?, person: Person?, profileFlow: Boolean?) {
            // The extras added below sit alongside the ones set by getIntent, and gallery opening
            // is forced off.
            val intent = getIntent(context, flow, false, null, false)
            intent.putExtra("PROFILE_FLOW", profileFlow)
            intent.putExtra("EXTRA_OPEN_GALLERY", false)
            intent.putExtra("PERSON", person)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchActivityNewTask(context: Context) {
            // Always uses the Registration flow with no template and no person.
            context.startActivityNewTask(getIntent(context, HeadCreationFlow.Registration, false, null, false))
        }

        @JvmStatic
        fun print(logLevel: Int = 5, throwable: Throwable? = null, message: () -> String) {
            // The int level goes through PlatformLogLevel.fromInt, and the message lambda is
            // passed on unevaluated, so the string is only built if the receiver calls it.
            Instant.record(
                PlatformLogLevel.fromInt(logLevel),
                throwable,
                `Attribute$$ExternalSyntheticLambda0`(11),
                message
            )
        }
    }

    /**
     * The log-store methods keep nothing: writeToLog drops its input, closeLogFile does nothing
     * and getLogAsString returns null.
     */
    override fun closeLogFile() {
    }

    override fun create(container: ComponentContainer): Any {
        // The container must be a BlockRunner; otherwise the cast throws ClassCastException before
        // any locking happens.
        val mlKitContext = (container as BlockRunner).get(MlKitContext::class.java) as MlKitContext
        synchronized(BasicTextKt::class.java) {
            // Both required properties are always set, so this check never throws.
            val setFlags = (1 or 2).toByte()
            if (setFlags.toInt() != 3) {
                val builder = StringBuilder()
                if (setFlags.toInt() and 1 == 0) {
                    builder.append(" enableFirelog")
                }
                if (setFlags.toInt() and 2 == 0) {
                    builder.append(" firelogEventType")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            val options = zzru()
            // The shared holder in BasicTextKt.zza is created lazily under the class lock, so
            // concurrent calls to create share one instance. Java monitors are reentrant, so
            // taking the same lock again inside the outer block does not deadlock.
            synchronized(BasicTextKt::class.java) {
                if (BasicTextKt.zza == null) {
                    BasicTextKt.zza = zzsr(0)
                }
                BasicTextKt.zza.get(options) as zzsh
            }
        }
        return zzj(1)
    }

    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
        // Linear interpolation that returns a Float: start 10, end 20 and fraction 0.25 give 10 +
        // 0.25 × 10 = 12.5. Both values must be Numbers, or the cast throws.
        val startFloat = (startValue as Number).toFloat()
        return startFloat + fraction * ((endValue as Number).toFloat() - startFloat)
    }

    override fun getLogAsString(): String? {
        return null
    }

    fun isPrecomputedText(sequence: CharSequence?): Boolean {
        return false
    }

    override fun selectModule(
        context: Context?,
        name: String?,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): CodecMaxValues {
        // CodecMaxValues only holds three ints here: width takes zzb's result, height takes zza's
        // result, and inputSize records how the two compare.
        val codecMaxValues = CodecMaxValues()
        codecMaxValues.width = versions.zzb(context, name)
        val height: Int
        // zza is called with false when zzb returned nonzero, and with true when it returned zero.
        if (codecMaxValues.width != 0) {
            height = versions.zza(context, name, false)
            codecMaxValues.height = height
        } else {
            height = versions.zza(context, name, true)
            codecMaxValues.height = height
        }
        val width = codecMaxValues.width
        // When both are zero, inputSize is 0. Otherwise a tie or a larger width gives -1 (width 3,
        // height 3 → -1), and a larger height gives 1 (width 2, height 5 → 1).
        if (width == 0 && height == 0) {
            codecMaxValues.inputSize = 0
            return codecMaxValues
        }
        codecMaxValues.inputSize = if (width >= height) -1 else 1
        return codecMaxValues
    }

    override fun toString(): String {
        // Only classId 2 has its own name; every other id falls back to Object's class-and-hash
        // string.
        return when (classId) {
            2 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    override fun writeToLog(timestamp: Long, message: String?) {
    }

    override fun zza(loader: ClassLoader?, set: HashSet<File>?) {
        // Both class-loader hooks delegate to static helpers and pass each a fixed helper object;
        // zzb also passes the literal "zip".
        zzay.zzc(loader, set, `Option$1`(17))
    }

    override fun zzb(
        loader: ClassLoader?,
        file: File?,
        otherFile: File?,
        flag: Boolean
    ): Boolean {
        return zzat.zze(
            loader,
            file,
            otherFile,
            flag,
            Lock(17),
            "zip",
            zzf(17)
        )
    }

    override fun zza(): Any {
        // Each branch calls get() on a holder, then reads a flag and casts it. Ids 9, 10, 11 and
        // 15 and the default yield a Boolean, and 12 to 14 yield a Long. A stored value of another
        // type makes the cast throw ClassCastException. Any unlisted classId, such as 2, takes the
        // default branch.
        return when (classId) {
            9 -> {
                zzpu.zza.get()
                zzpw.zzb.zza() as Boolean
            }
            10 -> {
                zzpj.zza.get()
                zzpl.zza.zza() as Boolean
            }
            11 -> {
                zzqa.zza.get()
                zzqc.zzb.zza() as Boolean
            }
            12 -> {
                zzow.zza.get()
                zzoy.zzk.zza() as Long
            }
            13 -> {
                zzow.zza.get()
                zzoy.zzak.zza() as Long
            }
            14 -> {
                zzow.zza.get()
                zzoy.zzaf.zza() as Long
            }
            15 -> {
                zzrq.zza.get()
                zzrs.zza.zza() as Boolean
            }
            else -> {
                zzrl.zza.get()
                zzrn.zzg.zza() as Boolean
            }
        }
    }
}

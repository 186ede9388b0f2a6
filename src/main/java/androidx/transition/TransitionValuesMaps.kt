/*
 * Holds four untyped slots whose meaning depends on which constructor built the instance, and each
 * method casts those slots to the types it needs. A method therefore needs an instance whose slots
 * hold those types, as set by the matching constructor, or the cast fails. One group of methods
 * forms a chain of variable scopes: a child points at its parent, lookups and updates climb the
 * chain, and evaluation goes through a shared CloseBarrier. Other groups query campaign, crash and
 * payload tables through a database adapter, cache permission checks in a slot that starts null,
 * sort a dependency graph depth-first, and collect annotations per member signature for a visitor.
 * getInstance lazily creates one shared instance of constructor case 1.
 */
package androidx.transition

import android.content.Context
import android.database.Cursor
import android.util.Log
import android.util.SparseArray
import androidx.appcompat.widget.TooltipPopup
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.core.util.Pools
import androidx.room.`TransactorKt$$ExternalSyntheticLambda0`
import androidx.room.concurrent.CloseBarrier
import com.algolia.client.configuration.CompressionType
import com.android.billingclient.api.zzcw
import com.google.android.gms.internal.measurement.zzaf
import com.google.android.gms.internal.measurement.zzaj
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzrg
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.crashtracker.CrashData
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.entity.CrashDataEntity
import com.moengage.core.internal.notifier.state.`UserStateNotifier$addObserver$1`
import com.moengage.core.internal.storage.EncryptionHandler
import com.moengage.core.internal.storage.MigrationHandler
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.internal.storage.database.DbAdapter
import com.moengage.core.internal.storage.database.contract.InAppV3ContractKt
import com.moengage.pushbase.internal.`UtilsKt$postNotification$1`
import com.moengage.pushbase.internal.repository.`Parser$getText$1`
import com.moengage.pushbase.model.NotificationPayload
import io.ktor.client.plugins.logging.LogLevel
import java.util.ArrayDeque
import jonathanfinerty.once.PersistedSet
import okhttp3.Request
import retrofit2.`KotlinExtensions$await$2$2`
import retrofit2.`OkHttpCall$1`
import kotlin.reflect.jvm.internal.`KTypeParameterImpl$$Lambda$0`
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectAnnotationSource
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationVisitor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.resolve.`OverridingUtil$7`
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlinx.serialization.json.Json

/**
 * Which slot holds what depends on the constructor; the visitor methods below read the slots set
 * by the constructor that takes an owner and a MemberSignature.
 */
class TransitionValuesMaps : AnnotationVisitor {
    // Identifies which constructor created this instance; toString depends on it.
    @JvmField
    var `$r8$classId`: Int = 0

    /**
     * Holds the parent scope, a Context, a DataAccessor, a MemberSignature, the enum-name map or a
     * collection, among others, depending on the constructor.
     */
    @JvmField
    var mViewValues: Any? = null

    /**
     * Holds the scope's variable map, a DataAccessor, a MigrationHandler, the visitor owner, a
     * cached permission Boolean or a lazy value, among others, depending on the constructor.
     */
    @JvmField
    var mIdValues: Any? = null

    /**
     * Holds the names a scope refuses to change, a DbAdapter, an EncryptionHandler, the visitor
     * owner or the enum descriptor, among others.
     */
    @JvmField
    var mItemIdValues: Any? = null

    /**
     * Holds the scope's CloseBarrier, the SdkInstance, the visitor's annotation list, the
     * dependency map for dfs or a cached permission Boolean, among others.
     */
    @JvmField
    var mNameValues: Any? = null

    companion object {
        /**
         * Shared instance, created on the first getInstance call.
         */
        @JvmField
        var instance: TransitionValuesMaps? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): TransitionValuesMaps {
            // The check runs inside the synchronized method, so concurrent first callers get one
            // instance rather than racing to create two.
            if (instance == null) {
                // Case 1 sets only an ArrayDeque in mItemIdValues and leaves the other slots null.
                instance = TransitionValuesMaps(1)
            }
            return instance!!
        }
    }

    /**
     * Stores the four slots as given and sets the class id; an id of 11 makes toString delegate to
     * mItemIdValues.
     */
    constructor(itemIdValues: Any?, viewValues: Any?, nameValues: Any?, idValues: Any?, classId: Int) {
        `$r8$classId` = classId
        mItemIdValues = itemIdValues
        mViewValues = viewValues
        mNameValues = nameValues
        mIdValues = idValues
    }

    /**
     * Indexes a deserialized class's enum entries by name and sets up cached lookups backed by the
     * descriptor's storage manager, with class id 10.
     */
    constructor(descriptor: DeserializedClassDescriptor) {
        `$r8$classId` = 10
        mItemIdValues = descriptor
        val enumEntries = descriptor.classProto.enumEntry_
        // A LinkedHashMap keeps the entries in declaration order when the map is iterated.
        val map = LinkedHashMap<Any?, Any?>()
        for (enumEntry in enumEntries) {
            val entry = enumEntry as ProtoBuf.EnumEntry
            // The map key is what zzrg.getName returns for the entry's name_ index and the
            // descriptor's NameResolver; an entry whose key repeats an earlier one replaces it.
            val name = zzrg.getName(descriptor.c.dataAccessor as NameResolver, entry.name_)
            map[name] = enumEntry
        }
        mViewValues = map
        // A memoized function computes its value per key once and then returns the stored result,
        // null included; its computation is the OverridingUtil$7 object built with this instance
        // and the descriptor.
        mNameValues = (descriptor.c.context as DeserializationComponents).storageManager
            .createMemoizedFunctionWithNullableValues(`OverridingUtil$7`(7, this, descriptor))
        val storageManager: LockBasedStorageManager =
            (descriptor.c.context as DeserializationComponents).storageManager
        // The lazy value is computed on first access under the storage manager and reused
        // afterwards.
        mIdValues = LockBasedStorageManager.LockBasedNotNullLazyValue(
            storageManager,
            `KTypeParameterImpl$$Lambda$0`(this, 22)
        )
    }

    /**
     * Returns whether a campaign exists in the MESSAGES table.
     *
     * @param campaignId Campaign identifier of the campaign.
     * @return True in case the campaign exists, or false.
     */
    fun doesCampaignExistInInbox(campaignId: String): Boolean {
        // Stays false unless the query returns at least one row.
        var result = false
        var cursor: Cursor? = null

        try {
            // A blank id returns before any query; the cursor is still null, so nothing needs
            // closing.
            if (campaignId.isBlank()) {
                return false
            }
            val tableName = "MESSAGES"
            val columns = arrayOf("campaign_id")
            val selection = "campaign_id = ? "
            val selectionArgs = arrayOf(campaignId)
            // Bundles the selected column with a selection whose ? placeholder matches the single
            // argument campaignId.
            val params = zzcw(columns, PersistedSet(selection, selectionArgs), null, 0, 60)
            cursor = (mIdValues as DataAccessor).dbAdapter.query(tableName, params)
            // moveToFirst is true when at least one row matched, so any match counts; row contents
            // are not read.
            result = cursor != null && cursor.moveToFirst()
        } catch (th: Throwable) {
            try {
                Logger.`log$default`((mNameValues as SdkInstance).logger, 1, th, null, `Parser$getText$1`(this, 11), 4)
            } finally {
                cursor?.close()
            }
            return false
        }
        // On the normal path the cursor is closed here, after the result is already computed.
        cursor?.close()
        return result
    }

    /**
     * Returns whether a campaign exist in the Repost campaign table.
     *
     * @param campaignId Campaign identifier of the campaign.
     * @return True in case the campaign exists, or false.
     */
    fun doesCampaignExistInRepostCampaigns(campaignId: String): Boolean {
        var result = false
        var cursor: Cursor? = null

        try {
            if (campaignId.isBlank()) {
                return false
            }
            // Same lookup as doesCampaignExistInInbox, but against the repost table and with a
            // different failure log message.
            val tableName = "PUSH_REPOST_CAMPAIGNS"
            val columns = arrayOf("campaign_id")
            val selection = "campaign_id =? "
            val selectionArgs = arrayOf(campaignId)
            val params = zzcw(columns, PersistedSet(selection, selectionArgs), null, 0, 60)
            cursor = (mIdValues as DataAccessor).dbAdapter.query(tableName, params)
            result = cursor != null && cursor.moveToFirst()
        } catch (th: Throwable) {
            try {
                Logger.`log$default`((mNameValues as SdkInstance).logger, 1, th, null, `Parser$getText$1`(this, 12), 4)
            } finally {
                cursor?.close()
            }
            return false
        }
        cursor?.close()
        return result
    }

    /**
     * Appends object and everything reachable from it through the map in mNameValues to result in
     * post-order, so dependencies come before dependents; linkedHashSet holds the current path.
     * For A→[B], B→[C], dfs(A) appends C, then B, then A. With A→[B], B→[A], the second visit to A
     * finds it on the path and throws.
     */
    fun dfs(`object`: Any?, result: ArrayList<Any?>, linkedHashSet: HashSet<Any?>) {
        // A node already emitted is skipped, so a dependency shared by several nodes appears once
        // in result.
        if (result.contains(`object`)) {
            return
        }
        if (linkedHashSet.contains(`object`)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        linkedHashSet.add(`object`)
        // A node with no map entry has no dependencies and is emitted directly.
        val list = (mNameValues as SimpleArrayMap<Any?, Any?>).get(`object`) as ArrayList<Any?>?
        if (list != null) {
            val size = list.size
            for (i in 0 until size) {
                dfs(list[i], result, linkedHashSet)
            }
        }
        // Leaving the path before emitting lets a node reached again through another branch be
        // skipped as done instead of reported as a cycle.
        linkedHashSet.remove(`object`)
        result.add(`object`)
    }

    /**
     * Loads stored crash records oldest first through the DbAdapter in mItemIdValues and converts
     * them to CrashData; returns an empty list when none exist or anything fails.
     */
    fun getCrashData(): List<CrashData> {
        val sdkInstance = mNameValues as SdkInstance
        var cursor: Cursor? = null
        var crashDataList: List<CrashData> = emptyList()

        try {
            Logger.`log$default`(sdkInstance.logger, 0, null, null, `UserStateNotifier$addObserver$1`(this, 20), 7)
            val androidDatabaseAdapter = mItemIdValues as DbAdapter
            val crashDataProjection = InAppV3ContractKt.CRASH_DATA_PROJECTION
            // No selection, so all rows qualify; rows are ordered by crash_time ascending and the
            // numeric arguments are passed as they stand.
            val query = zzcw(
                crashDataProjection,
                null,
                "crash_time ASC",
                30,
                12
            )
            cursor = androidDatabaseAdapter.query("CRASH_DATA", query)
            // A null cursor and an empty result both take the else branch.
            if (cursor != null && cursor.moveToFirst()) {
                val crashDataEntityList = mutableListOf<CrashDataEntity>()

                // Move cursor through the result set
                do {
                    // do-while because moveToFirst already put the cursor on the first row;
                    // calling moveToNext before the first read would skip it.
                    crashDataEntityList.add(MigrationHandler.crashDataEntityFromCursor(cursor))
                } while (cursor.moveToNext())

                // Each entity's id, time, trace and crashId carry over into the CrashData it
                // becomes.
                crashDataList = crashDataEntityList.map { entity ->
                    CrashData(entity.id, entity.time, entity.trace, entity.crashId)
                }
            } else {
                Logger.`log$default`(sdkInstance.logger, 0, null, null, `UserStateNotifier$addObserver$1`(this, 21), 7)
                crashDataList = emptyList()
            }
        } catch (th: Throwable) {
            // The empty list returned here takes precedence over the value after the try; the
            // finally closes the cursor on this path.
            try {
                Logger.`log$default`(sdkInstance.logger, 1, th, null, `UserStateNotifier$addObserver$1`(this, 22), 4)
                return emptyList()
            } finally {
                cursor?.close()
            }
        }
        cursor?.close()
        return crashDataList
    }

    /**
     * Reads the id from the preferences of the DataAccessor in mIdValues; an absent or null stored
     * value gives an empty string.
     */
    fun getLastShownCampaignId(): String {
        return (mIdValues as DataAccessor).preference.getString("PREF_LAST_SHOWN_CAMPAIGN_ID", "") ?: ""
    }

    /**
     * Decodes the first matching row of the repost table with the EncryptionHandler in
     * mItemIdValues; returns null when there is no row, the cursor is null, or any step throws.
     */
    fun getTemplatePayload(campaignId: String): NotificationPayload? {
        val sdkInstance = mNameValues as SdkInstance
        Logger.`log$default`(sdkInstance.logger, 0, null, null, `UtilsKt$postNotification$1`(campaignId, 26, this), 7)
        var cursor: Cursor? = null
        var notificationPayload: NotificationPayload? = null
        try {
            // getTemplatePayloadCursor returns the cursor open; this method closes it, on both the
            // normal and the failure path.
            cursor = getTemplatePayloadCursor(campaignId)
            if (cursor != null && cursor.moveToFirst()) {
                notificationPayload = (mItemIdValues as EncryptionHandler)
                    .notificationPayloadFromCursor(cursor)
            }
        } catch (th: Throwable) {
            try {
                Logger.`log$default`(sdkInstance.logger, 1, th, null, `Parser$getText$1`(this, 17), 4)
            } finally {
                cursor?.close()
            }
            return null
        }
        cursor?.close()
        return notificationPayload
    }

    /**
     * Returns a [Cursor] over the stored payload of the given campaign, or null if the query fails.
     */
    fun getTemplatePayloadCursor(campaignId: String): Cursor? {
        // The returned cursor is left open for the caller to close.
        val sdkInstance = mNameValues as SdkInstance
        Logger.`log$default`(sdkInstance.logger, 0, null, null, `UtilsKt$postNotification$1`(campaignId, 27, this), 7)
        val columns = arrayOf("campaign_payload")
        val selection = "campaign_id =? "
        val selectionArgs = arrayOf(campaignId)
        // Only Exception is caught; an Error thrown here reaches the caller, where
        // getTemplatePayload's Throwable handler logs it.
        return try {
            val params = zzcw(columns, PersistedSet(selection, selectionArgs), null, 0, 60)
            (mIdValues as DataAccessor).dbAdapter
                .query("PUSH_REPOST_CAMPAIGNS", params)
        } catch (e: Exception) {
            Logger.`log$default`(sdkInstance.logger, 1, e, null, `Parser$getText$1`(this, 18), 4)
            null
        }
    }

    /**
     * Checks if the application has the ACCESS_NETWORK_STATE permission.
     *
     * @param context The application context.
     * @return True if the application has the ACCESS_NETWORK_STATE permission, false otherwise.
     */
    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        // mIdValues doubles as the cached result: null means not checked yet, so the instance must
        // start with it null, as constructor case 6 leaves it. After the first call the stored
        // answer is reused, so a later permission change is not seen by this instance.
        if (mIdValues == null) {
            val permissionCheckResult = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
            // Zero is PackageManager.PERMISSION_GRANTED.
            mIdValues = (permissionCheckResult == 0)
        }

        // The warning is logged on each call while the permission is missing, but only when debug
        // logging is enabled for the tag.
        if (!(mIdValues as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }

        return mIdValues as Boolean
    }

    /**
     * Checks if the application has the WAKE_LOCK permission.
     *
     * @param context The application context.
     * @return True if the application has the WAKE_LOCK permission, false otherwise.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        // Same caching scheme as the network-state check, with mNameValues as the cache slot.
        if (mNameValues == null) {
            val permissionCheckResult = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK")
            mNameValues = (permissionCheckResult == 0)
        }

        if (!(mNameValues as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }

        return mNameValues as Boolean
    }

    fun isSdkEnabled(): Boolean {
        // The repository for this context and SdkInstance is asked on each call, so the enabled
        // status is not cached here.
        val context = mViewValues as Context
        val sdkInstance = mNameValues as SdkInstance

        return CoreInstanceProvider.`getRepositoryForInstance$core_defaultRelease`(
            context,
            sdkInstance
        ).localRepository.getSdkStatus().isEnabled
    }

    override fun toString(): String {
        var temp = ""
        // Class id 11 delegates to the object in mItemIdValues; every other id uses
        // Object.toString.
        when (`$r8$classId`) {
            11 -> temp = (mItemIdValues as `KotlinExtensions$await$2$2`).toString()
            else -> temp = super.toString()
        }
        return temp
    }

    /**
     * Loads one annotation of the current member into the list in mNameValues through
     * loadAnnotationIfNotSpecial on the object held in the owner's val$callback field, and returns
     * that call's argument visitor.
     */
    override fun visitAnnotation(
        classId: ClassId,
        source: ReflectAnnotationSource
    ): AnnotationArgumentVisitor {
        var temp = ((mIdValues as `OkHttpCall$1`).`val$callback` as Request).loadAnnotationIfNotSpecial(
            classId,
            source,
            mNameValues as ArrayList<Any?>
        )
        return temp
    }

    /**
     * Publishes the collected annotations into the owner's this$0 map under the signature in
     * mViewValues; members with no annotations get no entry, and put replaces any list already
     * stored for that signature.
     */
    fun visitEnd() {
        if ((mNameValues as ArrayList<Any?>).isNotEmpty()) {
            ((mIdValues as `OkHttpCall$1`).`this$0` as HashMap<MemberSignature?, ArrayList<Any?>>).put(
                mViewValues as MemberSignature?,
                mNameValues as ArrayList<Any?>
            )
        }
    }

    /**
     * Collects a parameter annotation under a key made of the member signature, @ and the index,
     * so signature foo(I)V with index 0 gives foo(I)V@0. The owner comes from mItemIdValues, which
     * constructor 9 fills with the same object as mIdValues.
     */
    fun visitParameterAnnotation(
        index: Int, classId: ClassId, source: ReflectAnnotationSource
    ): TooltipPopup {
        val memberSignature = MemberSignature("${(mViewValues as MemberSignature).signature}@$index")
        val anon = mItemIdValues as `OkHttpCall$1`
        val list = anon.`this$0` as HashMap<MemberSignature, List<Any?>>
        var list2 = list[memberSignature]
        // The list is stored in the map before loading, so parameter annotations land in the map
        // directly with no visitEnd step, and later annotations on the same parameter append to
        // it.
        if (list2 == null) {
            list2 = ArrayList<Any?>()
            list[memberSignature] = list2
        }
        return (anon.`val$callback` as Request).loadAnnotationIfNotSpecial(
            classId,
            source,
            list2
        )
    }

    /**
     * Creates a child scope whose parent is this instance.
     */
    fun zza(): TransitionValuesMaps {
        // The child gets empty maps, this scope as its parent and the same CloseBarrier, so
        // lookups that miss in the child fall through to this scope.
        return TransitionValuesMaps(this, mNameValues as CloseBarrier?)
    }

    /**
     * Checks if this scope or any parent scope contains a value for [name].
     */
    fun zzb(name: String): Boolean {
        // Walks from this scope up through its parents; only the variable maps in mIdValues are
        // checked, and a name mapped to null still counts as present.
        var curScope: TransitionValuesMaps? = this
        do {
            if ((curScope!!.mIdValues as HashMap<String?, zzaq?>).containsKey(name)) {
                return true
            }
            curScope = curScope.mViewValues as TransitionValuesMaps?
        } while (curScope != null)
        return false
    }

    /**
     * Sets the value in the nearest scope that already contains a value for [name]; if no
     * parent scope contains one, the value is set in this scope. A null [expression] removes
     * the value. Nothing changes if that scope's [mItemIdValues] map contains [name].
     */
    fun zzc(name: String, expression: zzaq?) {
        var curScope = this
        var scopeVariables: HashMap<String?, zzaq?>
        while (true) {
            // Climbs while the current scope lacks name and some ancestor has it, stopping at the
            // nearest scope that defines it. With x set only in grandparent G, a call on child C
            // moves to parent P because P.zzb finds x in G, then to G, which holds x, so G's map
            // is updated.
            scopeVariables = curScope.mIdValues as HashMap<String?, zzaq?>
            val parentScope = curScope.mViewValues as TransitionValuesMaps?
            if (!scopeVariables.containsKey(name) && parentScope != null && parentScope.zzb(name)) {
                curScope = parentScope
            } else {
                break
            }
        }
        // After the loop scopeVariables is the chosen scope's map; the protected-name check looks
        // at that scope only, not at its parents.
        if ((curScope.mItemIdValues as HashMap<String?, zzaq?>).containsKey(name)) {
            return
        }
        if (expression == null) {
            scopeVariables.remove(name)
        } else {
            scopeVariables[name] = expression
        }
    }

    /**
     * Sets the value locally to this scope, overriding any values set in the parent scope.
     * A null [expression] removes the value.
     */
    fun zza(name: String, expression: zzaq?) {
        val scopeVariables = mIdValues as HashMap<String?, zzaq?>
        // A name in this scope's mItemIdValues map is left unchanged without any error.
        if ((mItemIdValues as HashMap<String?, zzaq?>).containsKey(name)) {
            return
        }
        if (expression == null) {
            scopeVariables.remove(name)
        } else {
            scopeVariables[name] = expression
        }
    }

    /**
     * Looks up the value for [name] in this scope or its parent scopes.
     *
     * @throws IllegalArgumentException if no scope defines [name]
     */
    fun zza(name: String): zzaq? {
        // The nearest scope holding the name wins, so a local value shadows a parent's; a stored
        // null is returned as null rather than treated as missing.
        var curScope: TransitionValuesMaps? = this
        do {
            if ((curScope!!.mIdValues as HashMap<String?, zzaq?>).containsKey(name)) {
                val expression: zzaq? = (curScope.mIdValues as HashMap<String?, zzaq?>)[name]
                return expression
            }
            curScope = curScope.mViewValues as TransitionValuesMaps?
        } while (curScope != null)
        throw IllegalArgumentException("$name is not defined")
    }

    /**
     * Resolves the elements of [input] in order, stopping early on certain results, and
     * returns the last result.
     */
    fun zza(input: zzaf): zzaq? {
        // Starts at zzaq.zzc, which is what an input with no indices returns.
        var result: zzaq? = zzaq.zzc
        val indices = input.zzg()
        for (index in indices) {
            // Each index from zzg is cast to Int and used to fetch the element resolved next.
            val id = index as Int
            val resolvedExpression = (mNameValues as CloseBarrier)
                .zza(this, input.zza(id))
            result = resolvedExpression
            // A result that is a zzaj stops the loop and is returned at once; otherwise the last
            // element's result is returned.
            if (resolvedExpression is zzaj) {
                break
            }
        }
        return result
    }

    /**
     * Resolves [input] through this scope's [CloseBarrier].
     */
    fun zza(input: zzaq?): zzaq? {
        // Passes this scope along with input to the CloseBarrier in mNameValues.
        return (mNameValues as CloseBarrier).zza(this, input)
    }

    /**
     * Fills the slots according to component, which also becomes the class id.
     */
    constructor(component: Int) {
        `$r8$classId` = component
        when (component) {
            1 -> {
                this.mViewValues = null
                this.mNameValues = null
                this.mIdValues = null
                this.mItemIdValues = ArrayDeque<Any?>()
            }

            2 -> {
                // Case 2 sets up the state for dfs, where mNameValues maps a node to its list of
                // dependencies; the pool keeps at most 10 spare objects.
                this.mViewValues = Pools.SimplePool<Any>(10)
                this.mNameValues = SimpleArrayMap<Any, Any>()
                this.mIdValues = ArrayList<Any>()
                this.mItemIdValues = HashSet<Any>()
            }

            3 -> {
                // Case 3 stores a log level, a compression type and a Json instance configured by
                // the given builder action.
                val logLevel = LogLevel.NONE
                val anon = `KotlinExtensions$await$2$2`()
                val compressionType = CompressionType.NONE
                this.mViewValues = logLevel
                this.mNameValues = anon
                this.mIdValues = compressionType
                this.mItemIdValues = Json(builderAction = `TransactorKt$$ExternalSyntheticLambda0`(4))
            }

            // Case 6 leaves all four slots null, the state the permission checks expect before
            // their first call.
            6 -> {
                // Do nothing
            }

            else -> {
                // Any other component gets empty collections: ArrayMap in two slots, SparseArray
                // keyed by int and LongSparseArray keyed by long.
                this.mViewValues = ArrayMap<Any, Any>()
                this.mIdValues = SparseArray<Any>()
                this.mItemIdValues = LongSparseArray<Any>()
                this.mNameValues = ArrayMap<Any, Any>()
            }
        }
    }

    /**
     * Scope with class id 4: empty variable and protected-name maps, scope as parent (null for a
     * root) and the CloseBarrier used for resolution.
     */
    constructor(scope: TransitionValuesMaps?, closeBarrier: CloseBarrier?) {
        `$r8$classId` = 4
        mIdValues = HashMap<String?, zzaq?>()
        mItemIdValues = HashMap<String?, zzaq?>()
        mViewValues = scope
        mNameValues = closeBarrier
    }

    /**
     * Class id 7, for getCrashData, which reads the DbAdapter from mItemIdValues and the
     * SdkInstance from mNameValues.
     */
    constructor(context: Context, dataAccessor: DataAccessor, sdkInstance: SdkInstance) {
        `$r8$classId` = 7
        this.mViewValues = dataAccessor
        this.mNameValues = sdkInstance
        this.mIdValues = MigrationHandler(context, sdkInstance, 1)
        this.mItemIdValues = dataAccessor.dbAdapter
    }

    /**
     * Class id 8, for the campaign queries, getLastShownCampaignId, getTemplatePayload and
     * isSdkEnabled, which read the DataAccessor from mIdValues, the EncryptionHandler from
     * mItemIdValues, the Context from mViewValues and the SdkInstance from mNameValues.
     */
    constructor(context: Context, sdkInstance: SdkInstance) {
        `$r8$classId` = 8
        this.mViewValues = context
        this.mNameValues = sdkInstance
        this.mIdValues = StorageProvider.`getDataAccessorForInstance$core_defaultRelease`(
            context,
            sdkInstance
        )
        this.mItemIdValues = EncryptionHandler(context, sdkInstance, 1)
    }

    /**
     * Class id 9, for the annotation visitor; the same owner goes into mItemIdValues and mIdValues
     * because visitParameterAnnotation reads one while visitAnnotation and visitEnd read the
     * other, and the fresh list collects this member's annotations until visitEnd.
     */
    constructor(owner: `OkHttpCall$1`, memberSignature: MemberSignature) {
        `$r8$classId` = 9
        this.mItemIdValues = owner
        this.mIdValues = owner
        this.mViewValues = memberSignature
        this.mNameValues = ArrayList<Any?>()
    }
}

/*
 * Keeps the stored user identifiers in step with identity updates, alias events and tracked
 * attributes. updateIdentity drops blank entries and returns early when nothing changed. On the
 * first set, it stores the incoming set as it is. Otherwise it saves the old set as the previous
 * identities, stores the old set merged with the new one, and notifies user-state observers.
 * updateIdentity and onAliasTracked both batch pending data through ReportsManager before writing,
 * and start an asynchronous batch and server sync afterwards. Both also keep the separately stored
 * unique id in step with the "uid" key. onUserAttributeTracked turns one attribute into a
 * one-entry identifier map and routes it through updateIdentity.
 */
package com.moengage.core.internal.data.userattributes

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.data.BACKEND_NAME_MAPPER
import com.moengage.core.internal.data.getDataType
import com.moengage.core.internal.data.isPortfolioLevelAttribute
import com.moengage.core.internal.data.onUserIdentitySet
import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.`MoERequestFailureReason$InvalidParameters`
import com.moengage.core.model.`MoERequestFailureReason$UnknownError`
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.logger.models.LogData
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Sets, updates and aliases the identifiers of the user.
 */
internal class UserIdentityHandler(private val sdkInstance: SdkInstance) {

    /**
     *  Updates the identity of the user. It is used for setting one or more identifiers for the user.
     * @param context application context
     * @param identifiers identifiers map
     * @param onSuccess Called when the operation is success.
     * @param onComplete a callback that is triggered on successful and unsuccessful completion.
     * @param onFailure is triggered when the operation is fails.
     */
    @Suppress("LongMethod", "ComplexMethod")
    internal fun updateIdentity(
        context: Context,
        identifiers: Map<String, String>,
        onSuccess: () -> Unit = {},
        onComplete: () -> Unit = {},
        onFailure: (MoERequestFailure) -> Unit = {}
    ) {
        // Inside this block, logger and `this` refer to sdkInstance. Any exception raised in the
        // body, including one thrown by the onSuccess or onComplete callbacks, reaches the catch
        // below and is reported through onFailure.
        with(sdkInstance) {
            try {
                logger.print {
                    "Core_UserIdentityHandler updateIdentifier() : update identifiers:" +
                        " $identifiers"
                }
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                // A null result means no identity has been stored yet, and it selects the
                // first-time path below.
                val existingIdentities = repository.getUserIdentity()
                logger.print(
                    PlatformLogLevel.DEBUG,
                    logData = { listOf(LogData("existingIdentifiers", existingIdentities.toString())) }
                ) {
                    "Core_UserIdentityHandler updateIdentity() Existing identifiers: $existingIdentities"
                }

                val updatedIdentifiers = identifiers
                    .filter { it.key.isNotBlank() }
                    .filter { it.value.isNotBlank() }
                if (updatedIdentifiers.isEmpty()) {
                    logger.print { "Core_UserIdentityHandler updateIdentifier() : no valid identifiers to set" }
                    return onFailure(
                        MoERequestFailure(
                            `MoERequestFailureReason$InvalidParameters`.INSTANCE,
                            "No valid identifiers to set",
                            null
                        )
                    )
                }
                if (existingIdentities == null) {
                    logger.print { "Core_UserIdentityHandler updateIdentity() Setting new identifiers." }
                    // Pending data is batched before any identity is written.
                    ReportsManager.batchData(context, this)
                    // On the first-time path the filtered map is stored unchanged, and no previous
                    // identities are recorded.
                    repository.storeUserIdentity(updatedIdentifiers)
                    // A "uid" entry is also stored separately as the user attribute unique id.
                    updatedIdentifiers[UNIQUE_ATTRIBUTE_UNIQUE_ID]?.let {
                        repository.storeUserAttributeUniqueId(it)
                    }
                    // The order is onSuccess, then onUserIdentitySet, then onComplete, and only
                    // after these the asynchronous sync.
                    onSuccess()
                    onUserIdentitySet(sdkInstance, updatedIdentifiers)
                    onComplete()
                    ReportsManager.createBatchAndAsyncServerSync(
                        context,
                        this,
                        ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                        true
                    )
                    return
                }

                val shouldUpdate = if (updatedIdentifiers.isEmpty()) {
                    false
                } else {
                    // An update is needed when any incoming key is missing from the stored set or
                    // holds a different value there. Keys present only in the stored set do not
                    // matter. For example, stored {"uid":"u1","email":"a"} with incoming
                    // {"email":"a"} gives false.
                    updatedIdentifiers.any { (key, value) -> existingIdentities[key] != value }
                }

                // Nothing changed: both callbacks still run, but there is no write, no
                // notification and no sync.
                if (shouldUpdate.not()) {
                    onSuccess()
                    logger.print { "Core_UserIdentityHandler updateIdentity() Identifiers are already up to date." }
                    return onComplete()
                }
                if (existingIdentities == updatedIdentifiers) {
                    return onComplete()
                }
                logger.print { "Core_UserIdentityHandler updateIdentity() Updating Identifiers." }
                ReportsManager.batchData(context, this)
                // The stored set as it was before this change becomes the previous identities,
                // which are also sent to observers below.
                repository.storePreviousUserIdentity(existingIdentities)
                // Existing keys are kept and incoming values win on clashes. For example, stored
                // {"uid":"u1","email":"a"} plus incoming {"email":"b"} gives
                // {"uid":"u1","email":"b"}.
                val mergedIdentifiers = buildMap {
                    putAll(existingIdentities)
                    putAll(updatedIdentifiers)
                }
                logger.print(
                    PlatformLogLevel.DEBUG,
                    logData = {
                        listOf(
                            LogData(
                                "updatedIdentifiers",
                                Json.encodeToString(
                                    MapSerializer(String.serializer(), String.serializer()),
                                    mergedIdentifiers
                                )
                            )
                        )
                    }
                ) {
                    "Core_UserIdentityHandler updateIdentifier() : update identifiers:$mergedIdentifiers"
                }
                logger.print { "Core_UserIdentityHandler updateIdentifier() : Merged identifiers: $mergedIdentifiers" }
                repository.storeUserIdentity(mergedIdentifiers)
                // Only an incoming "uid" refreshes the stored unique id; a "uid" carried over from
                // the existing set leaves it as it is.
                updatedIdentifiers[UNIQUE_ATTRIBUTE_UNIQUE_ID]?.let {
                    repository.storeUserAttributeUniqueId(it)
                }
                onSuccess()
                // Notify observers with the merged and the previous identities.
                val notifier = UserStateNotifier.getUserStateNotifier(this)
                notifier.sdkInstance.logger.print {
                    "Core_UserStateNotifier : identities: $mergedIdentifiers, previousIdentities: $existingIdentities"
                }
                // Observers receive the merged map under "identities" and the old set under
                // "previousIdentities", matching the keys that DataMapImpl.getMap reads by name.
                val data = DataMapImpl()
                data.map["identities"] = mergedIdentifiers
                data.map["previousIdentities"] = existingIdentities
                notifier.notifyObservers(UserStateData(UserState.USER_IDENTITY_UPDATED, true, data))
                onComplete()
                // The sync starts only after onComplete has returned.
                ReportsManager.createBatchAndAsyncServerSync(
                    context,
                    this,
                    ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                    true
                )
            } catch (e: Throwable) {
                logger.print(PlatformLogLevel.ERROR, e) {
                    "Core_UserIdentityHandler updateIdentity() : Exception while setting identity"
                }
                // An exception without a message is reported as "Unknown error".
                val errorMessage = e.message ?: "Unknown error"
                onFailure(
                    MoERequestFailure(
                        `MoERequestFailureReason$UnknownError`.INSTANCE,
                        errorMessage,
                        e
                    )
                )
            }
        }
    }

    /**
     * Checks if the attribute is an identity or not.
     * @param attribute user attribute that has to be tracked.
     * @return true if tracked attribute is Identity false otherwise.
     */
    fun isUserAttributeAnIdentity(attribute: Attribute): Boolean {
        val attributeName = attribute.name
        // Only String values are identities; any other type is tracked as a normal attribute.
        if (attribute.value.getDataType() != DataTypes.STRING) return false
        // The name is translated through BACKEND_NAME_MAPPER when it has an entry there, otherwise
        // it is used as is. The result is then checked against the identity names in the remote
        // data tracking config.
        val backendName = BACKEND_NAME_MAPPER[attributeName] ?: attributeName

        if (backendName in sdkInstance.remoteConfig.dataTrackingConfig.identities) {
            return true
        }
        return false
    }

    /**
     * handle alias
     * @param context application context
     * @param previousUid old/previous uid
     * @param newUid new uid
     */
    internal fun onAliasTracked(
        context: Context,
        previousUid: String,
        newUid: String
    ) {
        with(sdkInstance) {
            try {
                logger.print {
                    "Core_UserIdentityHandler onAliasTracked() : Previous UID: $previousUid New UID: $newUid"
                }
                // Failures in this method are only logged, because it has no callbacks to report
                // them to.
                val repository = CoreInstanceProvider.getRepositoryForInstance(context, this)
                ReportsManager.batchData(context, this)
                // With no stored identity, the alias starts from an empty map and produces just
                // {"uid": newUid}.
                val existingIdentifiers = repository.getUserIdentity() ?: emptyMap()

                // The current and previous sets differ only in "uid". For example, stored
                // {"email":"a"} with previousUid "p" and newUid "n" stores {"email":"a","uid":"n"}
                // as current and {"email":"a","uid":"p"} as previous.
                val newIdentifiers = buildMap {
                    putAll(existingIdentifiers)
                    put(UNIQUE_ATTRIBUTE_UNIQUE_ID, newUid)
                }
                logger.print {
                    "Core_UserIdentityHandler onAliasTracked() : Updated Identifiers: $newIdentifiers"
                }
                repository.storeUserIdentity(newIdentifiers)
                val previousIdentifiers = buildMap {
                    putAll(existingIdentifiers)
                    put(UNIQUE_ATTRIBUTE_UNIQUE_ID, previousUid)
                }
                logger.print {
                    "Core_UserIdentityHandler onAliasTracked() : Previous Identifiers: $previousIdentifiers"
                }
                repository.storePreviousUserIdentity(previousIdentifiers)
                // The standalone unique id follows the new uid, just as in updateIdentity.
                repository.storeUserAttributeUniqueId(newUid)
                ReportsManager.createBatchAndAsyncServerSync(
                    context,
                    this,
                    ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                    true
                )
            } catch (e: Throwable) {
                logger.print(PlatformLogLevel.ERROR, e) {
                    "Core_UserIdentityHandler onAliasTracked() : "
                }
            }
        }
    }

    /**
     * on user attribute tracked
     * @param context application context
     * @param attribute user attribute
     * @param onSuccess lambda function invoked when operation is success
     */
    fun onUserAttributeTracked(
        context: Context,
        attribute: Attribute,
        onSuccess: () -> Unit
    ) {
        with(sdkInstance) {
            logger.print { "Core_UserIdentityHandler onUserAttributeTracked() : Attribute: $attribute" }
            // The mapped backend name becomes the identifier key, so an attribute that maps to
            // "uid" updates the same entry as updateIdentity and onAliasTracked.
            val attributeName = BACKEND_NAME_MAPPER[attribute.name] ?: attribute.name
            // Portfolio-level attributes are ignored unless their mapped name is "uid", which is
            // still treated as an identity.
            if (attribute.isPortfolioLevelAttribute() && attributeName != UNIQUE_ATTRIBUTE_UNIQUE_ID) {
                logger.print(PlatformLogLevel.WARN) {
                    "Core_UserIdentityHandler onUserAttributeTracked() : Not an identity attribute: $attribute"
                }
                return
            }
            // The value is turned into a string with toString, so a number such as 42 is stored as
            // "42".
            val identifier = mapOf(attributeName to attribute.value.toString())

            // Only onSuccess is forwarded. onComplete and onFailure keep their no-op defaults, so
            // a rejected blank value or an exception reaches this caller only through the logs.
            updateIdentity(
                context = context,
                identifiers = identifier,
                onSuccess = onSuccess
            )
        }
    }
}

/**
 * The identifier key under which the user's unique id is kept in both the current and the previous
 * identity maps.
 */
private const val UNIQUE_ATTRIBUTE_UNIQUE_ID = "uid"

/*
 * Helpers for tracked data. One stores an event's data point in the instance's shared repository
 * and reports through callbacks. Another tells the instance's user state observers about
 * identities. Two extension functions sort a value into a DataTypes kind and check an attribute's
 * level. Storage errors never reach the caller; they arrive only through onFailure.
 */
package com.moengage.core.internal.data

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.collection.impl.DataMapImpl
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateNotifier
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.`MoERequestFailureReason$UnknownError`
import com.moengage.core.model.data.UserAttributeLevel
import com.moengage.platform.internal.logger.PlatformLogLevel
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Backend names of the public attribute names the SDK maps; other names are sent as they are.
 */
internal val BACKEND_NAME_MAPPER: Map<String, String> = mapOf("USER_ATTRIBUTE_UNIQUE_ID" to "uid")

/**
 * Stores the event's data point until the next batch; [onSuccess] once stored, [onFailure] with
 * the cause otherwise.
 */
internal fun writeDataPointToStorage(
    context: Context,
    event: Event,
    sdkInstance: SdkInstance,
    onFailure: (MoERequestFailure) -> Unit,
    onSuccess: () -> Unit
) {
    // Each step inside the try is covered by the catch: the repository lookup, parsing dataPoint
    // as JSON, taking it as a JSON object, and the store. JSON that is not an object makes
    // jsonObject throw. An exception thrown by onSuccess itself is caught here as well and goes to
    // onFailure.
    try {
        // This returns the one DataAccessor cached for the instance id, created on first use, so
        // every caller writes into the same store.
        CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            .addDataPoint(Json.parseToJsonElement(event.dataPoint).jsonObject)
        onSuccess()
    } catch (t: Throwable) {
        sdkInstance.logger.print(PlatformLogLevel.ERROR, t) { "Core_DataUtils writeDataPointToStorage() : " }
        // A throwable without a message gives the failure the text "Unknown error".
        onFailure(MoERequestFailure(`MoERequestFailureReason$UnknownError`.INSTANCE, t.message ?: "Unknown error", t))
    }
}

/**
 * Tells the instance's user state observers that the user's first identity was set.
 */
internal fun onUserIdentitySet(sdkInstance: SdkInstance, identities: Map<String, String>) {
    // The identities travel in the data map under the key "identities".
    val data = DataMapImpl()
    data.map["identities"] = identities
    // Only observers added to this instance's user state notifier are called, for example through
    // StateObserverCache.
    UserStateNotifier.getUserStateNotifier(sdkInstance)
        .notifyObservers(UserStateData(UserState.USER_IDENTITY_SET, true, data))
}

/**
 * The first matching branch wins. For example, 5 gives INTEGER, 5.0f gives DOUBLE and listOf(1)
 * gives ARRAY. A Map, a Char, a BooleanArray and a ByteArray are not listed, so each gives OTHER.
 */
internal fun Any.getDataType(): DataTypes = when (this) {
    is String -> DataTypes.STRING
    is Boolean -> DataTypes.BOOLEAN
    is Int, is Long, is Short, is Byte -> DataTypes.INTEGER
    is Float, is Double -> DataTypes.DOUBLE
    is Date -> DataTypes.DATE
    is Array<*>, is IntArray, is LongArray, is ShortArray, is FloatArray, is DoubleArray, is Collection<*> -> DataTypes.ARRAY
    else -> DataTypes.OTHER
}

/**
 * Only the PORTFOLIO level returns true; every other level returns false.
 */
internal fun Attribute.isPortfolioLevelAttribute(): Boolean = attributeLevel == UserAttributeLevel.PORTFOLIO

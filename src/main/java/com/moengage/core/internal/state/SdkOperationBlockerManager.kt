/*
 * Keeps track of which OperationBlocker values currently stop this SDK instance from processing
 * tasks. At construction it seeds the set from remote config and from the user-registration
 * config. evaluateAndUpdateInstanceStateBlocker re-reads the source for one blocker and adds or
 * removes it under a lock: the remote app-enabled flag, the stored feature status JSON, or the
 * stored registration flag. It then recomputes isOperational. isNotBlockedBy checks a single
 * blocker under the same lock.
 */
package com.moengage.core.internal.state

import android.content.Context

import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.user.registration.UserRegistrationHandler
import com.moengage.core.internal.utils.defaultJsonSerializer

import java.util.Collections

/**
 * Manages the all the active blocks for the SDK.
 * Must be queried to evaluate if the SDK is allowed to process a task.
 */
internal class SdkOperationBlockerManager(
    private val sdkInstance: SdkInstance
) {

    /**
     * Java callers see the getter as isOperational(). The value is true only while
     * operationBlockers is empty, and only init and evaluateAndUpdateInstanceStateBlocker write
     * it.
     */
    @get:JvmName("isOperational")
    var isOperational: Boolean = true
        private set

    private val defaultBlockers: Set<OperationBlocker> = mutableSetOf(
        OperationBlocker.ACCOUNT_SUSPENDED,
        OperationBlocker.SDK_DISABLED,
        OperationBlocker.USER_STATE_CONTEXT_INVALID
    )

    /**
     * The synchronized set makes single add or remove calls atomic. Multi-step updates still rely
     * on lock.
     */
    private val operationBlockers: MutableSet<OperationBlocker> = Collections.synchronizedSet(
        mutableSetOf()
    )

    /**
     * Serializes re-evaluation with isNotBlockedBy, so a check cannot see a half-applied update.
     * The init block runs before the instance is shared, so it does not take this lock.
     */
    private val lock = Any()

    /**
     * SDK_DISABLED is never seeded here. It can only appear once
     * evaluateAndUpdateInstanceStateBlocker is called for it.
     */
    init {
        if (!sdkInstance.remoteConfig.isAppEnabled) {
            operationBlockers.add(OperationBlocker.ACCOUNT_SUSPENDED)
        }
        if (sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled) {
            operationBlockers.add(OperationBlocker.USER_STATE_CONTEXT_INVALID)
        }

        // SDK is operational only when no blocker is active
        isOperational = operationBlockers.isEmpty()
    }

    /**
     * Re-evaluates only the given blocker and leaves any others as they are. For example, with
     * {ACCOUNT_SUSPENDED, SDK_DISABLED} present and app enabled again, passing ACCOUNT_SUSPENDED
     * leaves {SDK_DISABLED}, so isOperational stays false.
     */
    internal fun evaluateAndUpdateInstanceStateBlocker(context: Context, blocker: OperationBlocker) {
        synchronized(lock) {
            sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : Re-evaluating Blocker $blocker" }
            when (blocker) {
                OperationBlocker.ACCOUNT_SUSPENDED -> {
                    val isAppEnabled = sdkInstance.remoteConfig.isAppEnabled
                    if (isAppEnabled) {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : App is re-enabled. Removing blocker for $blocker." }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : App is currently suspended. Adding blocker for $blocker." }
                        operationBlockers.add(blocker)
                    }
                }
                OperationBlocker.SDK_DISABLED -> {
                    // The feature status is stored as a JSON string under "feature_status" in this
                    // instance's preferences.
                    val featureStatus = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
                        .preference.getString("feature_status", null)
                    // Missing or unreadable status is treated as enabled
                    val sdkStatus = featureStatus?.let {
                        defaultJsonSerializer.decodeFromString(SdkStatus.serializer(), it)
                    } ?: SdkStatus(true)
                    val syncFeatureStatus = sdkStatus.isEnabled
                    if (syncFeatureStatus) {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : SDK is enabled. Removing blocker for $blocker." }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : SDK is disabled. Adding blocker for $blocker." }
                        operationBlockers.add(blocker)
                    }
                }

                OperationBlocker.USER_STATE_CONTEXT_INVALID -> {
                    val isValid = isUserStateContextValid(context)
                    if (isValid) {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : User is now registered. Removing blocker for $blocker." }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print { "$TAG evaluateAndUpdateInstanceStateBlocker() : User is not registered currently. Adding blocker for $blocker." }
                        operationBlockers.add(blocker)
                    }
                }
            }
            // Recomputed after every re-evaluation so isOperational matches the set.
            isOperational = operationBlockers.isEmpty()
        }
    }

    fun isNotBlockedBy(blocker: OperationBlocker): Boolean {
        synchronized(lock) {
            return !operationBlockers.contains(blocker)
        }
    }

    /**
     * Returns true whenever registration is disabled, without touching storage. Otherwise it
     * returns the stored "user_registration_state" flag, which defaults to false when absent.
     */
    internal fun isUserStateContextValid(context: Context): Boolean {
        val sdkInstance = this.sdkInstance
        if (!sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled) {
            sdkInstance.logger.print { "$TAG isUserStateContextValid() : USER_REGISTRATION is disabled." }
            return true
        }
        val isRegistered = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            .preference.getBoolean("user_registration_state", false)
        if (isRegistered) {
            // getOrPut keyed by instance id creates the UserRegistrationHandler at most once per
            // instance, and only when the user is registered.
            CoreInstanceProvider.userRegistrationHandlerProvider.getOrPut(sdkInstance.instanceMeta.instanceId) {
                UserRegistrationHandler(context, sdkInstance)
            }
            sdkInstance.logger.print { "$TAG isUserStateContextValid() : USER_REGISTRATION is enabled. USER is already registered." }
        } else {
            sdkInstance.logger.print { "$TAG isUserStateContextValid() : USER_REGISTRATION is enabled. USER is not registered." }
        }
        return isRegistered
    }

    companion object {
        private const val TAG = "Core_SdkOperationBlockerManager"
    }
}

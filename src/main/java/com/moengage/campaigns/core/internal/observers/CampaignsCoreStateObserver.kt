/*
 * Reacts to core SDK notifications for one SDK instance on behalf of the campaigns module. It
 * turns tracking, app, activity and user state changes into calls on the universal link click
 * handler and the campaigns repository. Each onStateChange overload picks a branch from the
 * incoming state, then either runs a private handler inline or submits it to the instance's task
 * handler when the data asks for asynchronous handling. Resets clear repository data, logout-like
 * states clear identifier data, identity updates store previous identifiers, and activity intents
 * go to click tracking. Teardown drops this instance's handler, repository and observer cache
 * entries.
 */
package com.moengage.campaigns.core.internal.observers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.moengage.campaigns.core.internal.repository.CampaignsCoreRepository
import com.moengage.campaigns.core.internal.ulink.UniversalLinkClickHandler
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.meta.IntentMetaData
import com.moengage.core.internal.notifier.StateObserverCache
import com.moengage.core.internal.notifier.activitystate.ActivityStateData
import com.moengage.core.internal.notifier.activitystate.ActivityStateObserver
import com.moengage.core.internal.notifier.appstate.AppStateData
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateData
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver
import com.moengage.core.internal.notifier.userstate.UserState
import com.moengage.core.internal.notifier.userstate.UserStateData
import com.moengage.core.internal.notifier.userstate.UserStateObserver
import com.moengage.platform.internal.logger.PlatformLogLevel
import com.moengage.platform.internal.thread.executor.Job

/**
 * Keeps a context and the instance it serves; every repository and click handler lookup below is
 * keyed by that instance.
 */
internal class CampaignsCoreStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : AppStateObserver,
    ActivityStateObserver,
    SdkTrackingStateObserver,
    UserStateObserver {

    /**
     * Ordinals 1 and 2 share the reset path, 5 leads to teardown and 6 to identifier clearing; any
     * other ordinal is ignored. Because matching is by position, reordering the enum would reroute
     * these calls without a compile error.
     */
    override fun onStateChange(data: SdkTrackingStateData) {
        sdkInstance.logger.print {
            "$TAG onStateChange() : "
        }
        // Branches are keyed on the ordinal of the tracking state
        when (data.state.ordinal) {
            1, 2 -> {
                // When shouldHandleAsync is true the work is queued on the task handler and this
                // method returns at once; when false it runs on the caller's thread before
                // returning. Every branch in this class follows this pattern.
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        resetData()
                    }
                } else {
                    resetData()
                }
            }

            5 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        deInitialiseModule()
                    }
                } else {
                    deInitialiseModule()
                }
            }

            6 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        sdkDisabled()
                    }
                } else {
                    sdkDisabled()
                }
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Ordinal 1 leads to the background handling and ordinal 0 to the foreground sync of universal
     * link click data.
     */
    override fun onStateChange(data: AppStateData) {
        sdkInstance.logger.print {
            "$TAG onStateChange() : $data"
        }
        // Branches are keyed on the ordinal of the app state
        when (data.state.ordinal) {
            1 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        onAppBackground()
                    }
                } else {
                    onAppBackground()
                }
            }

            0 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        onAppForeground()
                    }
                } else {
                    onAppForeground()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Ordinals 0 and 6 both send the activity's intent to click tracking and differ only in the
     * log label, CREATED or ON_NEW_INTENT; other activity states are ignored.
     */
    override fun onStateChange(data: ActivityStateData) {
        sdkInstance.logger.print {
            "$TAG onStateChange() : $data"
        }
        // Branches are keyed on the ordinal of the activity state
        when (data.state.ordinal) {
            0 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        sdkInstance.logger.print {
                            "$TAG onStateChange() -> CREATED : $data"
                        }
                        handleActivityIntent(data)
                    }
                } else {
                    sdkInstance.logger.print {
                        "$TAG onStateChange() -> CREATED : $data"
                    }
                    handleActivityIntent(data)
                }
            }

            6 -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        sdkInstance.logger.print {
                            "$TAG onStateChange() -> ON_NEW_INTENT : $data"
                        }
                        handleActivityIntent(data)
                    }
                } else {
                    sdkInstance.logger.print {
                        "$TAG onStateChange() -> ON_NEW_INTENT : $data"
                    }
                    handleActivityIntent(data)
                }
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Unlike the other overloads this one matches enum constants by name. Unregistering wipes all
     * repository data, logout and deletion start wipe identifier data, and an identity update
     * records the replaced identities.
     */
    override fun onStateChange(data: UserStateData) {
        sdkInstance.logger.print {
            "$TAG onStateChange() : $data"
        }
        // The logout branch takes the logout start the core sends (LOGOUT).
        when (data.state) {
            UserState.USER_UN_REGISTERED -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        resetData()
                    }
                } else {
                    resetData()
                }
            }

            UserState.LOGOUT, UserState.USER_DELETION_STARTED -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        logout()
                    }
                } else {
                    logout()
                }
            }

            UserState.USER_IDENTITY_UPDATED -> {
                if (data.shouldHandleAsync) {
                    sdkInstance.taskHandler.submitRunnable {
                        savePreviousIdentifiers(data)
                    }
                } else {
                    savePreviousIdentifiers(data)
                }
            }

            else -> {
                // no op
            }
        }
    }

    /**
     * Both app-state handlers go through the per-instance click handler and pass
     * context.applicationContext rather than the stored context.
     */
    private fun onAppBackground() {
        UniversalLinkClickHandler.getInstance(sdkInstance).onAppBackground(context.applicationContext)
    }

    private fun onAppForeground() {
        UniversalLinkClickHandler.getInstance(sdkInstance).syncUniversalLinkClickData(context.applicationContext)
    }

    /**
     * Removes this instance's entries from the click handler, repository and observer cache
     * providers in that order. A throwable is logged and swallowed, so a failure at one step
     * leaves the later entries in place.
     */
    private fun deInitialiseModule() {
        try {
            sdkInstance.logger.print {
                "$TAG deInitialiseModule(): "
            }
            UniversalLinkClickHandler.instanceProvider.removeInstance(
                instanceId = sdkInstance.instanceMeta.instanceId,
            )
            CampaignsCoreRepository.instanceProvider.removeInstance(
                instanceId = sdkInstance.instanceMeta.instanceId,
            )
            stateObserverCache.removeInstance(
                instanceId = sdkInstance.instanceMeta.instanceId,
            )
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) {
                "$TAG deInitialiseModule() : "
            }
        }
    }

    private fun savePreviousIdentifiers(data: UserStateData) {
        // The previous identities come from the map under previousIdentities; if it is missing an
        // empty map is saved rather than skipping the write. The update time is taken afterwards
        // from the wall clock in milliseconds.
        val previousIds = data.data.getMap("previousIdentities")
        CampaignsCoreRepository.repository(context = context, sdkInstance = sdkInstance).localRepository
            .savePreviousUserIdentifiers(previousIds ?: emptyMap())

        // Save the update time of identifiers
        CampaignsCoreRepository.repository(context, sdkInstance)
            .saveUserIdentifierUpdateTime(System.currentTimeMillis())
    }

    /**
     * clearData is the broad reset used for tracking ordinals 1 and 2 and for user unregistration;
     * logout and sdkDisabled call the narrower clearIdentifiersData instead.
     */
    private fun resetData() {
        CampaignsCoreRepository.repository(
            context = context,
            sdkInstance = sdkInstance
        ).clearData()
    }

    /**
     * Used for both LOGOUT and USER_DELETION_STARTED; it makes the same repository call as
     * sdkDisabled.
     */
    private fun logout() {
        CampaignsCoreRepository.repository(
            context = context,
            sdkInstance = sdkInstance
        ).clearIdentifiersData()
    }

    /**
     * Reads the intent Uri and extras from the state data's map; a missing key becomes null in the
     * payload.
     */
    private fun handleActivityIntent(data: ActivityStateData) {
        val payload = IntentMetaData(
            intentUri = data.data.map["activityIntentUri"] as Uri?,
            intentExtras = data.data.map["activityIntentExtras"] as Bundle?
        )
        // Submission and error logging use the handler's own sdkInstance rather than this
        // observer's field.
        val handler = UniversalLinkClickHandler.getInstance(sdkInstance)
        val handlerSdkInstance = handler.sdkInstance
        // Click tracking for the intent runs on the handler's task queue
        try {
            handlerSdkInstance.taskHandler.submit(
                Job("TAG_CAMPAIGNS_CORE_CLICK_TRACK_PROCESS_JOB_ID", false) {
                    handler.handleIntent(context, payload)
                }
            )
        } catch (t: Throwable) {
            // Only a failure to submit reaches this block; errors thrown later inside handleIntent
            // happen within the job, not here.
            handlerSdkInstance.logger.print(PlatformLogLevel.ERROR, t) {
                "$TAG handleActivityIntent() : "
            }
        }
    }

    /**
     * Reached from tracking ordinal 6; it calls clearIdentifiersData rather than the broader
     * clearData.
     */
    private fun sdkDisabled() {
        CampaignsCoreRepository.repository(
            context = context,
            sdkInstance = sdkInstance
        ).clearIdentifiersData()
    }

    companion object {
        private const val TAG = "CAMPAIGNS_CORE_2.2.0_CampaignsCoreStateObserver"

        /**
         * Shared by every observer in the process; deInitialiseModule removes only the entry for
         * its own instance id.
         */
        val stateObserverCache = StateObserverCache()
    }
}

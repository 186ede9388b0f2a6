package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider

/**
 * The `SessionStore` class manages the lifecycle of a session, including initialization,
 * session validation, expiration, and persistence.
 *
 * @param timeProvider Provides the current time in milliseconds, typically for session expiration checks.
 * @param sdkConfig The SDK configuration that includes session timeout settings.
 * @param preferenceUtil A utility for persisting session data.
 * @param roktTagId The unique identifier used to validate session persistence across uses.
 *
 * On initialization, the session is restored from persistent storage if the stored `roktTagId` matches
 * the current `roktTagId`. Otherwise, the session is cleared.
 *
 * Methods:
 * - `updateSession(session: String)`: Starts or extends the current session. Updates the session ID and persists it.
 * - `getSavedSession()`: Returns the saved session ID, and extends the expiration time if the session is still active.
 * - `getCurrentSessionIdWithoutExpiring()`: Returns the current session ID without checking or extending expiration.
 */
public class SessionStore(
    private val timeProvider: TimeProvider,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val roktTagId: String,
) {
    /**
     * Long.MIN_VALUE marks no session, so isSessionActive is false at any time.
     */
    private var sessionExpirationTime: Long = Long.MIN_VALUE
    private var currentSession: String? = null

    private fun clearSession() {
        currentSession = null
        sessionExpirationTime = Long.MIN_VALUE
        preferenceUtil.removeKey("ROKT_TAG_ID")
        preferenceUtil.removeKey("ROKT_SESSION_ID")
        preferenceUtil.removeKey("ROKT_SESSION_EXPIRATION_TIME")
    }

    init {
        val tagId = preferenceUtil.getString("ROKT_TAG_ID")
        // A missing or different stored tag wipes the persisted session, so one tag never restores
        // another's.
        if (tagId != roktTagId) {
            clearSession()
        } else {
            sessionExpirationTime =
                preferenceUtil.getLong("ROKT_SESSION_EXPIRATION_TIME")
            currentSession =
                preferenceUtil.getString("ROKT_SESSION_ID")
        }
    }

    /**
     * Expiry is exclusive: at exactly sessionExpirationTime the session is already inactive.
     */
    private fun isSessionActive(): Boolean = timeProvider.currentTimeMillis < sessionExpirationTime

    private fun updateLastSeen() {
        // With now at 1_000_000 and a 1_800_000 ms timeout, the session expires at 2_800_000.
        sessionExpirationTime = timeProvider.currentTimeMillis + sdkConfig.clientSessionTimeoutMilliseconds

        preferenceUtil.saveLong("ROKT_SESSION_EXPIRATION_TIME", sessionExpirationTime)
    }

    public val currentSessionIdWithoutExpiring: String?
        get() = currentSession

    /**
     * An expired session is cleared, so null is returned.
     */
    public fun getSavedSession(): String? {
        if (isSessionActive()) {
            updateLastSeen()
        } else {
            clearSession()
        }
        return currentSession
    }

    public fun updateSession(session: String) {
        // An unchanged id returns early, so it neither rewrites storage nor extends expiry.
        if (session == currentSession) return

        currentSession = session
        preferenceUtil.saveString(
            "ROKT_SESSION_ID",
            session
        )

        // Saving the tag lets the next init restore this session.
        preferenceUtil.saveString(
            "ROKT_TAG_ID",
            roktTagId
        )

        updateLastSeen()
    }
}

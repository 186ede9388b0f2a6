/*
 * Keeps a transaction session id, bearer token and token expiry in memory, mirrored to preferences
 * under four keys. Construction restores them only when the saved tag id matches this instance's
 * tag id and the token is unexpired, otherwise it wipes them. updateToken and clear change these
 * values and the getters read them, all under one lock.
 */
package com.raltetia.data.impl.repository.txn

import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider

// Holds the transaction session id and token, persisted per Rokt tag id.
// All reads and writes of the session fields are guarded by `lock`.
internal class SessionManager(
    private val timeProvider: TimeProvider,
    private val preferenceUtil: PreferenceUtil,
    private val roktTagId: String
) {
    private val lock = Any()

    private var sessionId: String? = null
    private var sessionToken: String? = null
    /**
     * Long.MIN_VALUE is the empty marker: no current time is below it, so a token with this expiry
     * never counts as valid.
     */
    private var tokenExpiresAtMs = Long.MIN_VALUE

    init {
        synchronized(lock) {
            // A stored session from a different tag id, or none at all, is discarded rather than
            // reused.
            if (preferenceUtil.getString("ROKT_TXN_TAG_ID") == roktTagId) {
                sessionId = preferenceUtil.getString("ROKT_TXN_SESSION_ID")
                sessionToken = preferenceUtil.getString("ROKT_TXN_SESSION_TOKEN")
                tokenExpiresAtMs = preferenceUtil.getLong("ROKT_TXN_TOKEN_EXPIRES_AT")
                if (!hasValidTokenLocked()) {
                    // clear takes the lock again here; JVM monitors are reentrant, so this does
                    // not deadlock.
                    clear()
                }
            } else {
                clear()
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            sessionId = null
            sessionToken = null
            tokenExpiresAtMs = Long.MIN_VALUE
            preferenceUtil.apply {
                removeKey("ROKT_TXN_TAG_ID")
                removeKey("ROKT_TXN_SESSION_ID")
                removeKey("ROKT_TXN_SESSION_TOKEN")
                removeKey("ROKT_TXN_TOKEN_EXPIRES_AT")
            }
        }
    }

    fun getAuthorizationHeader(): String? {
        synchronized(lock) {
            return sessionToken?.let { "Bearer $it" }
        }
    }

    fun getSessionId(): String? {
        synchronized(lock) {
            return sessionId
        }
    }

    fun hasValidToken(): Boolean {
        synchronized(lock) {
            return hasValidTokenLocked()
        }
    }

    // Caller must already hold `lock`.
    private fun hasValidTokenLocked(): Boolean {
        val token = sessionToken
        // The check is strictly before: a token expiring at 5000 is already invalid when the clock
        // reads 5000.
        return token != null && timeProvider.currentTimeMillis < tokenExpiresAtMs
    }

    // Stores the new token in memory and in preferences; the tag id and session id
    // are only written when a session id is given.
    fun updateToken(
        token: String,
        expiresAtMs: Long,
        sessionId: String? = null
    ) {
        synchronized(lock) {
            sessionId?.let { this.sessionId = it }
            this.sessionToken = token
            this.tokenExpiresAtMs = expiresAtMs
            preferenceUtil.apply {
                // With no session id no tag id is saved, so a token-only update after clear is
                // discarded at the next construction.
                if (sessionId != null) {
                    saveString("ROKT_TXN_TAG_ID", roktTagId)
                    saveString("ROKT_TXN_SESSION_ID", sessionId)
                }
                saveString("ROKT_TXN_SESSION_TOKEN", token)
                saveLong("ROKT_TXN_TOKEN_EXPIRES_AT", expiresAtMs)
            }
        }
    }
}

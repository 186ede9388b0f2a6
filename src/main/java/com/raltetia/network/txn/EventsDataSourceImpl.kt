/*
 * Sends a batch of events to the events API on the IO dispatcher and keeps the session token in
 * step with the server's replies. The call goes through retrying, with the request-timeout and
 * too-many-requests codes passed to its retry check and retryAfterMillisOrNull supplying
 * server-given delays. A successful reply stores the returned session token and expiry. A 401
 * clears the session, and every HTTP error is rethrown to the caller.
 */
package com.raltetia.network.txn

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.impl.repository.txn.SessionManager
import com.raltetia.network.HTTP_ERROR_REQUEST_TIMEOUT
import com.raltetia.network.HTTP_ERROR_TOO_MANY_REQUESTS
import com.raltetia.network.HTTP_UNAUTHORIZED
import com.raltetia.network.eventsRetryIntervalMillis
import com.raltetia.network.isRetryable
import com.raltetia.network.model.txn.Channel
import com.raltetia.network.model.txn.Event
import com.raltetia.network.model.txn.EventsRequest
import com.raltetia.network.retryAfterMillisOrNull
import com.raltetia.network.retrying
import com.raltetia.network.txn.api.RoktApi
import com.raltetia.roktsdk.logging.RoktLogLevel
import com.raltetia.roktsdk.logging.RoktLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class EventsDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val api: RoktApi,
    private val sessionManager: SessionManager,
    private val appConfig: PartnerAppConfig,
) : EventsDataSource {

    override suspend fun postEvents(events: List<Event>) {
        // An empty list returns at once, with no network call and no change to the stored token.
        if (events.isEmpty()) return
        withContext(ioDispatcher) {
            val response = try {
                retrying(
                    intervalMillis = ::eventsRetryIntervalMillis,
                    retryCheck = { isRetryable(it, setOf(HTTP_ERROR_REQUEST_TIMEOUT, HTTP_ERROR_TOO_MANY_REQUESTS)) },
                    retryAfterMillis = ::retryAfterMillisOrNull,
                ) {
                    api.events(
                        accountId = appConfig.roktTagId,
                        // The header is only sent while the session token is still valid
                        authorization = sessionManager.getAuthorizationHeader()
                            .takeIf { sessionManager.hasValidToken() },
                        request = EventsRequest(
                            channel = Channel(version = appConfig.roktSdkVersion),
                            events = events,
                        ),
                    )
                }
            } catch (t: HttpException) {
                // Only a 401 clears the session; any other HTTP error, including one the retry
                // gave up on, propagates with the session kept.
                if (t.code() == HTTP_UNAUTHORIZED) {
                    // The handler is called only when the logger's level priority is at or below
                    // ERROR, so quieter settings skip the message.
                    if (RoktLogger.logLevel.priority <= RoktLogLevel.ERROR.priority) {
                        RoktLogger.handler(
                            RoktLogLevel.ERROR,
                            "Rokt",
                            "Events returned 401; dropping session and ${events.size} event(s)",
                            null,
                        )
                    }
                    sessionManager.clear()
                }
                // Rethrowing in every case means the caller sees the failure and the token update
                // below is skipped.
                throw t
            }
            // Reached only after a successful reply; the new token and expiry feed later
            // hasValidToken checks.
            sessionManager.updateToken(response.sessionToken.token, response.sessionToken.expiresAt)
        }
    }

    companion object {
        const val UNAUTHORIZED_DIAGNOSTIC_CODE = "[TXN_EVENTS_401]"
    }
}

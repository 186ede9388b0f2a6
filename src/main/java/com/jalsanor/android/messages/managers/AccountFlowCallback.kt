/*
 * Runs one step of an account sign-in pipeline, and callbackId chooses which step.
 * AccountManager.accountFlow builds three instances per sign-in. The first (ids 0, 1 or 4) clears
 * the stored users and returns the sync Observable, which accountFlow flatMaps. The second (ids 2,
 * 5, 8 or 10) casts the synced value to User and submits it to Rokt, then returns Unit. The third
 * (id 3, 6, 9 or any unlisted id) sends an analytics failure event and returns Observable.error,
 * so the original error still reaches the subscriber.
 */
package com.jalsanor.android.messages.managers

import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.utilities.JJLog
import io.reactivex.Observable

/**
 * manager supplies the repositories and helpers that each branch uses; login, for example, passes
 * ids 1, 2 and 3.
 */
class AccountFlowCallback(
    val manager: AccountManager,
    val callbackId: Int
) : Function1<Any?, Any?> {

    /**
     * The runtime type of o must match the branch: User for the Rokt branches and Throwable for
     * the failure branches, or the cast throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (callbackId) {
            0 -> {
                // Deleting before the sync means the synced account replaces the stored users
                // instead of adding to them.
                manager.userRepository.deleteAll()
                return manager.userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
            }
            1 -> {
                manager.userRepository.deleteAll()
                return manager.userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
            }
            2 -> {
                val user = o as User
                val roktHelper = manager.roktHelper
                roktHelper.submit("login", user) { api, request -> api.login(request) }
                return unit
            }
            3 -> {
                val e = o as Throwable
                val analyticsHelper = manager.analyticsHelper
                val localizedMessage = e.localizedMessage
                analyticsHelper.sendEvent("Authentication", "Login - Failure", localizedMessage)
                // Returning an error Observable from onErrorResumeNext re-emits e, so the caller
                // still fails after the event is logged.
                return Observable.error<Any>(e)
            }
            4 -> {
                manager.userRepository.deleteAll()
                return manager.userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
            }
            5 -> {
                val user = o as User
                val roktHelper = manager.roktHelper
                roktHelper.submit("login", user) { api, request -> api.login(request) }
                return unit
            }
            6 -> {
                val e = o as Throwable
                val analyticsHelper = manager.analyticsHelper
                val localizedMessage = e.localizedMessage
                // Both register and registerAnonymousUser use id 6, so both failures are labelled
                // "Reg - Failure".
                analyticsHelper.sendEvent("Authentication", "Reg - Failure", localizedMessage)
                return Observable.error<Any>(e)
            }
            7 -> {
                // Re-sync the current user, retrying on network failures
                val task = AccountRequestTask(manager, 1)
                // Because of defer, every resubscription, including a retry, calls task.call()
                // again and starts a fresh sync.
                return with(JJLog) { Observable.defer { task.call() as Observable<*> }.retryOnNetworkFailure() }
            }
            8 -> {
                val user = o as User
                val roktHelper = manager.roktHelper
                // Unlike ids 2, 5 and 10, this branch sends an "identify" request to Rokt rather
                // than "login".
                roktHelper.submit("identify", user) { api, request -> api.identify(request) }
                return unit
            }
            9 -> {
                val e = o as Throwable
                val analyticsHelper = manager.analyticsHelper
                val localizedMessage = e.localizedMessage
                analyticsHelper.sendEvent("Authentication", "Reg - Failure", localizedMessage)
                return Observable.error<Any>(e)
            }
            10 -> {
                val user = o as User
                val roktHelper = manager.roktHelper
                roktHelper.submit("login", user) { api, request -> api.login(request) }
                return unit
            }
            else -> {
                // Any id not listed above, such as 11, lands here and is treated as a failure.
                val e = o as Throwable
                val analyticsHelper = manager.analyticsHelper
                val localizedMessage = e.localizedMessage
                analyticsHelper.sendEvent("Authentication", "Reg - Failure", localizedMessage)
                return Observable.error<Any>(e)
            }
        }
    }
}

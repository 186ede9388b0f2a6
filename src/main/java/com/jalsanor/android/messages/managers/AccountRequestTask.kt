package com.jalsanor.android.messages.managers

import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.Callable

class AccountRequestTask(
    val manager: AccountManager,
    val taskId: Int
) : Callable<Any> {

    /**
     * Task 0 registers an anonymous user, and any other id returns the current-user sync.
     */
    override fun call(): Any {
        when (taskId) {
            0 -> {
                // Register an anonymous user under a random e-mail address, after the app version check
                val apiService = manager.apiService
                // A random UUID gives each anonymous registration its own address, so repeated
                // calls never collide.
                val email = UUID.randomUUID().toString() + "@anonymous-users.example"
                val password = "<ANONYMOUS_USER_PASSWORD>"
                // Registration is subscribed only after checkAppVersion succeeds, so a failed
                // version check registers nothing. The login reuses the same e-mail, so it targets
                // the account that was just created. subscribeOn moves all network calls off the
                // caller's thread.
                return apiService.checkAppVersion()
                    .flatMap { Observable.just(UserRequest(email, password, "guest", "anonymous", "android")) }
                    .flatMap { apiService.anonymousRegister(it) }
                    .flatMap { apiService.login(AccountProviderInfo(email, password)) }
                    .subscribeOn(Schedulers.io())
            }
            else -> return manager.userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
        }
    }
}

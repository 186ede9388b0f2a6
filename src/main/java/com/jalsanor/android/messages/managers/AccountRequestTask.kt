package com.jalsanor.android.messages.managers

import com.jalsanor.android.messages.api.ApiServiceEmailRequest
import com.jalsanor.android.messages.api.ApiServiceFunctionAdapter
import com.jalsanor.android.messages.api.ApiServiceMapAdapter
import com.jalsanor.android.messages.api.ApiServiceRequest
import com.jalsanor.android.messages.api.ApiServiceResponseMapper
import com.jalsanor.android.messages.api.model.user.UserRequest
import io.reactivex.Observable
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.observable.ObservableMap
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
                val observable = Observable.just(
                    UserRequest(email, "<ANONYMOUS_USER_PASSWORD>", "guest", "anonymous", "android")
                )
                val request = ApiServiceRequest(apiService, 12)
                // There is only one request item, so the unbounded concurrency limit does not
                // change the order.
                val requested = observable.flatMap(ApiServiceFunctionAdapter(request, 26), Int.MAX_VALUE)
                val firstMapper = ApiServiceResponseMapper(24)
                val firstMapped = ObservableMap(requested, ApiServiceFunctionAdapter(firstMapper, 27), 3)
                val secondMapper = ApiServiceResponseMapper(25)
                val secondMapped: Observable<*> = ObservableMap(firstMapped, ApiServiceFunctionAdapter(secondMapper, 28), 0)
                // The same email is reused for the follow-up request so it targets the account
                // that was just created.
                val emailRequest = ApiServiceEmailRequest(email, apiService)
                val emailRequested = secondMapped.flatMap(ApiServiceFunctionAdapter(emailRequest, 29), Int.MAX_VALUE)
                val thirdMapper = ApiServiceResponseMapper(26)
                val thirdMapped = ObservableMap(emailRequested, ApiServiceMapAdapter(thirdMapper, 1), 3)
                val versionCheck = apiService.checkAppVersion()
                // Registration is subscribed only after checkAppVersion succeeds, so a failed
                // version check registers nothing. subscribeOn moves all network calls off the
                // caller's thread.
                return SingleFlatMapObservable(1, versionCheck, thirdMapped).subscribeOn(Schedulers.io())
            }
            else -> return manager.userSyncManager.syncCurrentUserWithIdentitiesAndHeads()
        }
    }
}

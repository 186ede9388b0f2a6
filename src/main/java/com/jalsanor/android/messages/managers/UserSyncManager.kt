/*
 * Reconciles the user returned by the server with the one user stored locally. It can then refresh
 * that user's identities and people/heads, and tag analytics with the user's remote id. Both sync
 * methods fetch the user on an IO thread, run it through processUserFromServer and deliver results
 * on the main thread. processUserFromServer writes the preferences, the user row, the
 * subscriptions and the published remote id. A remote id that differs from the stored user's
 * raises an error that ends the stream.
 */
package com.jalsanor.android.messages.managers

import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.data.domain.Identity
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toIdentity
import com.jalsanor.android.messages.data.domain.mappers.toUser
import com.jalsanor.android.messages.data.repositories.IdentityRepository
import com.jalsanor.android.messages.data.repositories.SubscriptionRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.managers.usecases.FetchPeopleAndHeadsUseCase
import com.jalsanor.android.messages.utilities.JJLog
import com.singular.sdk.Singular
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class UserSyncManager(
    val analyticsHelper: AnalyticsHelper,
    val userRepository: UserRepository,
    val identityRepository: IdentityRepository,
    val subscriptionRepository: SubscriptionRepository,
    val fetchPeopleAndHeadsUseCase: FetchPeopleAndHeadsUseCase
) {

    companion object {
        val TAG = JJLog.getNormalizedTag("UserSyncManager")
    }

    /**
     * Inserts the user when none is stored, then overwrites selected fields of the stored row
     * while keeping its local id. It returns the row read back from the repository. If the stored
     * remote id is 7 and the server sends 9, it throws before writing anything.
     */
    fun processUserFromServer(user: User): User {
        var currentUser = userRepository.findCurrent()

        if (currentUser != null && currentUser.remoteId != user.remoteId) {
            // local database contains different user than it is in API response
            throw IllegalStateException("Logout requested")
        }

        // if there isn't any local user when insert it
        if (currentUser == null) {
            // store the remote id and publish it if it changed
            userRepository.userPreferences.put("remote_id", user.remoteId)
            // postValue delivers asynchronously, so comparing first avoids re-publishing an
            // unchanged id to observers.
            if (userRepository.currentRemoteId.value != user.remoteId) {
                userRepository.currentRemoteId.postValue(user.remoteId)
            }
            val newId = userRepository.userDao.insert(user.toEntity())
            // The row is read back to obtain the local id that the subscriptions are stored under.
            currentUser = userRepository.userDao.findById(newId)?.toUser()

            subscriptionRepository.insertAll(currentUser!!.id, user.subscriptions)
        }

        // store the remote id and publish it if it changed
        userRepository.userPreferences.put("remote_id", user.remoteId)
        if (userRepository.currentRemoteId.value != user.remoteId) {
            userRepository.currentRemoteId.postValue(user.remoteId)
        }
        // Only these five fields come from the server; every other stored field keeps its local
        // value.
        userRepository.userDao.update(
            currentUser!!.copy(
                remoteId = user.remoteId,
                email = user.email,
                firstName = user.firstName,
                isPaid = user.isPaid,
                dataSaleOptedOut = user.dataSaleOptedOut
            ).toEntity()
        )
        // replace the stored subscriptions with the ones from the server
        subscriptionRepository.subscriptionDao.deleteAll()
        // Subscriptions are keyed by the local user id, not by the server's remote id.
        subscriptionRepository.insertAll(currentUser.id, user.subscriptions)

        Timber.tag(TAG).d("current user: $currentUser")
        // Re-reads the row so the caller gets the updated values rather than the stale copy held
        // in currentUser.
        return userRepository.findCurrent()!!
    }

    /**
     * An exception thrown by processUserFromServer, such as the remote id mismatch, reaches the
     * subscriber as onError.
     */
    fun syncCurrentUser(): Observable<User> {
        return Observable.just(true)
            .doOnNext { }
            .flatMap { userRepository.fetchUser() }
            .map { user ->
                processUserFromServer(user)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun syncCurrentUserWithIdentitiesAndHeads(): Observable<User> {
        return Observable
            .just(true)
            .doOnNext { }
            .flatMap { userRepository.fetchUser() }
            .map { user ->
                processUserFromServer(user)
            }
            .flatMap { user ->
                syncIdentities(user)
            }
            .flatMapCompletable {
                // flatMapCompletable drops the identity list and completes only after the upstream
                // and every use case run complete. andThen then emits a single placeholder so the
                // analytics step runs once.
                fetchPeopleAndHeadsUseCase.process()
            }
            .andThen(Observable.just(true))
            .doOnNext {
                val currentUser = userRepository.findCurrent()!!
                analyticsHelper.firebaseCrashlytics.setUserId(currentUser.remoteId)
                analyticsHelper.firebaseAnalytics.setUserId(currentUser.remoteId)
                analyticsHelper.firebaseAnalytics.setUserProperty(
                    "statusMembership",
                    if (currentUser.isPaid) "member" else "nonMember"
                )
                // A failure in the attribution SDK is logged and swallowed, so the sync still
                // emits the user.
                try {
                    Singular.setCustomUserId(currentUser.remoteId)
                } catch (e: Exception) {
                    Timber.tag("Singular").e(e, "setCustomUserId failed")
                }
            }
            .map {
                userRepository.findCurrent()!!
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Refreshes the token before requesting identities. The identities are saved in doOnNext
     * before the list reaches downstream. With no observeOn here, callers receive the result on
     * the IO scheduler.
     */
    fun syncIdentities(user: User): Observable<List<Identity>> {
        Timber.tag(TAG).d("syncIdentities for user: $user")
        val apiService = identityRepository.apiService
        return apiService.refreshToken()
            .flatMap { apiService.getIdentities() }
            .map { response -> response.map { it.toIdentity() } }
            .subscribeOn(Schedulers.io())
            .doOnNext { identities -> identityRepository.saveIdentities(user, identities) }
    }
}

/*
 * Keeps track of the signed-in user by combining the remote API, the local user table and a secure
 * preference store that holds the current user's remote id. The stored id is read once to seed
 * currentRemoteId. getCurrentUser follows that LiveData and switches to a new database query
 * whenever its value changes. findCurrent instead reads the id again from the store on every call.
 * Network fetches run on the IO scheduler. Database calls run on whatever thread calls them.
 */
package com.jalsanor.android.messages.data.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.data.SecurePreferences
import com.jalsanor.android.messages.data.db.daos.UserDao_Impl
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toUser
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class UserRepository @Inject constructor(
    val apiService: ApiService,
    val userDao: UserDao_Impl,
    context: Context
) {

    /**
     * The store's "remote_id" entry is the only source of the current user id in this class.
     */
    val userPreferences: SecurePreferences =
        SecurePreferences(context, "current-user-secure-preferences")

    /**
     * Seeded from the store at construction. getCurrentUser reacts to any value posted here
     * afterwards.
     */
    val currentRemoteId: MutableLiveData<String?> =
        MutableLiveData(readCurrentUserRemoteId())

    fun deleteAll() {
        userDao.deleteAll()
    }

    fun fetchUser(): Observable<User> {
        // getUser only runs after the token refresh emits. All of this chain is subscribed on the
        // IO scheduler.
        return apiService.refreshToken()
            .flatMap { apiService.getUser() }
            .map { it.toUser() }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The id comes from the store, not from currentRemoteId. The result is null when no id is
     * stored or no row matches it.
     */
    fun findCurrent(): User? {
        val remoteId = readCurrentUserRemoteId()
        return remoteId?.let { userDao.findById(remoteId)?.toUser() }
    }

    fun getCurrentUser(): LiveData<User?> =
        currentRemoteId.switchMap { userDao.findLiveDataById(it ?: "-1").map { relation -> relation?.toUser() } }

    fun update(user: User) {
        userDao.update(user.toEntity())
    }

    /**
     * Any exception is caught and returned as null, so a failed read looks the same as having no
     * stored user. The log call is skipped when no Timber tree is planted.
     */
    fun readCurrentUserRemoteId(): String? {
        @Suppress("TooGenericExceptionCaught")
        return try {
            userPreferences.getString("remote_id")
        } catch (ex: Exception) {
            if (Timber.treeCount > 0) {
                Timber.tag("UserRepository").e(ex, "Could not read the stored current user id")
            }
            null
        }
    }

}

/*
 * Keeps what a share screen's user re-sync needs: three injected services, a single-use event
 * LiveData that carries the synced user, and the subscription of the running sync, which is
 * disposed when the view model is cleared.
 */
package com.jalsanor.android.messages.features.cvp.card.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.managers.SubscriptionManager
import com.jalsanor.android.messages.managers.UserSyncManager
import com.jalsanor.android.messages.shared.result.Event
import com.jalsanor.android.messages.utilities.JJLog

import io.reactivex.disposables.Disposable

/**
 * Holds what the card share screen needs to re-sync a user whose subscription is not active, and
 * posts the synced user.
 */
class ShareCardViewModel(
    val userSyncManager: UserSyncManager,
    val userRepository: UserRepository,
    val subscriptionManager: SubscriptionManager
) : ViewModel() {

    companion object {
        @JvmField
        val TAG: String = JJLog.getNormalizedTag("ShareCardViewModel")
    }

    val _userSyncEvent = MutableLiveData<Event<User?>>()
    val userSyncEvent: LiveData<Event<User?>>
        get() = _userSyncEvent

    /**
     * Holds the current sync subscription so onCleared can stop it; while it is null, there is
     * nothing to dispose.
     */
    var userSyncDisposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        userSyncDisposable?.dispose()
    }
}

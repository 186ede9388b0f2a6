package com.jalsanor.android.messages.networking

import com.activeandroid.ActiveAndroid
import com.jalsanor.android.messages.JJApp
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.model.user.Head
import com.jalsanor.android.messages.api.model.user.Identity
import com.jalsanor.android.messages.api.model.user.User
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.event.HeadSelectedEvent
import com.jalsanor.android.messages.event.HeadsChangedEvent
import com.jalsanor.android.messages.utilities.Log
import de.greenrobot.event.EventBus
import java.io.File
import java.net.URI
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Performs updates of the user's account from the server.
 */
public class UserSyncManager(private val apiService: ApiService,
                             private val analyticsHelper: AnalyticsHelper,
                             private val bus: EventBus,
                             private val appPreferences: ApplicationPreferences) {

    /**
     * Syncs the user information, heads and identities from the server and emits the current
     * user on the main thread.
     */
    public fun syncCurrentUser(): Observable<User> {
        // The user is stored before heads and identities are synced, so later steps see the
        // updated current user.
        val observable: Observable<User> = apiService.getUser()
                .map {
                    Log.d(TAG, "user from server: $it")
                    processUserFromServer(it)
                }.filter {
                    it != null
                }.flatMap {
                    syncHeadsInternal()
                }.flatMap {
                    syncIdentities()
                }.doOnNext {
                    analyticsHelper.setUserInfo()
                }.map {
                    User.currentUser()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        return observable
    }

    public fun syncIdentities(): Observable<List<Identity>> {
        return apiService.getIdentities().doOnNext {
            processIdentities(it)
        }
    }

    /**
     * Stores the updated user information from the server into our database. If a current user
     * exists and its remote ID differs from the one returned by the server, the account is
     * logged out instead.
     *
     * If there is no current user yet, the downloaded user is saved and set as the current user
     * of the app.
     *
     * @param userFromServer The updated user information that was downloaded.
     * @return The updated user object that was saved to the database, or null after a logout.
     */
    private fun processUserFromServer(userFromServer: User): User? {
        var user: User? = User.currentUser()
        // A server user with a different remote ID ends the session instead of overwriting the
        // stored account.
        if (user != null && userFromServer.remoteId != user.remoteId) {
            // The server returned a different user, so log out
            val application = JJApp.getJJApp()
            application.accountManager.logout()
            return null
        }

        if (user == null) {
            userFromServer.save()
            userFromServer.setAsCurrentUser()
            // Re-read so the returned object is the instance registered as the current user.
            user = User.currentUser()
        } else {
            user.readFrom(userFromServer)
            user.save()
        }

        return user
    }

    public fun syncHeads(): Observable<List<Head>> {
        // After syncing, return all heads stored in the database.
        return syncHeadsInternal().map {
            Head.getAll()
        }.subscribeOn(Schedulers.io())
    }

    private data class HeadEventsToFire(val defaultHeadChanged: Boolean,
                                        val headsChanged: Boolean)

    private fun syncHeadsInternal(): Observable<Unit> {
        return apiService.getHeads().flatMap {
            processServerHeads(it)
        }.flatMap { events ->
            postLocalHeads().map { events }
        }.doOnNext {
            // These events are emitted after the local heads have been posted.
            if (it.defaultHeadChanged) {
                // Posted sticky so subscribers registering later still receive the current default
                // head.
                bus.postSticky(HeadSelectedEvent(Head.getDefaultHead()))
            }
            if (it.headsChanged) {
                bus.post(HeadsChangedEvent())
            }
        }.map { }
    }

    /**
     * Posts heads that are locally-created heads (essentially heads that weren't returned from
     * the server). We post these heads to the server and update them from the head returned by
     * the server.
     */
    private fun postLocalHeads(): Observable<List<Head>> {
        return Observable.from(Head.getLocalOnlyHeads())
                .flatMap { localHead ->
                    apiService.postHead(File(URI.create(localHead.imageURL)))
                            .map { head ->
                                localHead.fillFrom(head)
                                localHead.saveWithJaw()
                                localHead
                            }
                }.toList()
                .doOnNext {
                    Log.d(TAG, "Posted " + it.size + " heads during sync");
                }
    }

    private fun processServerHeads(headsFromServer: List<Head>): Observable<HeadEventsToFire> {
        // fromCallable defers the database work until subscription, so it runs on the subscriber's
        // scheduler.
        return Observable.fromCallable {
            Log.d(TAG, "Server returned " + headsFromServer.size + " heads")

            var listenersShouldNotify = false

            var defaultHeadDeleted = false
            var defaultHeadChanged = false

            // If any step throws, endTransaction runs without setTransactionSuccessful and all
            // deletes and saves are rolled back.
            ActiveAndroid.beginTransaction()
            try {
                val previousDefaultHead = Head.getDefaultHead()

                // Figure out which heads need to be wiped out because they aren't from the server
                val oldUnusedIds = headsFromServer.map { it.remoteId }
                // Every stored head whose remote ID is not in the server list is treated as
                // obsolete.
                val unusedHeads = Head.getHeadsExcludingIds(oldUnusedIds)

                // If we have obsolete heads, then we know the listeners should be notified
                if (!unusedHeads.isEmpty()) {
                    listenersShouldNotify = true
                }

                // Get rid of the obsolete heads
                for (obsoleteHead in unusedHeads) {
                    // IDs are compared ignoring case; removing the head that was default marks the
                    // default as changed.
                    if (obsoleteHead.remoteId!!.equals(previousDefaultHead!!.remoteId!!, ignoreCase = true)) {
                        defaultHeadDeleted = true
                    }
                    obsoleteHead.deleteWithJaw()
                }

                // Save the heads from the server
                for (fromServerHead in headsFromServer) {
                    // A true result counts as a change that listeners must be told about.
                    if (fromServerHead.saveWithJaw()) {
                        listenersShouldNotify = true
                    }
                }

                val currentDefaultHead = Head.getDefaultHeadIfPresent()
                // If no default head is set any more and the previous one wasn't deleted,
                // restore it as the default head
                if (currentDefaultHead == null && previousDefaultHead != null && !defaultHeadDeleted) {
                    previousDefaultHead.setAsDefault()
                    defaultHeadChanged = true
                } else {
                    defaultHeadChanged = defaultHeadDeleted
                }
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }

            HeadEventsToFire(defaultHeadChanged, listenersShouldNotify)
        }
    }

    companion object {
        val TAG = Log.getNormalizedTag(UserSyncManager::class.java)

        fun processIdentities(identitiesFromServer: List<Identity>) {
            ActiveAndroid.beginTransaction()
            try {
                // Replace all stored identities with the ones from the server
                Identity.deleteAll()
                for (identity in identitiesFromServer) {
                    identity.save()
                }
                ActiveAndroid.setTransactionSuccessful()
            } finally {
                ActiveAndroid.endTransaction()
            }
        }
    }
}

package com.jalsanor.android.messages.managers

import android.content.Context
import android.webkit.CookieManager
import com.facebook.login.LoginManager
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.model.user.UserRequest
import com.jalsanor.android.messages.authentication.AccountProviderInfo
import com.jalsanor.android.messages.data.ApplicationPreferences
import com.jalsanor.android.messages.data.SecurePreferences
import com.jalsanor.android.messages.data.domain.User
import com.jalsanor.android.messages.data.repositories.EventsRepository
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository
import com.jalsanor.android.messages.data.repositories.HeadsRepository
import com.jalsanor.android.messages.data.repositories.IdentityRepository
import com.jalsanor.android.messages.data.repositories.JawRepository
import com.jalsanor.android.messages.data.repositories.PersonsRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.store.UserActivityStore
import com.jalsanor.android.messages.utilities.FileUtils
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.moEngage.MoEngageHelper
import com.jalsanor.app.util.rokt.RoktHelperSuccessListener
import com.jalsanor.app.util.rokt.RoktLogoutFailureListener
import com.jalsanor.app.util.rokt.RoktHelper
import com.mparticle.identity.IdentityApi
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import timber.log.Timber

class AccountManager(
    val apiService: ApiService,
    val securePreferences: SecurePreferences,
    val applicationPreferences: ApplicationPreferences,
    val userActivityStore: UserActivityStore,
    val userSyncManager: UserSyncManager,
    val analyticsHelper: AnalyticsHelper,
    val notificationsManager: NotificationsManager,
    val eventBus: EventBus,
    val personsRepository: PersonsRepository,
    val headsRepository: HeadsRepository,
    val headTemplatesRepository: HeadTemplatesRepository,
    val jawsRepository: JawRepository,
    val eventsRepository: EventsRepository,
    val userRepository: UserRepository,
    val identityRepository: IdentityRepository,
    val socialsManager: SocialsManager,
    val application: Context,
    val moEngageHelper: MoEngageHelper,
    val roktHelper: RoktHelper
) {
    companion object {
        @JvmField
        val TAG = JJLog.getNormalizedTag("AccountManager")
    }

    /**
     * Logged-in state depends only on the saved token, so clearing savedToken in logout is what
     * makes this false.
     */
    val isLoggedIn: Boolean
        get() = securePreferences.savedToken != null

    /**
     * Registers a guest account under a random e-mail address and signs it in; the local user is
     * then replaced by the synced one and identified with Rokt. A failure is reported as
     * "Reg - Failure" and re-emitted.
     */
    fun registerAnonymousUser(): Observable<User> =
        accountFlow(Observable.defer { AccountRequestTask(this, 0).call() as Observable<*> }, 0, 8, 6)

    /**
     * Signs in with e-mail and password or a social provider's token; the stored users are then
     * replaced by the synced account, which is logged in with Rokt. A failure is reported as
     * "Login - Failure" and re-emitted.
     */
    fun login(info: AccountProviderInfo): Observable<User> = accountFlow(apiService.login(info), 1, 2, 3)

    /**
     * Creates the account, signs in to it with [info] and goes on as [login] does. A failure is
     * reported as "Reg - Failure" and re-emitted.
     */
    fun register(request: UserRequest, info: AccountProviderInfo): Observable<User> =
        accountFlow(apiService.register(request).flatMap { apiService.login(info) }, 4, 5, 6)

    /** The callback's steps after a sign-in: [sync] resyncs, [rokt] tells Rokt, [failure] reports. */
    @Suppress("UNCHECKED_CAST")
    private fun accountFlow(signedIn: Observable<*>, sync: Int, rokt: Int, failure: Int): Observable<User> =
        signedIn.flatMap { AccountFlowCallback(this, sync).invoke(it) as Observable<User> }
            .doOnNext { AccountFlowCallback(this, rokt).invoke(it) }
            .onErrorResumeNext { e: Throwable -> AccountFlowCallback(this, failure).invoke(e) as Observable<User> }

    /**
     * The local wipe below runs whether or not a token was saved, so calling logout while logged
     * out still clears heads, preferences and tables.
     */
    fun logout() {
        // The token is read before the stored keys are cleared because the revoke request still
        // needs its access token after savedToken is nulled.
        val token = securePreferences.savedToken
        if (token != null) {
            // Drop the stored credentials before revoking the token on the server
            securePreferences.put("access_token", null)
            securePreferences.put("refresh_token", null)
            securePreferences.put("token_type", null)
            securePreferences.put("expires_in", null)
            securePreferences.put("created_at", null)
            securePreferences.savedToken = null
            val params = HashMap<String, String>()
            params["access_token"] = token.accessToken ?: ""
            // The revoke request is not awaited and the local wipe goes ahead at once. The
            // MoEngage logout in RxCallbackAdapter id 0 runs only when the revoke completes
            // without error.
            apiService.mPhoenixApi.revokeAccessToken(params)
                .observeOn(Schedulers.io())
                .subscribe(RxCallbackAdapter(this, 0)) { Timber.tag(TAG).e(it, "Could not revoke the token") }
        }
        // Head files live under filesDir/heads, so the next user starts with no cached heads.
        FileUtils.deleteRecursive(File(application.filesDir.toString() + "/heads"))
        // The ruler hint is switched back on and the current head choice is dropped so a new login
        // starts from the defaults.
        applicationPreferences.prefs.edit()
            .putBoolean("JalsaNor.Prefs.ShowRuler", true)
            .remove("JalsaNor.Prefs.CurrentHead")
            .apply()
        userActivityStore.prefs.edit().clear().apply()
        userRepository.deleteAll()
        // Each table is cleared through a blocking call on its repository's Room database, so
        // these steps finish before logout returns.
        identityRepository.identityDao.deleteAll()
        headsRepository.headDao.deleteAll()
        headTemplatesRepository.headTemplateDao.deleteAll()
        jawsRepository.jawDao.deleteAll()
        personsRepository.relationsStore.prefs.edit().clear().apply()
        personsRepository.personDao.deleteAll()
        eventsRepository.eventDao.deleteAll()

        // Logging out facebook
        FacebookManager.getInstance()
        LoginManager.getInstance().logOut()

        // Logout Google SignIn
        socialsManager.logoutGoogle()

        //Logout Rokt local user
        val identityApi: IdentityApi? = RoktHelper.identityApi("logout")
        if (identityApi != null) {
            val pendingIdentityOps = roktHelper.pendingIdentityOps
            // Count the identity request as pending until one of the listeners completes it
            while (true) {
                // This retries whenever another thread changed the counter between the read and
                // the write, so concurrent increments are never lost.
                val value = pendingIdentityOps.value
                if (pendingIdentityOps.compareAndSet(value, value + 1)) break
            }
            identityApi.logout()
                .addSuccessListener(RoktHelperSuccessListener(roktHelper))
                .addFailureListener(RoktLogoutFailureListener(roktHelper))
        }

        // removeAllCookies is asynchronous without a callback, and flush writes the cleared cookie
        // store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        // Otherwise sticky events from the old session would be delivered to subscribers that
        // register after logout.
        eventBus.removeAllStickyEvents()

        notificationsManager.sync()

        analyticsHelper.clearUserInfo()
    }
}

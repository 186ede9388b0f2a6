/*
 * Links and unlinks the current user's Facebook and Google accounts with the backend, and mirrors
 * the result in the local identity store. Each provider sign-in is wrapped in an Observable that
 * emits one outcome. A successful outcome is sent through attachIdentity, which upserts the
 * returned identity per provider; an HTTP 304 failure is recovered by re-syncing identities and
 * reading the stored row. Disconnecting detaches the stored identity on the server, deletes it
 * locally on success, then logs out of the provider and sends an analytics event whether or not
 * the detach worked.
 */
package com.jalsanor.android.messages.managers

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalsanor.android.messages.analytics.AnalyticsHelper
import com.jalsanor.android.messages.api.ApiService
import com.jalsanor.android.messages.api.RetrofitException
import com.jalsanor.android.messages.authentication.AccountProviderType
import com.jalsanor.android.messages.data.domain.Identity
import com.jalsanor.android.messages.data.domain.mappers.toEntity
import com.jalsanor.android.messages.data.domain.mappers.toIdentity
import com.jalsanor.android.messages.data.repositories.IdentityRepository
import com.jalsanor.android.messages.data.repositories.UserRepository
import com.jalsanor.android.messages.utilities.JJLog
import com.jalsanor.android.messages.utilities.google.GoogleSignInHelper
import com.jalsanor.android.messages.utilities.google.GoogleSignInHelper.Callback
import com.jalsanor.android.messages.utilities.google.GoogleSignInHelper.Result
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

/**
 * Holds no mutable state of its own; all persistence goes through the two repositories and all
 * server calls through mApiService.
 */
class SocialsManager(
    val mApiService: ApiService,
    val mUserSyncManager: UserSyncManager,
    val mFacebookManager: FacebookManager,
    val mAnalyticsHelper: AnalyticsHelper,
    val mIdentityRepository: IdentityRepository,
    val mUserRepository: UserRepository,
    val mContext: Context
)
{

    /**
     * Facebook outcome: success with token and user id, or the defaults (false, nulls) when the
     * user cancels.
     */
    private data class FacebookSignInResult(
        var success: Boolean = false,
        var token: String? = null,
        var id: String? = null)

    companion object
    {
        // Normalized log tag used when Google sign-in fails.
        @JvmField
        val TAG = JJLog.getNormalizedTag("SocialsManager")
    }

    /**
     * Sends the provider credentials to the API and keeps at most one local row per provider. The
     * network call is subscribed on the io scheduler, so the repository work in the maps also runs
     * there. A missing current user makes the !! throw, which errors the stream.
     */
    fun attachIdentity(type: AccountProviderType, id: String?, token: String): Observable<Identity> {
        return mApiService.attachIdentity(type, id, token)
            .subscribeOn(Schedulers.io())
            .map { it.toIdentity() }
            .map { identity ->
                val user = mUserRepository.findCurrent()!!
                val currentIdentity = mIdentityRepository.findForProvider(identity.provider)
                if (currentIdentity != null) {
                    // Keeps the local id and stored provider but takes remoteId and providerUid
                    // from the server, so a re-link that returns a new remoteId overwrites it on
                    // the same row.
                    val newIdentity = Identity(currentIdentity.id, identity.remoteId, currentIdentity.provider, identity.providerUid)
                    mIdentityRepository.identityDao.update(newIdentity.toEntity(user.id))
                    newIdentity
                }
                else {
                    mIdentityRepository.insert(identity, user.id)
                    identity
                }
            }
    }

    /**
     * The lookup runs when this method is called, on the caller's thread, not at subscription.
     * With no stored identity, it completes at once without any API call.
     */
    fun detachIdentity(provider: String): Completable {
        val dbIdentity = mIdentityRepository.findForProvider(provider)
        if (dbIdentity != null)
        {
            return mApiService.detachIdentity(dbIdentity.remoteId)
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // The local row is removed only after the server confirms the detach; on error
                    // it stays.
                    mIdentityRepository.delete(dbIdentity)
                }
        }

        return Completable.complete()
    }

    /**
     * Used as an onErrorResumeNext fallback after attachIdentity. Only an HTTP 304 response is
     * turned into a value; every other error, including non-HTTP RetrofitException kinds, is
     * re-emitted unchanged.
     */
    fun handleAttachIdentityError(provider: String, ex: Throwable): Observable<Identity> {
        return when (ex) {
            is RetrofitException -> {
                when (ex.kind) {
                    RetrofitException.Kind.HTTP -> {
                        val response = ex.response
                        // 304: the identity is already attached, so sync identities and use the stored one
                        if (response != null && response.raw().code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            val user = mUserRepository.findCurrent()!!
                            // If the provider row is still missing after the sync, the !! fails
                            // the stream with a NullPointerException.
                            mUserSyncManager.syncIdentities(user).map {
                                mIdentityRepository.findForProvider(provider)!!
                            }
                        } else {
                            Observable.error(ex)
                        }
                    }

                    else -> Observable.error(ex)
                }
            }

            else -> Observable.error(ex)
        }
    }

    fun logoutGoogle() {
        // The result is delivered on the main executor. Success is ignored and failure is only
        // logged, so callers get no signal either way.
        CredentialManager.create(mContext).clearCredentialStateAsync(
            ClearCredentialStateRequest(),
            null,
            ContextCompat.getMainExecutor(mContext),
            object : CredentialManagerCallback<Void?, ClearCredentialException> {
                override fun onResult(result: Void?) {
                }

                override fun onError(e: ClearCredentialException) {
                    JJLog.e(GoogleSignInHelper.TAG, "Google sign-out failed", e)
                }
            })
    }

    private fun logoutFacebook() {
        // Uses the FacebookManager singleton, not the injected mFacebookManager.
        FacebookManager.getInstance().logout()
    }

    fun disconnectFacebook(): Completable {
        return disconnect("facebook", Runnable { logoutFacebook() })
    }

    fun disconnectGoogle(): Completable {
        return disconnect("google", Runnable { logoutGoogle() })
    }

    // Logs out of the provider whether or not detaching succeeded
    private fun disconnect(provider: String, logout: Runnable): Completable {
        // Because detachIdentity completes immediately when nothing is stored, logout and the
        // event still happen for an unlinked provider.
        return detachIdentity(provider)
            .doOnComplete {
                mAnalyticsHelper.sendEvent("Social Network", "Disconnect", provider)
                logout.run()
            }
            .onErrorResumeNext { e ->
                logout.run()
                mAnalyticsHelper.sendEvent("Social Network", "Disconnect", provider)
                // Errors still reach the caller after logout, so a subscriber cannot assume the
                // server-side link was removed.
                Completable.error(e)
            }
    }

    /**
     * Emits true once the Facebook identity is attached and false on cancel. Facebook errors and
     * unrecovered API errors reach the subscriber on the main thread.
     */
    fun facebookLogin(fragment: Fragment): Observable<Boolean> {
        return Observable.create<FacebookSignInResult> { emitter ->
            mFacebookManager.authenticatingWithFacebook = true;
            mFacebookManager.callbackManager= CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(mFacebookManager.callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        val result = FacebookSignInResult(
                            true,
                            loginResult.accessToken.token,
                            loginResult.accessToken.userId
                        )

                        emitter.onNext(result)
                        emitter.onComplete()
                    }

                    override fun onCancel() {
                        val result = FacebookSignInResult()
                        emitter.onNext(result)
                        emitter.onComplete()
                    }

                    override fun onError(exception: FacebookException) {
                        emitter.onError(exception)
                    }
                })

            // Starts the login flow from the fragment, asking only for the email permission. One
            // of the callbacks above later ends the emitter.
            LoginManager.getInstance().logInWithReadPermissions(
                fragment,
                listOf("email")
            )
        }
        .flatMap { result: FacebookSignInResult ->
            if (result.success) {
                // Success results are always built with both token and user id from the access
                // token.
                attachIdentity(AccountProviderType.TYPE_FACEBOOK, result.id!!, result.token!!)
                    .onErrorResumeNext { e: Throwable -> handleAttachIdentityError("facebook", e) }
                    .doOnNext { identity ->
                        mAnalyticsHelper.sendEvent("Social Network", "Connect", identity.provider)
                    }
                    .map { true }
            } else {
                // A cancelled login is not an error; it maps to false without calling the API.
                Observable.just(false)
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Needs the fragment to be attached, since requireActivity throws otherwise. The helper's
     * single Result is handed to the private overload.
     */
    fun googleLogin(fragment: Fragment): Observable<Boolean> {
        return Observable.create<Result> { emitter ->
            GoogleSignInHelper.signIn(fragment.requireActivity(), object : Callback {
                override fun onResult(result: Result) {
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            })
        }
        .flatMap { result: Result -> googleLogin(result) }
    }

    /**
     * Only Result.Success attaches an identity. A Failure is logged with its cause, and any other
     * Result yields false without logging.
     */
    private fun googleLogin(result: Result): Observable<Boolean> {
        return if (result is Result.Success) {
            // Unlike facebookLogin, the switch to the main thread is applied only in this success
            // branch.
            attachIdentity(AccountProviderType.TYPE_GOOGLE, result.uid, result.idToken)
                .onErrorResumeNext { e: Throwable -> handleAttachIdentityError("google", e) }
                .doOnNext { identity ->
                    mAnalyticsHelper.sendEvent("Social Network", "Connect", identity.provider)
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .map { true }
        } else {
            if(result is Result.Failure)
                JJLog.e(TAG,"Google sign-in failed", result.cause)
            // Emitted on whatever thread the sign-in helper's callback used.
            Observable.just(false)
        }
    }
}

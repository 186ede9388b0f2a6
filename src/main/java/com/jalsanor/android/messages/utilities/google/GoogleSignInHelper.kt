/*
 * Runs Sign in with Google through the Android credential manager and reduces its outcome to one
 * of three results delivered to a caller's Callback. signIn builds a request from the client ID
 * string resource, starts it asynchronously and returns a CancellationSignal tied to that request;
 * the response or error is handled on the activity's main executor. A Google ID token credential
 * becomes Success with the token's subject claim, the raw token and the credential id; user
 * cancellation and unexpected credential types become Cancelled, and every other error becomes
 * Failure.
 */
package com.jalsanor.android.messages.utilities.google

import android.app.Activity
import android.os.CancellationSignal
import android.util.Base64

import androidx.core.content.ContextCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.jalsanor.android.messages.utilities.JJLog

import org.json.JSONObject

import timber.log.Timber

abstract class GoogleSignInHelper {

    interface Callback {
        fun onResult(result: Result)
    }

    /**
     * Cancelled is a single object, so callers can match it by identity.
     */
    sealed class Result {
        object Cancelled : Result()
        class Failure(cause: Exception) : Result() {
            val cause: Throwable = cause
        }
        /**
         * uid is null whenever the token's subject claim cannot be read, while idToken is always
         * present.
         */
        class Success(val uid: String?, val idToken: String, val email: String?) : Result()
    }

    companion object {
        val TAG = JJLog.getNormalizedTag("GoogleSignInHelper")

        /**
         * Needs a live activity, which supplies the client ID, the main executor and the context
         * the credential manager shows its UI from; calling cancel() on the returned signal
         * cancels the pending request.
         */
        fun signIn(activity: Activity, callback: Callback): CancellationSignal {
            val signal = CancellationSignal()

            val googleOption = GetSignInWithGoogleOption.Builder(
                activity.getString(com.jalsanor.android.messages.R.string.google_sign_in_client_id)
            ).build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleOption)
                .build()

            // Because the main executor runs the credential callback, every Callback.onResult call
            // happens on the main thread.
            ContextCompat.getMainExecutor(activity).let { executor ->
                val credentialCallback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                    override fun onResult(result: GetCredentialResponse) {
                        val credential = result.credential
                        // Only a CustomCredential of the Google ID token type is accepted; any
                        // other credential is reported as Cancelled rather than Failure.
                        if (credential is CustomCredential) {
                            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                                try {
                                    // createFrom reads the token fields from the credential's data
                                    // bundle and throws GoogleIdTokenParsingException when they
                                    // are malformed, which is turned into Failure.
                                    val googleIdTokenCredential = GoogleIdTokenCredential
                                        .createFrom(credential.data)

                                    val idToken = googleIdTokenCredential.idToken

                                    Timber.tag(TAG).d("Google idToken received")
                                    callback.onResult(
                                        Result.Success(
                                            subjectOf(idToken), idToken,
                                            googleIdTokenCredential.id
                                        )
                                    )
                                } catch (e: GoogleIdTokenParsingException) {
                                    Timber.tag(TAG).e(e, "Received an invalid google id token response")
                                    callback.onResult(Result.Failure(e))
                                }
                            } else {
                                Timber.tag(TAG).e("Unexpected type of credential")
                                callback.onResult(Result.Cancelled)
                            }
                        } else {
                            Timber.tag(TAG).e("Unexpected type of credential")
                            callback.onResult(Result.Cancelled)
                        }
                    }

                    override fun onError(exception: GetCredentialException) {
                        // Only user cancellation maps to Cancelled; missing credentials, provider
                        // configuration problems and any other error all map to Failure with the
                        // exception attached, differing only in the log message.
                        when (exception) {
                            is GetCredentialCancellationException -> {
                                Timber.tag(TAG).d(exception, "getSignInWithGooglePKCE has been " + "cancelled by user")
                                callback.onResult(Result.Cancelled)
                            }

                            is NoCredentialException -> {
                                Timber.tag(TAG).e(exception, "getSignInWithGooglePKCE No credential available")
                                callback.onResult(Result.Failure(exception))
                            }

                            is GetCredentialProviderConfigurationException -> {
                                Timber.tag(TAG).e(exception, "getSignInWithGooglePKCE Provider configuration issue")
                                callback.onResult(Result.Failure(exception))
                            }

                            else -> {
                                Timber.tag(TAG).e(exception, "getSignInWithGooglePKCE Unknown error")
                                callback.onResult(Result.Failure(exception))
                            }
                        }
                    }
                }

                // The credential manager hands the request to the best available provider; with none,
                // the configuration error arrives through onError.
                CredentialManager.create(activity).getCredentialAsync(
                    activity, request, signal, executor, credentialCallback
                )
            }

            return signal
        }

        /**
         * Reads the "sub" claim from a JWT without verifying it: the token splits on dots into
         * header, payload and signature, and the payload at index 1 is base64url decoded without
         * padding and parsed as JSON. For "h.p.s" the decoded p is parsed; a token without a dot
         * throws IndexOutOfBoundsException, which, like bad base64 or bad JSON, yields null, and a
         * missing or empty "sub" also yields null through takeIf.
         */
        private fun subjectOf(idToken: String): String? {
            val split = idToken.split('.')
            return try {
                Base64.decode(split[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                    .let { String(it) }
                    .let { JSONObject(it).optString("sub") }
                    .takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                null
            }
        }
    }

}

/*
 * One WebViewClient serves several host types, picking its behavior from the integer classId and
 * casting outer to the host that value expects: 0 is a WebDialog, 1 a BaseWebAuthorizeActivity and
 * 2 a WebAppActivity. For classId 3, only onPageStarted acts, and it needs a Context. Page start
 * and finish callbacks switch the host's loading views and content visibility on and off. Error
 * callbacks pass failures back to the host. URL interception turns redirects into completion,
 * cancel or error results, or into outside intents. A classId a method does not handle falls
 * through to the WebViewClient default, and a host that does not match its classId fails with
 * ClassCastException on the cast.
 */
package com.facebook.internal

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.sdk.open.tiktok.R
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization.Response
import com.bytedance.sdk.open.tiktok.authorize.ui.BaseWebAuthorizeActivity
import com.bytedance.sdk.open.tiktok.utils.Md5Utils
import com.facebook.FacebookDialogException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.jalsanor.android.messages.ui.web.WebAppActivity
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import org.json.JSONObject
import timber.log.Timber

/**
 * Passes a dialog button press to an SslErrorHandler. The whichButton fixed at construction
 * decides between proceed and cancel, not the which argument given to onClick, and a null handler
 * turns the click into a no-op.
 */
private class SslDialogClickListener : DialogInterface.OnClickListener {
        var handler: SslErrorHandler?
        var whichButton: Int

        constructor(handler: SslErrorHandler?, whichButton: Int) {
            this.handler = handler
            this.whichButton = whichButton
        }


        override fun onClick(dialog: DialogInterface, which: Int) {
            // A whichButton other than positive or negative leaves the handler unresolved.
            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                handler?.proceed()
            } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                handler?.cancel()
            }
        }
    }

/**
 * outer is untyped and is cast again in each callback, so classId and the kind of outer must agree
 * for the whole life of the client.
 */
class DialogWebViewClient(val outer: Any, val classId: Int) :
    WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        when (classId) {
            0 -> {
                super.onPageFinished(view, url)
                // The spinner is dismissed only while the dialog is still attached; the
                // background, visibility and isPageFinished updates run in either case.
                if (!(outer as WebDialog).isDetached) {
                    outer.spinner?.dismiss()
                }
                // Once webview is fully loaded, set the mContent background to be transparent
                outer.contentFrameLayout?.setBackgroundColor(Color.TRANSPARENT)
                // Show webview after done loading.
                outer.webView?.visibility = View.VISIBLE
                outer.crossImageView?.visibility = View.VISIBLE
                outer.isPageFinished = true
            }
            1 -> {
                (outer as BaseWebAuthorizeActivity).mHasExecutingRequest = false
                // The loading layout hides only when the WebView reports progress 100, so finish
                // callbacks that arrive before the load is complete leave it showing.
                if (outer.mContentWebView != null && outer.mContentWebView.progress == 100) {
                    Md5Utils.setViewVisibility(View.GONE, outer.mLoadingLayout)
                    // Content is shown only if no error code was recorded since the cycle began
                    // and no network error dialog is up, so a failed page stays hidden.
                    if (outer.mLastErrorCode == 0 && !outer.isShowNetworkError) Md5Utils.setViewVisibility(
                        View.VISIBLE,
                        outer.mContentWebView
                    )
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (classId) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                // As in onPageFinished, the spinner is touched only while the dialog is attached.
                if (!(outer as WebDialog).isDetached) {
                    outer.spinner?.show()
                }
                return
            }
            1 -> {
                // Only the first start of a request cycle resets the error code and shows the
                // loading layout. Starts that come before onPageFinished clears the flag are
                // ignored, so an error recorded mid-cycle is kept.
                if (!(outer as BaseWebAuthorizeActivity).mHasExecutingRequest) {
                    outer.mLastErrorCode = 0
                    outer.mHasExecutingRequest = true
                    Md5Utils.setViewVisibility(
                        View.VISIBLE,
                        outer.mLoadingLayout
                    )
                }
            }
            3 -> {
                if (url != null) {
                    try {
                        // Each page start is handed off: http and https URLs open in an outside
                        // activity, and other schemes are not launched. Unless an exception is
                        // thrown, this WebView is then stopped and destroyed. An exception, such
                        // as a missing activity, is only logged and skips the stop and destroy.
                        val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (intent.scheme == "http" || intent.scheme == "https") {
                            (outer as Context).startActivity(intent)
                        }
                        view?.stopLoading()
                        view?.destroy()
                    } catch (ex: Exception) {
                        Timber.tag(WebAppActivity.TAG).e(ex.toString())
                    }
                }
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        when (classId) {
            0 -> {
                super.onReceivedError(view, errorCode, description, failingUrl)
                (outer as WebDialog).sendErrorToListener(
                    FacebookDialogException(
                        description,
                        errorCode,
                        failingUrl
                    )
                )
            }
            1 -> {
                (outer as BaseWebAuthorizeActivity).mLastErrorCode = errorCode
                outer.showNetworkErrorDialog(outer.OP_ERROR_NETWORK_ERROR)
                outer.isShowNetworkError = true
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        when (classId) {
            0 -> {
                super.onReceivedSslError(view, handler, error)
                // The handshake is cancelled outright and reported with the WebViewClient SSL
                // handshake failure code, with no message and no URL.
                handler?.cancel()
                (outer as WebDialog).sendErrorToListener(
                    FacebookDialogException(
                        null,
                        WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
                        null
                    )
                )
            }
            1 -> {
                outer as BaseWebAuthorizeActivity
                try {
                    // The warning text starts as the generic SSL message. SSL_NOTYETVALID,
                    // SSL_EXPIRED, SSL_IDMISMATCH and SSL_UNTRUSTED each swap in their own text,
                    // and any other primary error keeps the generic one.
                    val sslErrDlg = AlertDialog.Builder(outer.mContext).create()
                    var message: String? = outer.mContext.getString(R.string.aweme_open_ssl_error)
                    // A null error throws here, and the catch block below handles it.
                    when (error!!.primaryError) {
                        SslError.SSL_NOTYETVALID -> message =
                            outer.mContext.getString(R.string.aweme_open_ssl_notyetvalid)
                        SslError.SSL_EXPIRED -> message =
                            outer.mContext.getString(R.string.aweme_open_ssl_expired)
                        SslError.SSL_IDMISMATCH -> message =
                            outer.mContext.getString(R.string.aweme_open_ssl_mismatched)
                        SslError.SSL_UNTRUSTED -> message =
                            outer.mContext.getString(R.string.aweme_open_ssl_untrusted)
                    }
                    // The continue prompt is appended whichever message was chosen.
                    message += outer.mContext.getString(R.string.aweme_open_ssl_continue)
                    sslErrDlg.setTitle(R.string.aweme_open_ssl_warning)
                    sslErrDlg.setMessage(message)
                    sslErrDlg.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        outer.mContext.getString(R.string.aweme_open_ssl_ok),
                        SslDialogClickListener(handler, DialogInterface.BUTTON_NEGATIVE)
                    )
                    sslErrDlg.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        outer.mContext.getString(R.string.aweme_open_ssl_cancel),
                        SslDialogClickListener(handler, DialogInterface.BUTTON_NEGATIVE)
                    )
                    // Touches outside the warning do not dismiss it.
                    sslErrDlg.setCanceledOnTouchOutside(false)
                    sslErrDlg.show()
                } catch (ex: Exception) {
                    // If building or showing the warning fails, the load is cancelled and the
                    // host's network error dialog is shown in its place.
                    handler?.cancel()
                    outer.showNetworkErrorDialog(outer.OP_ERROR_NETWORK_ERROR)
                    outer.isShowNetworkError = true
                }
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        when (classId) {
            2 -> {
                val wa = outer as WebAppActivity

                val host = Uri.parse(url).host.orEmpty()

                // Inject only on our app domain
                if (!wa.urlToLoad.contains(host)) {
                    // Remove if a previous page leaked the interface
                    view?.removeJavascriptInterface("NativeAnalytics")
                } else {
                    // Random nonce for this page load
                    val nonce = UUID.randomUUID().toString()

                    // The script marks the page as running in the app WebView and stores a fresh
                    // nonce, quoted by JSONObject.quote so it is a valid JavaScript string. Only
                    // when no NativeAnalytics object exists yet, it installs a stub whose
                    // logEvent, setUserId and setUserProperty calls are pushed as arrays onto
                    // window.__naQueue. An existing queue is kept, so earlier calls survive a
                    // later injection.
                    val js = """
          (function(){
          window.__APP_WEBVIEW__ = true;
          window.__APP_WEBVIEW_NONCE__ = ${JSONObject.quote(nonce)};
          
            if (!window.NativeAnalytics) {
              window.__naQueue = window.__naQueue || [];
              window.NativeAnalytics = {
                logEvent: function(name, paramsJson){ (window.__naQueue||[]).push(['logEvent', name, paramsJson]); },
                setUserId: function(id){ (window.__naQueue||[]).push(['setUserId', id]); },
                setUserProperty: function(n,v){ (window.__naQueue||[]).push(['setUserProperty', n, v]); }
              };
            }
          })();
          """.trimIndent()
                    // The script returns nothing, so no result callback is passed.
                    view?.evaluateJavascript(js, null)

                }
            }
            else -> super.onPageCommitVisible(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (classId) {
            2 -> {
                try {
                    // A null request or a URL without a scheme leaves navigation to the WebView.
                    val uri = request?.url ?: return false
                    // Lowercasing with Locale.US lets mixed-case schemes such as "TEL" match the
                    // branches below.
                    val scheme = uri.scheme?.lowercase(Locale.US) ?: return false

                    return when (scheme) {
                        "http", "https" -> {
                            // Web links keep loading inside the WebView. Every other scheme goes
                            // to an outside activity and is reported as handled.
                            false
                        }
                        "sms", "smsto" -> {
                            // Split the recipient from an optional "?body=..." part
                            val ssp = uri.schemeSpecificPart
                            // Example: "sms:5551234?body=Hello" gives number "5551234", query
                            // "body=Hello", body "Hello" and target "smsto:5551234".
                            // "sms:?&body=Hi" gives an empty number, the query "body=Hi" once the
                            // leading & is dropped, and target "smsto:".
                            val queryStart = ssp.indexOf('?')
                            val number = if (queryStart >= 0) ssp.substring(0, queryStart) else ssp
                            val query = if (queryStart >= 0) ssp.substring(queryStart + 1) else ""
                            // The query is put behind a placeholder https URL only so Uri can
                            // parse the body parameter; a missing body becomes an empty string.
                            val body = Uri.parse("https://dummy?" + query.removePrefix("&"))
                                .getQueryParameter("body") ?: ""
                            val target = if (number.isNotBlank()) "smsto:$number" else "smsto:"
                            val sendIt = Intent(Intent.ACTION_SENDTO, Uri.parse(target))
                            sendIt.putExtra("sms_body", body)
                            (outer as WebAppActivity).startActivity(sendIt)
                            true
                        }
                        "tel" -> {
                            val dial = Intent(Intent.ACTION_DIAL, uri)
                            (outer as WebAppActivity).startActivity(dial)
                            true
                        }
                        "mailto" -> {
                            val mail = Intent(Intent.ACTION_SENDTO, uri)
                            (outer as WebAppActivity).startActivity(mail)
                            true
                        }
                        "intent" -> {
                            // An intent: URI is parsed into an Intent, limited to the browsable
                            // category and stripped of any explicit component and selector.
                            // Resolution therefore goes to activities that declare the browsable
                            // category. If none is found, a non-blank browser_fallback_url extra
                            // is loaded in this WebView, and the URL counts as handled either way.
                            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            try {
                                (outer as WebAppActivity).startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val fallback = intent.getStringExtra("browser_fallback_url")
                                if (!fallback.isNullOrBlank()) {
                                    view?.loadUrl(fallback)
                                }
                            }
                            true
                        }
                        else -> {
                            // Unknown schemes are offered to any activity that views the URI.
                            val other = Intent(Intent.ACTION_VIEW, uri)
                            (outer as WebAppActivity).startActivity(other)
                            true
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception, such as a missing activity or a malformed intent URI, is
                    // logged and the navigation is still reported as handled, so the WebView does
                    // not try to load it.
                    Timber.tag(WebAppActivity.TAG).e(ex.toString())
                    return true
                }
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        when (classId) {
            0 -> {
                val wd = outer as WebDialog
                val u = Uri.parse(url)
                // Matches paths such as "/dialog/feed" or "/v12.3/dialog/feed". The version
                // segment is optional through a reluctant quantifier, which accepts the same
                // strings as a plain one here.
                val dialogPath =
                    u.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", u.path!!)

                // A redirect to expectedRedirectUrl ends the dialog, and its parameters decide
                // between success, cancel and error.
                if (url!!.startsWith(wd.expectedRedirectUrl)) {
                    val values = wd.parseResponseUri(url)

                    // Each field is taken from the first name present: error, then error_type; for
                    // the message, error_msg, then error_message, then error_description.
                    var error = values.getString("error")
                    if (error == null) {
                        error = values.getString("error_type")
                    }

                    var errorMessage = values.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = values.getString("error_description")
                    }

                    var errorCodeString = values.getString("error_code")
                    // A missing or non-numeric error_code stays -1; for example "abc" gives -1 and
                    // "190" gives 190.
                    var errorCode = -1
                    if (!Utility.isNullOrEmpty(errorCodeString)) {
                        try {
                            errorCode = errorCodeString!!.toInt()
                        } catch (jsonException: NumberFormatException) {
                            errorCode = -1
                        }
                    }

                    // Success needs no error, no message and code -1. isListenerCalled makes the
                    // listener fire at most once, and the dialog is dismissed only when a listener
                    // was notified.
                    if (Utility.isNullOrEmpty(error) &&
                        Utility.isNullOrEmpty(errorMessage) &&
                        errorCode == -1
                    ) {
                        val listener = wd.onCompleteListener
                        if (listener != null && !wd.isListenerCalled) {
                            wd.isListenerCalled = true
                            listener.onComplete(values, null)
                            wd.dismiss()
                        }
                    } else if (error != null && (error == "access_denied" ||
                                error == "OAuthAccessDeniedException")
                    ) {
                        // An access-denied error, and code 4201 below, are treated as a user
                        // cancel rather than an error.
                        wd.cancel()
                    } else if (errorCode == 4201) {
                        wd.cancel()
                    } else {
                        // Anything else becomes a service exception carrying the code, the error
                        // type and the message.
                        val requestError =
                            FacebookRequestError(errorCode, error, errorMessage)
                        wd.sendErrorToListener(FacebookServiceException(requestError, errorMessage))
                    }
                } else if (url.startsWith("fbconnect://cancel")) {
                    wd.cancel()
                } else if (dialogPath || url.contains("touch")) {
                    // Dialog paths and any URL containing "touch" keep loading in the WebView.
                    // Other URLs open outside and are consumed, unless no activity can take them,
                    // in which case the WebView loads them.
                    return false
                } else {
                    try {
                        wd.getContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        return false
                    }
                }
                return true
            }
            1 -> {
                val ba = outer as BaseWebAuthorizeActivity
                if (!TextUtils.isEmpty(url)) {
                    val uri = Uri.parse(url)
                    // Only URLs starting with the current auth request's redirectUri are
                    // intercepted; with no request or no redirectUri, every URL is simply loaded.
                    val authRequest = ba.mAuthRequest
                    val callbackUrl = authRequest?.redirectUri as String?
                    if (callbackUrl != null && url!!.startsWith(callbackUrl)) {
                        val code = uri.getQueryParameter("code")
                        val state = uri.getQueryParameter("state")
                        val grantedPermissions = uri.getQueryParameter("scopes")
                        if (!TextUtils.isEmpty(code)) {
                            // A non-empty code builds a version 0 Response with the state and
                            // scopes parameters, sends it and finishes the activity before
                            // anything else is loaded.
                            val response = Response()
                            response.authCode = code
                            response.version = 0
                            response.state = state
                            response.grantedPermissions = grantedPermissions
                            ba.sendInnerResponse(ba.mAuthRequest, response)
                            ba.finish()
                            return true
                        } else {
                            // Without a code, errCode defaults to -1 when it is absent or not
                            // numeric, and is passed to redirectToClientApp along with
                            // error_string. Control then falls through to the load below.
                            var errorCode = -1
                            val errCodeStr = uri.getQueryParameter("errCode")
                            val errorString = uri.getQueryParameter("error_string")
                            if (!TextUtils.isEmpty(errCodeStr)) {
                                try {
                                    errorCode = errCodeStr!!.toInt()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            ba.redirectToClientApp(errorCode, errorString)
                        }
                    }
                }
                // Every other URL, including the callback URL when it has no code, is loaded in
                // mContentWebView and reported as handled, so navigation stays inside the
                // authorize WebView.
                ba.mContentWebView.loadUrl(url)
                return true
            }
            else -> return super.shouldOverrideUrlLoading(webView, url)
        }
    }
}

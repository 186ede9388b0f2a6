/*
 * Drives sign-in for an Activity by email and password, Facebook, Twitter and Google, and hands
 * the resulting credentials to the server login. Each start method claims the authType slot and
 * shows a non-cancelable loading dialog. When a provider returns, its callback builds an
 * AccountProviderInfo and passes it to loginWithProvider, which calls AccountManager.login and
 * reports the outcome to the LoginDelegate. authType acts as a one-flow-at-a-time lock: start
 * methods return silently while it is set, and the success, error and cancel callbacks set it back
 * to null. The hosting Activity must forward its results to onActivityResult, which routes them by
 * the provider recorded in authType.
 */
package com.jalsanor.android.messages.authentication;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookOperationCanceledException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.Event;
import com.jalsanor.android.messages.fbmessenger.R;
import com.jalsanor.android.messages.managers.AccountManager;
import com.jalsanor.android.messages.managers.FacebookManager;
import com.jalsanor.android.messages.ui.DialogFactory;
import com.jalsanor.android.messages.utilities.Utils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class LoginViewModel {
    /**
     * Request code used to launch the Google sign-in intent. onActivityResult treats a result as
     * Google's only when this code matches and authType is GOOGLE.
     */
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;

    /**
     * Which provider flow currently owns the login. It is stored in authType and used both to
     * route onActivityResult and, on a 401, to tell an email credential failure apart from a
     * provider account that needs registration.
     */
    private enum AuthenticationTypeInProgress {
        FACEBOOK,
        TWITTER,
        GOOGLE,
        EMAIL,
    }

    /**
     * Package-private so that the members injector in this package can assign it; the field stays
     * null until the constructor's inject call returns.
     */
    @Inject
    AnalyticsHelper mAnalyticsHelper;
    @Inject
    AccountManager accountManager;

    private Activity mActivity;
    private LoginDelegate mDelegate;
    private AlertDialog mLoadingDialog;
    private TwitterLoginButton mTwitterLoginButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Null when idle. A non-null value means a flow is in progress, and every start method returns
     * without doing anything until it is cleared.
     */
    private AuthenticationTypeInProgress authType;

    public interface LoginDelegate {
        /**
         * Callback invoked on successful login.
         */
        void loginSuccessful();
        /**
         * Callback invoked when the user backs out of an auth flow (e.g. cancelling the Facebook or Google sign-in screen).
         */
        void loginCancel();
        /**
         * Reports a failed login with the underlying throwable and a user-facing message. The
         * Google failure path passes a null throwable, and loginWithProvider may pass the
         * throwable's own message as the text.
         */
        void loginError(Throwable error, String message);

        /**
         * Callback invoked when a user logs in with a provider that needs to be registered or merged.
         */
        void loginNeedRegistration(AccountProviderInfo info);
    }

    /**
     * Keeps the Activity for dialogs, string lookup and startActivityForResult, then fills the
     * analytics helper and account manager from the app component.
     */
    public LoginViewModel(Activity activity, LoginDelegate delegate) {
        mActivity = activity;
        this.mDelegate = delegate;
        JJApp.getAppComponent().inject(this);
    }

    /**
     * Dismisses any dialog already open before showing the new one, so the field never leaves an
     * older dialog showing. The dialog is non-cancelable, so the user cannot dismiss it while a
     * request runs.
     */
    private void startLoadingDialog(int resId) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog = DialogFactory.getLoadingDialog(mActivity, resId)
                .setCancelable(false)
                .show();
    }

    /**
     * Does nothing when no dialog was created or it is no longer showing, so the several failure
     * paths can call it without checks.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Ignored while another flow is running. Otherwise it goes straight to the server login,
     * because no third-party screen is involved.
     */
    public void startEmailPasswordLogin(String email, String password) {
        if (authType != null) {
            return;
        }
        authType = AuthenticationTypeInProgress.EMAIL;
        // loginWithProvider shows the authenticating dialog again when it subscribes, and
        // startLoadingDialog dismisses this one first.
        startLoadingDialog(R.string.authenticating);
        AccountProviderInfo item = new AccountProviderInfo(email, password);
        loginWithProvider(item);
    }

    public void startFacebookLogin() {
        if (authType != null) {
            return;
        }
        authType = AuthenticationTypeInProgress.FACEBOOK;
        startLoadingDialog(R.string.connecting_with_facebook);
        // Ends any existing Facebook session before a new authentication is started.
        FacebookManager.getInstance().logout();
        FacebookManager.getInstance().authenticateWithFacebook(mActivity,
                (success, facebookUserId, facebookToken, email, error) -> {
                    // Cleared before branching, so authType is already null while
                    // loginWithProvider runs for Facebook. A later 401 therefore reaches
                    // loginNeedRegistration rather than the email-credential message.
                    authType = null;
                    if (success) {
                        dismissLoadingDialog();
                        AccountProviderInfo info = new AccountProviderInfo(AccountProviderType.TYPE_FACEBOOK,
                                facebookUserId, facebookToken, null, email, null, null);
                        loginWithProvider(info);
                    } else {
                        Log.d("LoginViewModel", "FACEBOOK error with authentication");
                        dismissLoadingDialog();

                        // A null error or a FacebookOperationCanceledException counts as the user
                        // backing out and is reported as a cancel, not as an error.
                        if (error == null || error instanceof FacebookOperationCanceledException) {
                            mDelegate.loginCancel();
                        }
                        else {
                            mDelegate.loginError(error, mActivity.getString(R.string.error_message_facebook_auth));
                        }
                    }
                });
    }
    /**
     * Must be called with the screen's button before the Twitter result arrives, because
     * onActivityResult forwards to this button and its callback continues the flow.
     */
    public void setUpTwitterLoginButton(TwitterLoginButton twitterLoginButton) {
        mTwitterLoginButton = twitterLoginButton;
        mTwitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Reads the token, secret and user id from the session manager's active session
                // rather than from the result argument.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                String twitterUserId = String.valueOf(session.getUserId());
                // Twitter supplies a token and a secret, so both are passed. Unlike the Facebook
                // and Google flows, no email is included.
                AccountProviderInfo info = new AccountProviderInfo("twitter", twitterUserId, token, secret, null, null);
                loginWithProvider(info);
            }

            @Override
            public void failure(TwitterException e) {
                Log.d("LoginViewModel", "TWITTER error with authentication");
                // Clears the lock and the dialog before reporting, so a retry started from
                // loginError is not ignored.
                authType = null;
                dismissLoadingDialog();
                mDelegate.loginError(e, mActivity.getString(R.string.error_message_twitter_auth));
            }
        });
    }

    /**
     * Launches no sign-in screen itself; it only records that Twitter is in progress and shows the
     * dialog. The flow continues through the button given to setUpTwitterLoginButton, whose
     * results arrive via onActivityResult.
     */
    public void startTwitterLogin() {
        if (authType != null) {
            return;
        }
        authType = AuthenticationTypeInProgress.TWITTER;
        startLoadingDialog(R.string.connecting_with_twitter);
    }

    public void startGoogleLogin() {
        Log.d("LoginViewModel", "startGoogleLogin");
        if (authType != null) {
            return;
        }
        authType = AuthenticationTypeInProgress.GOOGLE;
        startLoadingDialog(R.string.connecting_with_google);
        // The client is built on the first Google attempt and reused afterwards. Requesting the ID
        // token with the configured client id is what lets handleGoogleAuthFinish read getIdToken
        // for the server login.
        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(mActivity.getString(R.string.google_sign_in_client_id))
                    .build();

            // Build a GoogleApiClient with access to GoogleSignIn.API and the options above.
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        // The result comes back to the Activity, which must pass it to onActivityResult together
        // with REQUEST_CODE_GOOGLE_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mActivity.startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
    }
    /**
     * Final step shared by all four flows. Results are observed on the main thread so dialog and
     * delegate calls run on the UI thread. A network error gets the check-internet message. A 401
     * gets the check-credentials message for email logins and loginNeedRegistration for other
     * providers. Any other failure shows the throwable's message.
     */
    private void loginWithProvider(AccountProviderInfo item) {
        accountManager.login(item)
                .doOnSubscribe(() -> startLoadingDialog(R.string.authenticating))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Reset before notifying the delegate, so a new login started from
                            // loginSuccessful is not ignored.
                            authType = null;
                            dismissLoadingDialog();
                            mDelegate.loginSuccessful();
                            mAnalyticsHelper.logLoginSuccess(item);
                        },
                        throwable -> {
                            Log.e("LoginViewModel", "Login error", throwable);
                            dismissLoadingDialog();

                            if(Utils.isNetworkError(throwable)) {
                                mDelegate.loginError(throwable, mActivity.getString(R.string.error_message_check_internet));
                            }
                            else if (Utils.getStatusCode(throwable) == HttpURLConnection.HTTP_UNAUTHORIZED) { //401
                                //If it was an email login failure, notify that user needs to check credentials. Otherwise, give that user the chance to merge.
                                if (authType == AuthenticationTypeInProgress.EMAIL){
                                    mDelegate.loginError(throwable, mActivity.getString(R.string.error_message_check_email_password));
                                    mAnalyticsHelper.sendAuthEvent("Login - Failure", "");
                                }
                                else {
                                    // Passes the same provider info back so that the delegate can
                                    // register or merge that provider account.
                                    mDelegate.loginNeedRegistration(item);
                                }
                            } else {
                                if (throwable == null) {
                                    mDelegate.loginError(throwable, mActivity.getString(R.string.error_message_something_went_wrong));
                                }
                                else {
                                    mDelegate.loginError(throwable, throwable.getMessage());
                                }
                            }
                            // Logged with reason Other for every failure, including network and
                            // 401 failures.
                            mAnalyticsHelper.logLoginError(item, Event.Auth.LoginError.Reason.Other.INSTANCE);
                            // Cleared last because the 401 branch above reads authType to single
                            // out email logins.
                            authType = null;
                        });
    }
    /**
     * Routes a returned activity result to the flow in progress. With authType null, results are
     * dropped, including ones that arrive after a flow has already been cleared.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authType == null) {
            return;
        }

        switch (authType) {
            case FACEBOOK:
                FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
                break;

            case TWITTER:
                mTwitterLoginButton.onActivityResult(requestCode, resultCode, data);
                break;

            case GOOGLE:
                // Results with any other request code are ignored and do not change the Google
                // state.
                if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleAuthFinish(result);
                }
                break;
        }
    }

    /**
     * Goes on to the server login only when the result reports success and carries an account. The
     * account id, ID token and email are then sent as TYPE_GOOGLE_NEW.
     */
    private void handleGoogleAuthFinish(GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        if (result.isSuccess() && acct != null) {
            String googlePlusUserId = acct.getId();
            String token = acct.getIdToken();
            String email = acct.getEmail();

            AccountProviderInfo info = new AccountProviderInfo(AccountProviderType.TYPE_GOOGLE_NEW, googlePlusUserId, token, null, email, null, null);
            loginWithProvider(info);
        } else {
            dismissLoadingDialog();
            authType = null;
            // A status flagged as canceled or carrying code 12501 goes to loginCancel. Any other
            // failure shows the status message.
            if (!result.getStatus().isCanceled() && result.getStatus().getStatusCode() != 12501) {
                String msg = result.getStatus().getStatusMessage();
                // Falls back to a generic message that includes the status code. For example, an
                // empty message with status code 7 yields the something-went-wrong string
                // formatted with 7.
                msg = TextUtils.isEmpty(msg) ? mActivity.getString(R.string.error_message_something_went_wrong_with_code,
                        result.getStatus().getStatusCode()) : msg;
                mDelegate.loginError(null, msg);
            } else {
                //User canceled. No need to report error.
                mDelegate.loginCancel();
            }
        }
    }
}

/*
 * Exposes account, identity, make and head operations as RxJava Observables built on ApiService,
 * adding local persistence, EventBus posts and analytics around the server calls. Login and
 * registration run the server call, then sync the current user through UserSyncManager and log the
 * outcome to analytics. On error they record a failure event and re-emit the error. The OAuth
 * token kept in SecurePreferences decides isLoggedIn. logout clears the token and then runs a
 * fixed sequence of local clean-up steps. Head creation and deletion update the local store and
 * post HeadsChangedEvent so listeners can refresh.
 */
package com.jalsanor.android.messages.authentication;

import android.graphics.Bitmap;

import com.jalsanor.android.messages.ApplicationPreferences;
import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.Utils;
import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.event.HeadSelectedEvent;
import com.jalsanor.android.messages.event.HeadsChangedEvent;
import com.jalsanor.android.messages.managers.BaseManager;
import com.jalsanor.android.messages.managers.NotificationsManager;
import com.jalsanor.android.messages.managers.SocialsManager;
import com.jalsanor.android.messages.model.errors.AttachSocialError;
import com.jalsanor.android.messages.model.messages.CardVariation;
import com.jalsanor.android.messages.model.user.Event;
import com.jalsanor.android.messages.model.user.Head;
import com.jalsanor.android.messages.model.user.Identity;
import com.jalsanor.android.messages.model.user.Jaw;
import com.jalsanor.android.messages.model.user.MakeEvent;
import com.jalsanor.android.messages.model.user.PhxMake;
import com.jalsanor.android.messages.model.user.User;
import com.jalsanor.android.messages.networking.RetryWithDelay;
import com.jalsanor.android.messages.networking.UserSyncManager;
import com.jalsanor.android.messages.ui.activities.authentication.LaunchActivity;
import com.jalsanor.android.messages.utilities.AnalyticsHelper;
import com.jalsanor.android.messages.utilities.Log;
import com.jalsanor.android.messages.utilities.SecurePreferences;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.solovyev.android.checkout.Billing;

import rx.Observable;

public class AccountManager extends BaseManager {

    private final ApiService apiService;
    private final SecurePreferences securePreferences;
    private final ApplicationPreferences applicationPreferences;
    private final UserSyncManager userSyncManager;
    private final AnalyticsHelper analyticsHelper;
    private final NotificationsManager notificationsManager;
    private final EventBus mEventBus;
    /**
     * Read only by logout, which clears its cache.
     */
    private Billing.Configuration mBillingConfig;

    public AccountManager(ApiService apiService,
                          SecurePreferences securePreferences,
                          ApplicationPreferences applicationPreferences,
                          UserSyncManager userSyncManager,
                          AnalyticsHelper analyticsHelper,
                          NotificationsManager notificationsManager,
                          EventBus eventBus,
                          Billing.Configuration billingConfig) {
        this.apiService = apiService;
        this.securePreferences = securePreferences;
        this.applicationPreferences = applicationPreferences;
        this.userSyncManager = userSyncManager;
        this.analyticsHelper = analyticsHelper;
        this.notificationsManager = notificationsManager;
        this.mEventBus = eventBus;
        this.mBillingConfig = billingConfig;
    }

    /**
     * Add social identity to account
     */
    public Observable<Identity> attachIdentity(String provider, String username, String nickname, String id) {
        // Each identity the server returns passes through Identity::insertOrUpdate, and that
        // method's return value is what subscribers receive.
        return apiService.addIdentity(provider, username, nickname, id)
                         .map(Identity::insertOrUpdate);
    }

    /**
     * Create server-side make
     */
    public Observable<PhxMake> createCardMake(CardVariation cardVariation, Map<Integer, Head> heads, Bitmap firstHeadImage) {
        return apiService.createCardMake(cardVariation, heads, firstHeadImage);
    }

    public Observable<Void> createMakeEvents(String makeId, MakeEvent.MakeEventType eventType) {
        return apiService.createMakeEvents(makeId, eventType);
    }

    /**
     * Delete Head
     */
    public Observable<Boolean> deleteHead(Head head) {
        return apiService.deleteHead(head.getRemoteId())
                         .map(empty -> {
                             // This runs only after the server call emits. isDefault is read
                             // before deleteWithJaw, so the result tells whether the removed head
                             // was the default. HeadsChangedEvent is posted after the local
                             // delete.
                             boolean isDefault = head.isDefault();
                             head.deleteWithJaw();
                             mEventBus.post(new HeadsChangedEvent());
                             return isDefault;
                         });
    }

    /**
     * Remove social identity from account
     */
    public Observable<Void> deleteIdentity(String provider) {
        return apiService.deleteIdentity(provider);
    }

    /**
     * Get server-side make
     */
    public Observable<PhxMake> getMake(String id) {
        return apiService.getMake(id);
    }

    public OAuthToken getOAuthToken() {
        return securePreferences.getSavedToken();
    }

    public boolean isLoggedIn() {
        // Login state is only whether a saved token comes back; logout passes null to
        // setOAuthToken.
        return getOAuthToken() != null;
    }

    public Observable login(AccountProviderInfo accountProviderInfo) {
        // The server's token is dropped and the chain continues with syncCurrentUser, so
        // subscribers receive the synced user. The final onErrorResumeNext catches errors from the
        // login, the sync and the analytics step alike, sends "Login - Failure" and re-emits the
        // same error.
        return apiService.login(accountProviderInfo)
                         .flatMap((oAuthToken) -> userSyncManager.syncCurrentUser())
                         .doOnNext((user) -> analyticsHelper.logLogIn(user.email, user.getRemoteId(), accountProviderInfo.getGoogleAnalyticsLabel()))
                         .onErrorResumeNext((t) -> {
                             analyticsHelper.sendAuthEvent("Login - Failure", t.getLocalizedMessage());
                             return Observable.error(t);
                         });
    }

    /**
     * Trigger logout
     */
    public void logout() {
        OAuthToken oAuthToken = getOAuthToken();

        // Revoking and clearing happen only when a token exists; the local clean-up below runs
        // either way.
        if (oAuthToken != null) {
            apiService.revokeAccessToken(oAuthToken);
            setOAuthToken(null);
        }

        applicationPreferences.resetUserPreferences();

        // Head files are deleted before the Head, Jaw, Identity, User and Event records, so no
        // local data from the signed-out account remains in these stores.
        Utils.deleteRecursive(new File(Head.HEAD_DIR_PATH));
        Head.deleteAll();
        Jaw.deleteAll();
        Identity.deleteAll();
        User.deleteAll();
        Event.deleteAll();

        SocialsManager.logout();
        Utils.clearCookies(JJApp.getAppContext());

        // Drops sticky events such as the HeadSelectedEvent that postHead posts, so a later
        // subscriber does not receive the previous account's head.
        mEventBus.removeAllStickyEvents();

        notificationsManager.sync();
        LaunchActivity.startNoHistory();

        analyticsHelper.clearUserInfo();

        // The billing cache is cleared only when the configuration provides one.
        if (mBillingConfig.getCache() != null) {
            mBillingConfig.getCache().clear();
        }
    }

    /**
     * Modify server-side make
     */
    public Observable<Void> patchCardMake(PhxMake make) {
        return apiService.patchCardMake(make);
    }

    /**
     * Create new Head
     */
    public Observable<Head> postHead(String location, int leftOffsetPx, int topOffsetPx, File jawFile) {
        return apiService.postHead(location, leftOffsetPx, topOffsetPx, jawFile)
                         .flatMap(head -> {
                             // The head is saved and made default before the image load. If that
                             // load fails for good, the head stays stored as default but neither
                             // event below is posted.
                             head.saveWithJaw();
                             head.setAsDefault();
                             // retryWhen hands imageAsync errors to RetryWithDelay(3, 3_000). The
                             // events fire only once a bitmap is emitted. HeadSelectedEvent is
                             // posted sticky, so subscribers that register later still get it.
                             return head.imageAsync()
                                        .retryWhen(new RetryWithDelay(3, 3_000))
                                        .map(headBitmap -> {
                                            mEventBus.postSticky(new HeadSelectedEvent(head));
                                            mEventBus.post(new HeadsChangedEvent());

                                            return head;
                                        });
                         });
    }

    /**
     * Update Jaw offsets
     */
    public Observable<Head> putHead(Head head) {
        return apiService.setHeadJawcut(head)
                         .map((headWithJawcut) -> {
                             // The head returned by the server is the one saved and emitted, not
                             // the argument.
                             headWithJawcut.saveWithJaw();
                             return headWithJawcut;
                         });
    }

    public Observable register(String email, String password, AccountProviderInfo accountProviderInfo) {
        return apiService.register(email, password, accountProviderInfo)
                         .onErrorResumeNext((t) -> {
                             // An AttachSocialError still carries a user, so registration carries
                             // on to the sync with that user; any other error passes straight on.
                             if (t instanceof AttachSocialError) {
                                 Log.c("JJAccountManager", "Registration error", t);
                                 return Observable.just(((AttachSocialError) t).getUser());
                             }
                             return Observable.error(t);
                         })
                         .flatMap((u) -> userSyncManager.syncCurrentUser())
                         .doOnNext((user) -> analyticsHelper.logSignUp(user.email, user.getRemoteId(), accountProviderInfo.getGoogleAnalyticsLabel()))
                         .onErrorResumeNext((t) -> {
                             analyticsHelper.sendAuthEvent("Reg - Failure", t.getLocalizedMessage());
                             return Observable.error(t);
                         });
    }

    public Observable<Void> resetPassword(String email) {
        return apiService.postResetPassword(email);
    }

    public void setOAuthToken(OAuthToken oAuthToken) {
        securePreferences.saveToken(oAuthToken);
    }

    public Observable<Void> syncUserData() {
        // Mapping the user to null turns the sync into a completion signal typed as
        // Observable<Void>.
        return userSyncManager.syncCurrentUser()
                              .map(user -> null);
    }
}
